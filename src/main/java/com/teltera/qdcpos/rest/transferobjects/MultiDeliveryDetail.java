/*
 * Names one branch and carries a single String, strAllBooking, that stands for that branch's
 * bookings in a multi-delivery request.
 */
package com.teltera.qdcpos.rest.transferobjects;

import java.io.Serializable;

public class MultiDeliveryDetail implements Serializable{

    public String getBranchId() {
        return BranchId;
    }

    /**
     * The parameter is spelled branchID but is stored in BranchId.
     */
    public void setBranchId(String branchID) {
        BranchId = branchID;
    }

    public String getStrAllBooking() {
        return strAllBooking;
    }

    public void setStrAllBooking(String strAllBooking) {
        this.strAllBooking = strAllBooking;
    }

    private String BranchId;
    private String strAllBooking;

}
