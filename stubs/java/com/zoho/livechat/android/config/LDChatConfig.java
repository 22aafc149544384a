/*
 * Stand-in for SalesIQ's LDChatConfig (the live chat SDK is not served by any registry): holds the
 * attachment waiting to be sent with a chat.
 */
package com.zoho.livechat.android.config;

import com.zoho.livechat.android.models.SalesIQMessageAttachment;

public class LDChatConfig {

    private static SalesIQMessageAttachment fileMetaData;

    public static SalesIQMessageAttachment getFileMetaData() {
        return fileMetaData;
    }

    public static void setFileMetaData(SalesIQMessageAttachment metaData) {
        fileMetaData = metaData;
    }
}
