package com.zoho.deskportalsdk.android.util;

/**
 * A guest's name, email and phone, handed to live chat.
 */
public class DeskUser {

    private String name;

    private String email;

    private String phone;

    public DeskUser(String name, String email, String phone) {
        this.name = name;
        this.email = email;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
