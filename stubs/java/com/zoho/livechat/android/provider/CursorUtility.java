/*
 * Stand-in for SalesIQ's CursorUtility (the live chat SDK is not served by any registry). Chat
 * keeps no messages here.
 */
package com.zoho.livechat.android.provider;

import android.content.ContentResolver;

import com.zoho.livechat.android.models.SalesIQMessage;

public enum CursorUtility {
    INSTANCE;

    public void syncMessage(ContentResolver resolver, SalesIQMessage message) {
    }
}
