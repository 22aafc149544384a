/*
 * Gson fills id and name from the JSON keys "id" and "name"; there are no setters, so a missing
 * key leaves id at 0 and name null.
 */
package com.zoho.deskportalsdk.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The author of a knowledge-base article.
 */
public class DeskArticleAuthor {

    @SerializedName("id")
    @Expose
    private long id;

    @SerializedName("name")
    @Expose
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
