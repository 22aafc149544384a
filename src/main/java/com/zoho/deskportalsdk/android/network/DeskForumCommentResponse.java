/*
 * Holds one topic comment as Gson reads it, with its replies nested as objects of this same type
 * and its attachments in the shared attachment type.
 */
package com.zoho.deskportalsdk.android.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment on a community topic, or a reply to one: a reply's commentId is the id of the comment
 * it answers (0 for a top-level comment).
 */
public class DeskForumCommentResponse {

    @SerializedName("id")
    @Expose
    private long id;

    @SerializedName("commentId")
    @Expose
    private long commentId;

    @SerializedName("content")
    @Expose
    private String content;

    @SerializedName("createdTime")
    @Expose
    private String createdTime;

    /**
     * The author, parsed as DeskTicketCreator, the same type DeskForumResponse uses for its
     * creator.
     */
    @SerializedName("commenter")
    @Expose
    private DeskTicketCreator commenter;

    @SerializedName("attachments")
    @Expose
    private List<DeskAttachmentResponse> attachments = new ArrayList<>();

    /**
     * Starts empty, so a comment without a replies key has an empty list; setReplies swaps in
     * another list object rather than copying into this one.
     */
    @SerializedName("replies")
    @Expose
    private List<DeskForumCommentResponse> replies = new ArrayList<>();

    private boolean contentLoaded;

    public long getId() {
        return id;
    }

    public long getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public DeskTicketCreator getCommenter() {
        return commenter;
    }

    public List<DeskAttachmentResponse> getAttachments() {
        return attachments;
    }

    public List<DeskForumCommentResponse> getReplies() {
        return replies;
    }

    public void setReplies(List<DeskForumCommentResponse> replies) {
        this.replies = replies;
    }

    public void setContentLoaded(boolean contentLoaded) {
        this.contentLoaded = contentLoaded;
    }
}
