/*
 * Response body of LoginRestClient.printModel, holding a reason text and the customer and store
 * slip texts.
 */
package com.teltera.qdcpos.models.printmodel;

import java.io.Serializable;

public class PrintDataModel implements Serializable {
    /**
     * With the Gson converter that RestBuilder installs, JSON keys are matched to these field
     * names exactly, so "Reason", "CustomerSlip" and "StoreSlip" must keep their capitals.
     */
    private String Reason;
    private String CustomerSlip;
    private String StoreSlip;

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getCustomerSlip() {
        return CustomerSlip;
    }

    public void setCustomerSlip(String customerSlip) {
        CustomerSlip = customerSlip;
    }

    public String getStoreSlip() {
        return StoreSlip;
    }

    public void setStoreSlip(String storeSlip) {
        StoreSlip = storeSlip;
    }
}
