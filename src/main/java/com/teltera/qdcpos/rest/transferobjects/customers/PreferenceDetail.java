/*
 * Pairs a priority name with its ID, both as strings, as one element of the PreferenceDetails list
 * in CustomerMasterDataResponse.
 */
package com.teltera.qdcpos.rest.transferobjects.customers;

public class PreferenceDetail {

    private String PriorityName;
    private String PriorityID;

    public String getPriorityName() {
        return PriorityName;
    }

    public void setPriorityName(String priorityName) {
        PriorityName = priorityName;
    }

    public String getPriorityID() {
        return PriorityID;
    }

    public void setPriorityID(String priorityID) {
        PriorityID = priorityID;
    }
}
