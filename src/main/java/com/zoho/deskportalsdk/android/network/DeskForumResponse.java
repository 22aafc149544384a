/*
 * Holds one community topic as Gson reads it: DeskAPIService returns this type from getTopic,
 * addTopic and updateTopic, and the drafts answer lists it. Alongside the content, it carries the
 * server's flags isLocked, isFollowing and isVoted, plus the counts shown with the topic.
 */
package com.zoho.deskportalsdk.android.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A community topic. contentLoaded is local: the topic's view model clears it to mark the content
 * for reload.
 */
public class DeskForumResponse {

    /**
     * A numeric id; DeskAPIService takes it as a long for most topic calls and as a String for
     * getTopic and deleteTopic.
     */
    @SerializedName("id")
    @Expose
    private long id;

    @SerializedName("subject")
    @Expose
    private String subject;

    @SerializedName("content")
    @Expose
    private String content;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("categoryId")
    @Expose
    private long categoryId;

    @SerializedName("commentCount")
    @Expose
    private int commentCount;

    @SerializedName("likeCount")
    @Expose
    private int likeCount;

    @SerializedName("createdTime")
    @Expose
    private String createdTime;

    @SerializedName("creator")
    @Expose
    private DeskTicketCreator creator;

    @SerializedName("isLocked")
    @Expose
    private boolean isLocked;

    @SerializedName("isFollowing")
    @Expose
    private boolean isFollowing;

    @SerializedName("isVoted")
    @Expose
    private boolean isVoted;

    /**
     * tags and attachments start empty, so absent keys give empty lists, while a JSON null still
     * sets them to null.
     */
    @SerializedName("tags")
    @Expose
    private List<String> tags = new ArrayList<>();

    @SerializedName("attachments")
    @Expose
    private List<DeskAttachmentResponse> attachments = new ArrayList<>();

    private boolean contentLoaded;

    public long getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * The only setter for a server value here, so a caller can change the shown comment count
     * without fetching the topic again.
     */
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public DeskTicketCreator getCreator() {
        return creator;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public boolean isVoted() {
        return isVoted;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<DeskAttachmentResponse> getAttachments() {
        return attachments;
    }

    public void isContentLoaded(boolean contentLoaded) {
        this.contentLoaded = contentLoaded;
    }
}
