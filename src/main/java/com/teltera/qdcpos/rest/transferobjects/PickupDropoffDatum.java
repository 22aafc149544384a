/*
 * One pick-up or drop-off entry: a request type and its number, both kept as Strings.
 */
package com.teltera.qdcpos.rest.transferobjects;

public class PickupDropoffDatum {

    public String getRequestType() {
        return RequestType;
    }

    public void setRequestType(String requestType) {
        RequestType = requestType;
    }

    public String getPickupDropoffNumber() {
        return PickupDropoffNumber;
    }

    public void setPickupDropoffNumber(String pickupDropoffNumber) {
        PickupDropoffNumber = pickupDropoffNumber;
    }

    private String RequestType;
    private String PickupDropoffNumber;

}
