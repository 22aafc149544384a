/*
 * Stand-in for SalesIQ's LiveChatUtil (the live chat SDK is not served by any registry). No chat
 * visitor exists here, so the ids are empty.
 */
package com.zoho.livechat.android.utils;

public class LiveChatUtil {

    public static String getZLDT() {
        return "";
    }

    public static String getAnnonID() {
        return "";
    }

    public static String getSID() {
        return "";
    }

    public static String getAVUID() {
        return null;
    }

    public static String getCVUID() {
        return null;
    }

    public static String getScreenName() {
        return "";
    }

    public static String getVisitorName() {
        return "";
    }

    public static String getString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static boolean isConversationEnabled() {
        return false;
    }
}
