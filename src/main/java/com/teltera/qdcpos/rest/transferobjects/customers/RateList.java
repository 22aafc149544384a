/*
 * Pairs a rate name with its ID, both as strings, as one element of the RateList list in
 * CustomerMasterDataResponse.
 */
package com.teltera.qdcpos.rest.transferobjects.customers;

public class RateList {

    private String RateName;
    private String RateID;

    public String getRateName() {
        return RateName;
    }

    public void setRateName(String rateName) {
        RateName = rateName;
    }

    public String getRateID() {
        return RateID;
    }

    public void setRateID(String rateID) {
        RateID = rateID;
    }
}
