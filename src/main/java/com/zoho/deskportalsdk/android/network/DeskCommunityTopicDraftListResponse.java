package com.zoho.deskportalsdk.android.network;

/**
 * The user's draft topics. The SDK reads none of the list.
 */
public class DeskCommunityTopicDraftListResponse {
}
