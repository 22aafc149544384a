/*
 * Static cache keyed by service type, then item name, holding one PickupOrder per item, with a
 * change listener and a balance adjustment id. getNewPickupOrder resets the map and registers the
 * listener.
 */
package com.teltera.qdcpos.utils;

import com.teltera.qdcpos.models.PickupOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Cache of pickup orders, grouped by service type and item name.
 */
public class PickupOrderCache {
    private static Map<String, Map<String, PickupOrder>> pickupOrder = new HashMap<>();
    private static IPickupItemChangedListener itemAddedListener;
    public static int itemCount;
    public static String balanceAdjustmentId;

    public static Map<String, Map<String, PickupOrder>> getPickupOrder() {
        return pickupOrder;
    }

    public static Map<String, Map<String, PickupOrder>> getNewPickupOrder(IPickupItemChangedListener listener) {
        pickupOrder = new HashMap<>();
        itemAddedListener = listener;
        return pickupOrder;
    }

    public static  Map<String, PickupOrder> getService(String serviceType) {
        // Lazily adds an empty map so getItem can chain on the result; an unknown item still
        // returns null.
        if(pickupOrder.get(serviceType) == null ){
            pickupOrder.put(serviceType, new HashMap<String, PickupOrder>() );
        }
        return  pickupOrder.get(serviceType);
    }

    public static  PickupOrder getItem(String serviceType, String itemName) {
        return  getService(serviceType).get(itemName);
    }

    /**
     * Has no null check, so getNewPickupOrder must have set a listener first.
     */
    public static void  notifyChange() {itemAddedListener.itemsChanged();}
}
