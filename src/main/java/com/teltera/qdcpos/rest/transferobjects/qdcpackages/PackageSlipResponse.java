/*
 * Holds three strings returned for a slip request, CustomerSlip, StoreSlip and Reason, each stored
 * as given and null until set. The slip content is an opaque string with no format imposed here.
 */
package com.teltera.qdcpos.rest.transferobjects.qdcpackages;

import java.io.Serializable;

public class PackageSlipResponse implements Serializable {
    private String CustomerSlip;
    private String StoreSlip;
    private String Reason;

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

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }
}
