package com.zoho.deskportalsdk.android.bridge;

/**
 * Carries events between the SDK's screens. The article screen creates one after a down-vote;
 * nothing subscribes to it yet.
 */
public class DeskSdkBus {

    public DeskSdkBus() {
    }
}
