package com.zoho.deskportalsdk.android.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the user's tickets. hasLoadMoreData tells whether a further page may exist;
 * backgroundFetching marks stored tickets shown while the server is still being asked.
 */
public class DeskTicketsResponse {

    @SerializedName("data")
    @Expose
    private List<DeskTicketResponse> data = new ArrayList<>();

    private boolean loadMoreData;

    private boolean backgroundFetching;

    public DeskTicketsResponse() {
    }

    public List<DeskTicketResponse> getData() {
        return data;
    }

    public void setData(List<DeskTicketResponse> data) {
        this.data = data;
    }

    public boolean hasLoadMoreData() {
        return loadMoreData;
    }

    public void setHasLoadMoreData(boolean loadMoreData) {
        this.loadMoreData = loadMoreData;
    }

    public boolean isBackgroundFetching() {
        return backgroundFetching;
    }

    public void setBackgroundFetching(boolean backgroundFetching) {
        this.backgroundFetching = backgroundFetching;
    }
}
