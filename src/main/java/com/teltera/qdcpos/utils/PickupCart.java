/*
 * Process-wide static cart for a pickup. Items are grouped by service type, then item name, and
 * each name holds a list of PickupOrder entries. Alongside sit a per-service order being updated,
 * the customer id, active packages and piece process codes. getNewPickupCart starts a cart and
 * registers the listener that notifyChange calls.
 */
package com.teltera.qdcpos.utils;

import com.teltera.qdcpos.models.PickupOrder;
import com.teltera.qdcpos.rest.transferobjects.order.OrderRequest;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.CustomerActivePackges;
import com.teltera.qdcpos.rest.transferobjects.qdcpackages.packagebooking.PieceProcessCodeDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PickupCart {
	private static Map<String, Map<String, List<PickupOrder>>> pickupCart = new HashMap<>();
	/**
	 * Keyed by service type; getOrder fills it lazily, and getNewPickupCart does not clear it.
	 */
	private static Map<String, PickupOrder> updateOrder = new HashMap<>();
	private static IPickupItemChangedListener itemAddedListener;
	private static String SubCategory = "";
	public static OrderRequest orderRequest;
	private  static String customerId;
	private static List<CustomerActivePackges> customerActivePackages = new ArrayList<>();
    private static List<PieceProcessCodeDetails> pieceProcessCodeDetails = new ArrayList<>();


    /**
     * No method here updates this count.
     */
    public static int itemCount;

	public static String getSubCategory() {
		return SubCategory;
	}

	public static void setSubCategory(String subCategory) {
		SubCategory = subCategory;
	}

	public static Map<String, Map<String, List<PickupOrder>>> getPickupCart() {
		return pickupCart;
	}

	public static Map<String, PickupOrder> getUpdateOrder() {
		return updateOrder;
	}

	public static Map<String, Map<String, List<PickupOrder>>> getNewPickupCart(IPickupItemChangedListener listener) {
		// Replaces the cart and request objects, so references kept from an earlier cart are no
		// longer seen by later lookups.
		pickupCart = new HashMap<>();
		itemAddedListener = listener;
		orderRequest = new OrderRequest();
		return pickupCart;
	}

	public static  Map<String, List<PickupOrder>> getService(String serviceType) {
		// Missing service types get an empty map, so the result is never null.
		if(pickupCart.get(serviceType) == null ){
			pickupCart.put(serviceType, new HashMap<>() );	
		}
		return  pickupCart.get(serviceType);
	}
	public static  PickupOrder getOrder(String serviceType)
	{
		if (updateOrder.get(serviceType) == null )
		{
			updateOrder.put(serviceType, new PickupOrder());
		}
        return updateOrder.get(serviceType);
    }

	/**
	 * Returns null for an unknown item name, though the service entry is still created:
	 * getItem("wash", "shirt") on an empty cart leaves wash mapped to an empty map.
	 */
	public static  List<PickupOrder> getItem(String serviceType, String itemName) {
		return  getService(serviceType).get(itemName);
	}

	public static void  notifyChange() {
		if(itemAddedListener != null)
			itemAddedListener.itemsChanged();
	}

	public static void setCustomerId(String customerId) {
		PickupCart.customerId = customerId;
	}

	public static String getCustomerId() {
		return customerId;
	}

	public static List<CustomerActivePackges> getCustomerActivePackages() {
		return customerActivePackages;
	}

	public static void setCustomerActivePackages(List<CustomerActivePackges> customerActivePackages) {
		PickupCart.customerActivePackages = customerActivePackages;
	}

    public static List<PieceProcessCodeDetails> getPieceProcessCodeDetails() {
        return pieceProcessCodeDetails;
    }

    public static void setPieceProcessCodeDetails(List<PieceProcessCodeDetails> pieceProcessCodeDetails) {
        PickupCart.pieceProcessCodeDetails = pieceProcessCodeDetails;
    }
}
