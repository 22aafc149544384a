/*
 * Process-wide static holder for the routing order list, the current customer and per-key laundry
 * JSON, shared by whichever screens read and write them.
 */
package com.teltera.qdcpos.utils;

import com.teltera.qdcpos.models.CustomerOrder;
import com.teltera.qdcpos.rest.transferobjects.routing.RoutingOrder;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class OrdersCache {
    /**
     * Null until setOrders is called, and stored as given.
     */
    static List<RoutingOrder> ordersList;
    public static CustomerOrder currentCustomer;
    public static HashMap<String, JSONObject> laundryDataCache = new HashMap<String, JSONObject>();

    public static List<RoutingOrder> getOrders() {
        return ordersList;
    }

    public static void setOrders(List<RoutingOrder> ordersList) {
        OrdersCache.ordersList = ordersList;
    }

}
