/*
 * Request that carries a client id, a branch id, and drop-off and pick-up data, each held as one
 * String.
 */
package com.teltera.qdcpos.rest.transferobjects;

public class NotifyRequest {
    private String ClientID;
    private String BranchID;
    /**
     * Drop-off and pick-up data are opaque Strings here; any structure inside them is handled by
     * whoever builds or reads them.
     */
    private String DropoffData;
    private String PickupData;

    public String getClientID() {
        return ClientID;
    }

    public void setClientID(String clientID) {
        ClientID = clientID;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public String getDropoffData() {
        return DropoffData;
    }

    public void setDropoffData(String dropoffData) {
        DropoffData = dropoffData;
    }

    public String getPickupData() {
        return PickupData;
    }

    public void setPickupData(String pickupData) {
        PickupData = pickupData;
    }
}
