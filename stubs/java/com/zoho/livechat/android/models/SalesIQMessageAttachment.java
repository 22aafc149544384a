/*
 * Stand-in for SalesIQ's SalesIQMessageAttachment (the live chat SDK is not served by any
 * registry).
 */
package com.zoho.livechat.android.models;

public class SalesIQMessageAttachment {

    private Object dim;
    private String content;
    private long msgTime;
    private String url;

    public Object getDim() {
        return dim;
    }

    public String getContent() {
        return content;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getUrl() {
        return url;
    }
}
