/*
 * Wraps the topic list found under the JSON key data. The list starts empty, so getData still
 * returns an empty list when the answer lacks that key.
 */
package com.zoho.deskportalsdk.android.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Community topics, as the server lists them.
 */
public class DeskTopicsList {

    @SerializedName("data")
    @Expose
    private List<DeskForumResponse> data = new ArrayList<>();

    public List<DeskForumResponse> getData() {
        return data;
    }
}
