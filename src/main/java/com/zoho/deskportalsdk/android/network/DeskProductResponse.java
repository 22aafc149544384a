/*
 * Holds one product as Gson reads it from the server's JSON. The keys id and productName fill the
 * two fields, which have getters only.
 */
package com.zoho.deskportalsdk.android.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A product a ticket can be raised for.
 */
public class DeskProductResponse {

    @SerializedName("id")
    @Expose
    private long id;

    @SerializedName("productName")
    @Expose
    private String productName;

    public long getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }
}
