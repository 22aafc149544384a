/*
 * Stand-in for SalesIQ's SalesIQMessageBuilder (the live chat SDK is not served by any registry).
 */
package com.zoho.livechat.android.models;

public class SalesIQMessageBuilder {

    public SalesIQMessageBuilder(String chid, int type, String sender, long time, long serverTime, int status) {
    }

    public SalesIQMessageBuilder setDname(String dname) {
        return this;
    }

    public SalesIQMessageBuilder setMsgid(String msgid) {
        return this;
    }

    public SalesIQMessageBuilder setAttachment(SalesIQMessageAttachment attachment) {
        return this;
    }

    public SalesIQMessage createMessage() {
        return new SalesIQMessage();
    }
}
