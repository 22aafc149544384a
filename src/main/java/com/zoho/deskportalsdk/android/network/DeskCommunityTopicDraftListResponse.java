/*
 * Wraps the {"data": [...]} answer of the drafts call as topics, with an empty list when the key
 * is absent.
 */
package com.zoho.deskportalsdk.android.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's draft topics.
 */
public class DeskCommunityTopicDraftListResponse {

    @SerializedName("data")
    @Expose
    private List<DeskForumResponse> data = new ArrayList<>();

    public List<DeskForumResponse> getData() {
        return data;
    }
}
