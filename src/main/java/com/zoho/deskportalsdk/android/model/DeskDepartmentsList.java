package com.zoho.deskportalsdk.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The departments of the portal, as the server lists them.
 */
public class DeskDepartmentsList {

    @SerializedName("data")
    @Expose
    private ArrayList<DeskDepartment> data = new ArrayList<>();

    public ArrayList<DeskDepartment> getData() {
        return data;
    }
}
