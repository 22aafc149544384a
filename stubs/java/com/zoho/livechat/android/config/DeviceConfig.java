/*
 * Stand-in for SalesIQ's DeviceConfig (the live chat SDK is not served by any registry).
 */
package com.zoho.livechat.android.config;

public class DeviceConfig {

    public static String getLogName() {
        return "LiveChat";
    }

    public static String getUserAgentDetails() {
        return "Android";
    }
}
