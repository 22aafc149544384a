package com.zoho.deskportalsdk.android.network;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.zoho.deskportalsdk.android.model.DeskArticleAuthor;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     Model class for solution details
 *     This class holds the solution details
 * </p>
 */
@Entity(tableName = "SolutionDetails", indices = { @Index(value={"solutionId"}, unique = true) } )
public class DeskSolutionResponse {

    // Room row key, separate from the server id, which is kept unique by the solutionId index.
    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true)
    private int rowId;

    /**
     * <p>
     *     variable to hold the solution author details
     * </p>
     */
    @Expose
    @SerializedName("author")
    @Ignore
    private DeskArticleAuthor author;
    /**
     * <p>
     *     variable to hold the department id for the solution
     * </p>
     */
    @Expose
    @Ignore
    @SerializedName("departmentId")
    private long departmentId;
    /**
     * <p>
     *     variable to hold number of dislikes given for the solution
     * </p>
     */
    @Expose
    @SerializedName("dislikeCount")
    @ColumnInfo(name = "disLikeVotes")
    private int dislikeCount;
    /**
     * <p>
     *     variable to hold created time of the solution
     * </p>
     */
    @Expose
    @SerializedName("createdTime")
    @ColumnInfo(name = "createdTime")
    private String createdTime;
    /**
     * <p>
     *     variable to hold number of likes given for the solution
     * </p>
     */
    @Expose
    @SerializedName("likeCount")
    @ColumnInfo(name = "likeVotes")
    private int likeCount;
    /**
     * <p>
     *     variable to hold the solution id
     * </p>
     */
    @Expose
    @SerializedName("id")
    @ColumnInfo(name = "solutionId")
    private long id;
    /**
     * <p>
     *     variable to hold the value to check if the solution has been voted already
     * </p>
     */
    @Expose
    @Ignore
    @SerializedName("isVoted")
    private boolean isVoted;
    /**
     * <p>
     *     variable to hold the solution title
     * </p>
     */
    @Expose
    @SerializedName("title")
    @ColumnInfo(name = "solutionTitle")
    private String title;
    /**
     * <p>
     *     variable to hold the category id for the solution
     * </p>
     */
    @Expose
    @SerializedName("categoryId")
    @ColumnInfo(name = "categoryId")
    private long categoryId;
    /**
     * <p>
     *     variable to hold the solution
     * </p>
     */
    @Expose
    @SerializedName("answer")
    @ColumnInfo(name = "solution")
    private String answer;
    /**
     * <p>
     *     variable to hold the summary of the solution
     * </p>
     */
    @Expose
    @SerializedName("summary")
    @ColumnInfo(name = "summary")
    private String summary;
    @Expose
    @SerializedName("modifiedTime")
    @ColumnInfo(name = "modifiedTime")
    private String modifiedTime;
    // -1 marks a time not yet set. With no @ColumnInfo, Room stores this under the field name, as
    // it does createdTimeInMillis.
    private long modifiedTimeInMillis = -1;
    // Not stored by Room, so rows read from the database come back with an empty attachment list.
    @Ignore
    private List<DeskAttachmentResponse> attachList = new ArrayList<>();
    // Stays -1 until setCreatedTimeInMillis is called; nothing in this class derives it from
    // createdTime.
    private long createdTimeInMillis = -1;
    // Filled from myVote in getLikeOrDislike when a vote is recognised. It is persisted so the
    // vote survives reloads, since myVote is @Ignore and not stored.
    @ColumnInfo(name = "likeOrDislike")
    private int likeOrDislike = 0;// 0->None,1->liked,2->disliked
    /**
     *
     * <p>
     *     created by user name
     * </p>
     */
    @Expose
    @ColumnInfo(name = "createdName")
    private String createdUserName;

    /**
     *
     * <p>
     *     created by user id
     * </p>
     */
    @ColumnInfo(name = "createdId")
    private long createdUserId = -1;

    // Raw vote text from the server. Only "liked" and "disliked" are recognised by
    // getLikeOrDislike.
    @Expose
    @Ignore
    @SerializedName("myVote")
    private String myVote;

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String value) {
        modifiedTime = value;
    }

    public long getModifiedTimeInMillis() {
        return modifiedTimeInMillis;
    }

    public void setModifiedTimeInMillis(long modifiedTimeInMillis) {
        this.modifiedTimeInMillis = modifiedTimeInMillis;
    }

    public List<DeskAttachmentResponse> getAttachList() {
        return attachList;
    }

    public void setAttachList(List<DeskAttachmentResponse> attachList) {
        this.attachList = attachList;
    }

    public long getCreatedTimeInMillis() {
        return createdTimeInMillis;
    }

    public void setCreatedTimeInMillis(long createdTimeInMillis) {
        this.createdTimeInMillis = createdTimeInMillis;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String value) {
        answer = value;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String value) {
        summary = value;
    }

    public DeskArticleAuthor getAuthor() {
        return author;
    }

    public void setAuthor(DeskArticleAuthor value) {
        author = value;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long value) {
        departmentId = value;
    }

    public int getDislikeCount() {
        return dislikeCount;
    }

    public void setDislikeCount(int value) {
        dislikeCount = value;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String value) {
        createdTime = value;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int value) {
        likeCount = value;
    }

    public long getId() {
        return id;
    }

    public void setId(long value) {
        id = value;
    }

    public boolean isIsVoted() {
        return isVoted;
    }

    public void setIsVoted(boolean value) {
        isVoted = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        title = value;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long value) {
        categoryId = value;
    }

    public int getLikeOrDislike() {
        // A recognised myVote overrides and overwrites the stored value: "liked" sets 1 and
        // "disliked" sets 2. Any other value, including null on a row loaded from Room, keeps the
        // current likeOrDislike.
        if("liked".equals(myVote))
            likeOrDislike = 1;
        else if("disliked".equals(myVote))
            likeOrDislike = 2;
        return likeOrDislike;
    }

    public void setLikeOrDislike(int likeOrDislike) {
        this.likeOrDislike = likeOrDislike;
    }

    public String getMyVote() {
        return myVote;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public int getRowId() {
        return rowId;
    }

    public long getCreatedUserId() {
        // -1 means no id yet. The author's id fills it once and is cached, so later author changes
        // do not alter it. Rows from Room have no author, since it is @Ignore, and return the
        // stored createdId.
        if(createdUserId == -1 && author != null) {
            createdUserId = author.getId();
        }
        return createdUserId;
    }

    public void setCreatedUserId(long createdUserId) {
        this.createdUserId = createdUserId;
    }

    public String getCreatedUserName() {
        // A null or empty name falls back to the author's name and caches it. Unlike the id check,
        // an empty string here also triggers the fallback.
        if(TextUtils.isEmpty(createdUserName) && author != null) {
            createdUserName = author.getName();
        }
        return createdUserName;
    }

    public void setCreatedUserName(String createdUserName) {
        this.createdUserName = createdUserName;
    }
}
