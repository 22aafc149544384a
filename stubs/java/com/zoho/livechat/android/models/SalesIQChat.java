/*
 * Stand-in for SalesIQ's SalesIQChat (the live chat SDK is not served by any registry). Only the
 * proactive-chat class names it, and nothing makes one.
 */
package com.zoho.livechat.android.models;

public class SalesIQChat {

    private String chid;
    private String question;

    public String getChid() {
        return chid;
    }

    public String getQuestion() {
        return question;
    }
}
