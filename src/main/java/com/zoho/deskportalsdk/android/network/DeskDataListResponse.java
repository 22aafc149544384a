package com.zoho.deskportalsdk.android.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A list answer of the server, {"data": [...]}, for the lists that have no type of their own.
 */
public class DeskDataListResponse<T> {

    @SerializedName("data")
    @Expose
    private ArrayList<T> data = new ArrayList<>();

    public ArrayList<T> getData() {
        return data;
    }
}
