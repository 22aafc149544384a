package com.zoho.deskportalsdk.android.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The ticket fields of a department, as the server lists them.
 */
public class DeskTicketFieldList {

    @SerializedName("data")
    @Expose
    private List<DeskTicketFieldResponse> data = new ArrayList<>();

    public List<DeskTicketFieldResponse> getData() {
        return data;
    }
}
