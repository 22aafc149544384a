package com.teltera.qdcpos.utils;

import com.teltera.qdcpos.models.ServiceItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The garments of the service being booked, by category, shared by the category tabs so that a
 * search covers every category.
 */
public class SearchGarmentList {
    private static Map<String, List<ServiceItem>> garmentItems = new HashMap<>();

    public static Map<String, List<ServiceItem>> getGarmentItems() {
        return garmentItems;
    }

    public static void setGarmentItems(Map<String, List<ServiceItem>> garmentItems) {
        SearchGarmentList.garmentItems = garmentItems;
    }
}
