/*
 * Request that delivers bookings from several branches in one call. It carries a delivery date,
 * user name and client id, plus a list of per-branch entries.
 */
package com.teltera.qdcpos.rest.transferobjects;

import java.util.List;

public class MultiDeliverRequest {

    private String Deliverydate;
    private String UserName;
    private String ClientId;

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getDeliverydate() {
        return Deliverydate;
    }

    public void setDeliverydate(String deliverydate) {
        Deliverydate = deliverydate;
    }

    public List<MultiDeliveryDetail> getMultiDeliveryDetails() {
        return MultiDeliveryDetails;
    }

    public void setMultiDeliveryDetails(List<MultiDeliveryDetail> multiDeliveryDetails) {
        MultiDeliveryDetails = multiDeliveryDetails;
    }

    /**
     * Starts as null rather than an empty list, so readers must check for null before iterating.
     */
    private List<MultiDeliveryDetail> MultiDeliveryDetails = null;

}
