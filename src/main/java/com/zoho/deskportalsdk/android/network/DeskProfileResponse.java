/*
 * Holds the user's profile as Gson fills it from the keys id, fullName, emailId and phone, with
 * getters only. getProfileInfo stores the id and passes the whole object on to live chat.
 */
package com.zoho.deskportalsdk.android.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's profile.
 */
public class DeskProfileResponse {

    @SerializedName("id")
    @Expose
    private long id;

    @SerializedName("fullName")
    @Expose
    private String fullName;

    @SerializedName("emailId")
    @Expose
    private String emailId;

    @SerializedName("phone")
    @Expose
    private String phone;

    public long getId() {
        return id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getPhone() {
        return phone;
    }
}
