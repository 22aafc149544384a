/*
 * Holds one cancellation reason string, and PickupRestClient.getCancelReasons returns a list of
 * these.
 */
package com.teltera.qdcpos.rest.transferobjects;

public class CancelReason {

    private String CancelReason;

    public String getCancelReason() {
        return CancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.CancelReason = cancelReason;
    }
}
