/*
 * Carries the client, branch and driver IDs plus the pickup and drop-off entries that
 * RoutingRestClient.startAutoRoute posts.
 */
package com.teltera.qdcpos.rest.transferobjects;

import java.util.List;

public class AutoRouteRequest {

    private String ClientID;
    private String BranchID;
    private String DriverID;
    /**
     * Explicitly null until set, so the getter returns null, not an empty list.
     */
    private List<PickupDropoffDatum> PickupDropoffData = null;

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

    public String getDriverID() {
        return DriverID;
    }

    public void setDriverID(String driverID) {
        this.DriverID = driverID;
    }

    public List<PickupDropoffDatum> getPickupDropoffData() {
        return PickupDropoffData;
    }

    /**
     * Keeps the caller's list itself, so entries added to that list later are part of this request
     * too.
     */
    public void setPickupDropoffData(List<PickupDropoffDatum> pickupDropoffData) {
        this.PickupDropoffData = pickupDropoffData;
    }
}
