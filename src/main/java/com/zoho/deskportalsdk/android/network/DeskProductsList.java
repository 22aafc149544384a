package com.zoho.deskportalsdk.android.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The products of a department, as the server lists them.
 */
public class DeskProductsList {

    @SerializedName("data")
    @Expose
    private List<DeskProductResponse> data = new ArrayList<>();

    public List<DeskProductResponse> getData() {
        return data;
    }
}
