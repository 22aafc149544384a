/*
 * Stand-in for SalesIQ's FileUploader (the live chat SDK is not served by any registry). Chat
 * does nothing here: nothing is uploaded.
 */
package com.zoho.livechat.android.utils;

import com.zoho.livechat.android.models.SalesIQMessage;

public class FileUploader {

    private static final FileUploader instance = new FileUploader();

    public static FileUploader getInstance() {
        return instance;
    }

    public void uploadFile(String url, SalesIQMessage message, boolean retry) {
    }
}
