package com.zoho.deskportalsdk.android.network;

/**
 * One entry of a ticket's conversation: a thread or a comment.
 */
public abstract class DeskTicketConversationResponse {

    public abstract void setTicketId(long ticketId);

    public abstract String getType();
}
