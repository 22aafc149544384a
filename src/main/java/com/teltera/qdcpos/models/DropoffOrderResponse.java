/*
 * Wraps a map from String keys to DropoffOrder lists; it starts as an empty HashMap, so getOrders
 * is non-null unless setOrders(null) was called.
 */
package com.teltera.qdcpos.models;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DropoffOrderResponse {
    private Map<String, List<DropoffOrder>> orders = new HashMap<>();

    public Map<String, List<DropoffOrder>> getOrders() {
        return orders;
    }

    public void setOrders(Map<String, List<DropoffOrder>> orders) {
        this.orders = orders;
    }
}
