/*
 * Stand-in for SalesIQ's SalesIQChat (the live chat SDK is not served by any registry).
 */
package com.zoho.livechat.android.models;

public class SalesIQChat {

    private String chid;
    private String question;

    public SalesIQChat(String chid, String question) {
        this.chid = chid;
        this.question = question;
    }

    public String getChid() {
        return chid;
    }

    public String getQuestion() {
        return question;
    }
}
