/*
 * Holds one ticket comment as a Gson-parsed server reply and also as a row of the Room table
 * DeskTicketComment. The nested commenter object and the attachment list are @Ignore, so Room
 * keeps them only through the flat columns commenterName, commenterPhotoURL and attachment. The
 * getters bridge the two forms lazily. After parsing, the flat getters copy from the nested
 * objects. After a row load, the nested getters rebuild from the flat columns. Each bridge runs
 * only while its target is null or empty, then keeps what it filled in.
 */
package com.zoho.deskportalsdk.android.network;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The unique index is on commentId, the column holding the server id; rowId is a separate local
 * primary key.
 */
@Entity(tableName = "DeskTicketComment", indices = {@Index(value = "commentId", unique = true)})
public class DeskTicketCommentResponse extends DeskTicketConversationResponse {

    @SerializedName("id")
    @Expose
    @ColumnInfo(name = "commentId")
    private String id;

    @SerializedName("commentedTime")
    @Expose
    @ColumnInfo(name = "commentedTime")
    private String commentedTime;

    @SerializedName("commenterId")
    @Expose
    @ColumnInfo(name = "commenterId")
    private String commenterId;

    @SerializedName("direction")
    @Expose
    @ColumnInfo(name = "direction")
    private String direction;

    @SerializedName("modifiedTime")
    @Expose
    @ColumnInfo(name = "modifiedTime")
    private String modifiedTime;

    @SerializedName("content")
    @Expose
    @ColumnInfo(name = "content")
    private String content;

    @SerializedName("type")
    @Expose
    @ColumnInfo(name = "type")
    private String type;

    // Starts as an empty list, so it is null only if null is set or parsed; getAttachments treats
    // empty the same as null.
    @SerializedName("attachments")
    @Expose
    @Ignore
    private ArrayList<DeskAttachmentResponse> attachments = new ArrayList<>();

    @SerializedName("commenter")
    @Expose
    @Ignore
    private DeskTicketResponder commenter;

    // With autoGenerate, leaving this at 0 lets Room assign the next id on insert.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private int rowId;

    // Not mapped from JSON, so it stays 0 after parsing until setTicketId is called.
    @ColumnInfo(name = "ticketId")
    private long ticketId;

    @ColumnInfo(name = "commenterName")
    private String commenterName;

    @ColumnInfo(name = "commenterPhotoURL")
    private String commenterPhotoURL;

    // JSON text of the attachment list, the only stored copy of attachments; written by
    // getAttachmentsString and read back by getAttachments.
    @ColumnInfo(name = "attachment")
    private String attachmentsString;

    public DeskTicketCommentResponse() {

    }


    public String getCommenterId() {
        return commenterId;
    }

    public void setCommenterId(String commenterId) {
        this.commenterId = commenterId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommentedTime() {
        return commentedTime;
    }

    public void setCommentedTime(String commentedTime) {
        this.commentedTime = commentedTime;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    // A loaded row has commenter null, so a responder is built from the stored name and photo URL;
    // that object is then kept, so later setCommenterName calls do not reach it.
    public DeskTicketResponder getCommenter() {
        if (commenter == null) {
            commenter = new DeskTicketResponder();
            commenter.setName(commenterName);
            commenter.setPhotoURL(commenterPhotoURL);
        }
        return commenter;
    }

    public void setCommenter(DeskTicketResponder commenter) {
        this.commenter = commenter;
    }

    public ArrayList<DeskAttachmentResponse> getAttachments() {
        // Parses the stored JSON only when the list is null or empty and the string has text, then
        // keeps the result; a list already holding items is returned as is even if
        // attachmentsString differs.
        if ((attachments == null || (attachments != null && attachments.isEmpty())) && !TextUtils.isEmpty(attachmentsString)) {
            Type type = new TypeToken<ArrayList<DeskAttachmentResponse>>() {
            }.getType();
            attachments = new Gson().fromJson(attachmentsString, type);
        }
        return attachments;
    }

    public void setAttachments(ArrayList<DeskAttachmentResponse> attachments) {
        this.attachments = attachments;
    }

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }

    public long getTicketId() {
        return ticketId;
    }

    @Override
    public void setTicketId(long ticketId) {
        this.ticketId = ticketId;
    }

    // Copies the name from commenter only when the stored name is null or empty and a commenter
    // exists; once filled, a later setCommenter leaves it unchanged.
    public String getCommenterName() {
        if (TextUtils.isEmpty(commenterName)) {
            if (commenter != null)
                commenterName = commenter.getName();

        }
        return commenterName;
    }

    public void setCommenterName(String commenterName) {
        this.commenterName = commenterName;
    }

    public String getCommenterPhotoURL() {
        if (TextUtils.isEmpty(commenterPhotoURL)) {
            if (commenter != null)
                commenterPhotoURL = commenter.getPhotoURL();

        }
        return commenterPhotoURL;
    }

    public void setCommenterPhotoURL(String commenterPhotoURL) {
        this.commenterPhotoURL = commenterPhotoURL;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getType() {
        return type;
    }

    // Serializes the list only when the string is null or empty and the list has items; after that
    // the kept text is returned, so items added later are not written unless
    // setAttachmentsString(null) clears it first.
    public String getAttachmentsString() {
        if (TextUtils.isEmpty(attachmentsString)) {
            if (attachments != null && attachments.size() > 0) {
                Type type = new TypeToken<ArrayList<DeskAttachmentResponse>>() {
                }.getType();
                attachmentsString = new Gson().toJson(attachments);
            }
        }
        return attachmentsString;
    }

    public void setAttachmentsString(String attachmentsString) {
        this.attachmentsString = attachmentsString;
    }
}
