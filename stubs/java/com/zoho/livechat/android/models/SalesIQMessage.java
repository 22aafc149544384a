/*
 * Stand-in for SalesIQ's SalesIQMessage (the live chat SDK is not served by any registry).
 */
package com.zoho.livechat.android.models;

public class SalesIQMessage {
}
