/*
 * Holds permission flags for ticket actions: replying, commenting, updating the ticket, and
 * editing and deleting comments. All five default to true, so an instance nobody configures
 * permits everything, and each setter changes only its own flag. Instances are shared through
 * ZDeskConfigurationUtil.setTicketConfiguration, whose slot starts null rather than holding a
 * default instance.
 */
package com.zoho.deskportalsdk.android.util;

public class ZDeskTicketConfiguration {

    private boolean isReplyAllowed = true;
    private boolean isCommentAllowed = true;
    private boolean isTicketUpdateAllowed = true;
    private boolean isCommentEditAllowed = true;
    private boolean isCommentDeleteAllowed = true;

    public boolean isReplyAllowed() {
        return isReplyAllowed;
    }

    public void setReplyAllowed(boolean replyAllowed) {
        isReplyAllowed = replyAllowed;
    }

    public boolean isCommentAllowed() {
        return isCommentAllowed;
    }

    public void setCommentAllowed(boolean commentAllowed) {
        isCommentAllowed = commentAllowed;
    }

    public boolean isTicketUpdateAllowed() {
        return isTicketUpdateAllowed;
    }

    public void setTicketUpdateAllowed(boolean ticketUpdateAllowed) {
        isTicketUpdateAllowed = ticketUpdateAllowed;
    }

    public boolean isCommentEditAllowed() {
        return isCommentEditAllowed;
    }

    public void setCommentEditAllowed(boolean commentEditAllowed) {
        isCommentEditAllowed = commentEditAllowed;
    }

    public boolean isCommentDeleteAllowed() {
        return isCommentDeleteAllowed;
    }

    public void setCommentDeleteAllowed(boolean commentDeleteAllowed) {
        isCommentDeleteAllowed = commentDeleteAllowed;
    }
}
