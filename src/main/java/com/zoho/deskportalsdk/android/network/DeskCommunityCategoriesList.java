package com.zoho.deskportalsdk.android.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The community categories, as the server lists them (sub-categories under "child").
 */
public class DeskCommunityCategoriesList {

    @SerializedName("data")
    @Expose
    private List<DeskCommunityResponse> data = new ArrayList<>();

    public List<DeskCommunityResponse> getData() {
        return data;
    }
}
