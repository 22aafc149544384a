/*
 * Holds an assignee as Gson reads it. The JSON key name fills the field assignee and photoURL
 * fills the picture address; both have getters only.
 */
package com.zoho.deskportalsdk.android.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The agent a ticket is assigned to.
 */
public class DeskTicketAssignee {

    @SerializedName("name")
    @Expose
    private String assignee;

    @SerializedName("photoURL")
    @Expose
    private String photoURL;

    public String getAssignee() {
        return assignee;
    }

    public String getPhotoURL() {
        return photoURL;
    }
}
