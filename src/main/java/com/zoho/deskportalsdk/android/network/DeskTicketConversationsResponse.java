package com.zoho.deskportalsdk.android.network;

import java.util.ArrayList;

/**
 * A ticket's threads and comments in one list, newest first.
 */
public class DeskTicketConversationsResponse {

    private ArrayList<DeskTicketConversationResponse> data = new ArrayList<>();

    public DeskTicketConversationsResponse() {
    }

    public ArrayList<DeskTicketConversationResponse> getData() {
        return data;
    }

    public void setData(ArrayList<DeskTicketConversationResponse> data) {
        this.data = data;
    }
}
