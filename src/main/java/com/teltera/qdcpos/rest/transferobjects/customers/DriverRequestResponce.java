/*
 * Carries a client, a branch and a driver ID together with a latitude and longitude, all as string
 * fields in a Serializable bean.
 */
package com.teltera.qdcpos.rest.transferobjects.customers;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding or
 * removing a field changes it, and forms serialized earlier will no longer read back.
 */
public class DriverRequestResponce implements Serializable {

    private String ClientID;
    private String BranchID;
    private String Latitude;
    private String Longitude;
    private String DriverId;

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

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getDriverId() {
        return DriverId;
    }

    public void setDriverId(String driverId) {
        DriverId = driverId;
    }
}
