package com.zoho.deskportalsdk.android.model;

import com.google.gson.JsonArray;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The community settings of the portal: the topic types it allows (ANNOUNCEMENT, DISCUSSION,
 * QUESTION, IDEA, PROBLEM).
 */
public class DeskCommunityPreference {

    @SerializedName("topicTypes")
    @Expose
    private JsonArray topicTypes;

    public JsonArray getTopicTypes() {
        return topicTypes;
    }
}
