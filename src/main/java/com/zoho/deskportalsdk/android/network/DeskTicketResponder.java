/*
 * Holds a writer's name and picture address, filled by Gson from the keys name and photoURL or set
 * through the setters. The empty constructor lets objects be built and filled by hand.
 */
package com.zoho.deskportalsdk.android.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Who wrote a thread or a comment.
 */
public class DeskTicketResponder {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("photoURL")
    @Expose
    private String photoURL;

    public DeskTicketResponder() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }
}
