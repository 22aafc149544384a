/*
 * Stand-in for SalesIQ's ZohoSalesIQ (the live chat SDK is not served by any registry). Chat does
 * nothing here: init only keeps the application so the chat classes can hand it out.
 */
package com.zoho.salesiqembed;

import android.app.Application;
import android.content.Context;

import com.zoho.livechat.android.ZohoLiveChat;

public class ZohoSalesIQ {

    public static void init(Application application, String appKey, String accessKey, String channelCode) {
        ZohoLiveChat.getApplicationManager().setApplication(application);
    }

    public static void clearData(Context context) {
    }

    public static class Visitor {
        public static void setName(String name) {
        }

        public static void setEmail(String email) {
        }

        public static void setContactNumber(String contactNumber) {
        }
    }
}
