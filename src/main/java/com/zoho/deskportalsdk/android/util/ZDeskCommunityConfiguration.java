/*
 * Holds permission flags for community actions: editing and deleting topics, and posting, editing
 * and deleting replies. Every flag starts true, so an instance that is never configured permits
 * all five actions, and each setter changes only its own flag. Instances are shared through the
 * community slot of ZDeskConfigurationUtil.
 */
package com.zoho.deskportalsdk.android.util;

public class ZDeskCommunityConfiguration {

    private boolean isTopicEditAllowed = true;
    private boolean isTopicDeleteAllowed = true;
    private boolean isReplyAllowed = true;
    private boolean isReplyEditAllowed = true;
    private boolean isReplyDeleteAllowed = true;

    public boolean isTopicEditAllowed() {
        return isTopicEditAllowed;
    }

    public void setTopicEditAllowed(boolean topicEditAllowed) {
        isTopicEditAllowed = topicEditAllowed;
    }

    public boolean isTopicDeleteAllowed() {
        return isTopicDeleteAllowed;
    }

    public void setTopicDeleteAllowed(boolean topicDeleteAllowed) {
        isTopicDeleteAllowed = topicDeleteAllowed;
    }

    public boolean isReplyAllowed() {
        return isReplyAllowed;
    }

    public void setReplyAllowed(boolean replyAllowed) {
        isReplyAllowed = replyAllowed;
    }

    public boolean isReplyEditAllowed() {
        return isReplyEditAllowed;
    }

    public void setReplyEditAllowed(boolean replyEditAllowed) {
        isReplyEditAllowed = replyEditAllowed;
    }

    public boolean isReplyDeleteAllowed() {
        return isReplyDeleteAllowed;
    }

    public void setReplyDeleteAllowed(boolean replyDeleteAllowed) {
        isReplyDeleteAllowed = replyDeleteAllowed;
    }
}
