/*
 * Request that sends a list of pick-up and drop-off entries for one client, branch and driver.
 */
package com.teltera.qdcpos.rest.transferobjects;

import java.util.List;

public class ReturnDropRequest {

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

    public String getDriverID() {
        return DriverID;
    }

    public void setDriverID(String driverID) {
        DriverID = driverID;
    }

    public List<PickupDropoffDatum> getPickupDropoffData() {
        return PickupDropoffData;
    }

    public void setPickupDropoffData(List<PickupDropoffDatum> pickupDropoffData) {
        PickupDropoffData = pickupDropoffData;
    }

    private String ClientID;
    private String BranchID;
    private String DriverID;
    /**
     * Null until set, so readers must check for null before iterating over the entries.
     */
    private List<PickupDropoffDatum> PickupDropoffData = null;

}
