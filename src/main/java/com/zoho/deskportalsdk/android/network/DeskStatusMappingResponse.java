package com.zoho.deskportalsdk.android.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * For the status field: which status type (open, on hold, closed) a status value belongs to.
 */
public class DeskStatusMappingResponse {

    @SerializedName("mappingValue")
    @Expose
    private String mappingValue;

    @SerializedName("statusType")
    @Expose
    private String statusType;

    public String getMappingValue() {
        return mappingValue;
    }

    public String getStatusType() {
        return statusType;
    }
}
