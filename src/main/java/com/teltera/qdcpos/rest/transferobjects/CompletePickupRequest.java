/*
 * Body for PickupRestClient.completePickup, naming the client, the branch and the pickup or
 * drop-off number to mark complete.
 */
package com.teltera.qdcpos.rest.transferobjects;

public class CompletePickupRequest {

    private String ClientID;
    private String BranchID;
    private String PickUpDropOffNumber;
    /**
     * A String rather than a boolean, so the caller must supply the exact text the server expects,
     * and it stays null when never set.
     */
    private String IsPickUP;

    public String getClientID() {
        return ClientID;
    }

    public void setClientID(String clientID) {
        this.ClientID = clientID;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        this.BranchID = branchID;
    }

    public String getPickUpDropOffNumber() {
        return PickUpDropOffNumber;
    }

    public void setPickUpDropOffNumber(String pickUpDropOffNumber) {
        this.PickUpDropOffNumber = pickUpDropOffNumber;
    }

    public String getIsPickUP() {
        return IsPickUP;
    }

    public void setIsPickUP(String isPickUP) {
        this.IsPickUP = isPickUP;
    }
}
