/*
 * Stand-in for SalesIQ's ZohoLDContract (the live chat SDK is not served by any registry).
 */
package com.zoho.livechat.android.provider;

import android.net.Uri;

public class ZohoLDContract {

    public static class ChatConversation {
        public static final Uri contenturi = Uri.parse("content://livechat/conversation");
    }

    public enum MSGSTATUS {
        SENDING(1);

        private final int value;

        MSGSTATUS(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
}
