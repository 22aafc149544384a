/*
 * Reply of PickupRestClient.getDeliveryDate, holding a status string and the next delivery date
 * string as read from the response.
 */
package com.teltera.qdcpos.rest.transferobjects;

public class DeliveryDateResponse {

    private String Status;
    private String NextDeliveryDate;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getNextDeliveryDate() {
        return NextDeliveryDate;
    }

    public void setNextDeliveryDate(String nextDeliveryDate) {
        NextDeliveryDate = nextDeliveryDate;
    }
}
