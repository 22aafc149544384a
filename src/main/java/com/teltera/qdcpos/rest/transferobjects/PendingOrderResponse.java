/*
 * Response wrapping the list of pending orders; the list is null until set.
 */
package com.teltera.qdcpos.rest.transferobjects;

import java.util.ArrayList;

public class PendingOrderResponse {

    private ArrayList<PendingOrder> PendingOrders;

    public ArrayList<PendingOrder> getPendingOrders() {
        return PendingOrders;
    }

    public void setPendingOrders(ArrayList<PendingOrder> pendingOrders) {
        PendingOrders = pendingOrders;
    }
}
