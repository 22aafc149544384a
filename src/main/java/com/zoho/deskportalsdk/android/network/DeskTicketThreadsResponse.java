package com.zoho.deskportalsdk.android.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The threads of a ticket, as the server lists them.
 */
public class DeskTicketThreadsResponse {

    @SerializedName("data")
    @Expose
    private List<DeskTicketThreadResponse> data = new ArrayList<>();

    public List<DeskTicketThreadResponse> getData() {
        return data;
    }
}
