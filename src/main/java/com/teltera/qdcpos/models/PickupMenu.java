/*
 * Keeps pick-up menu data in static fields shared by the whole program and answers lookups over
 * the service list. init fills services, brands, defects, colors and topUp in one call, while
 * configuration, processCategoryPriceMap and topupNameCodeMap are filled only by their own
 * setters. getSubCategories and getServiceItems walk the QdcService list and its ServiceCategory
 * entries by exact, case-sensitive name match, so they return data only after services has been
 * set.
 */
package com.teltera.qdcpos.models;

import com.teltera.qdcpos.rest.transferobjects.bookingdata.BookingConfiguration;
import com.teltera.qdcpos.rest.transferobjects.bookingdata.NameHexValue;
import com.teltera.qdcpos.rest.transferobjects.bookingdata.TopUpData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PickupMenu {
    private static List<QdcService> services;
    /**
     * brands, defects and colors start as empty collections, so their getters return empty rather
     * than null before init; services, topUp and the remaining fields start null.
     */
    private static Set<String> brands = new HashSet<>();
    private static Set<String> defects = new HashSet<>();
    private static List<NameHexValue> colors = new ArrayList<>();
    private static List<TopUpData> topUp;
    private static BookingConfiguration configuration;
    private static Map<String, List<ServiceItem>> processCategoryPriceMap;
    private static HashMap<String, String> topupNameCodeMap;

    public static void init(List<QdcService> services, Set<String> brands, Set<String> defects, List<NameHexValue> colors, List<TopUpData> topUp) {
        PickupMenu.services = services;
        PickupMenu.brands = brands;
        PickupMenu.colors = colors;
        PickupMenu.defects = defects;
        PickupMenu.topUp = topUp;
    }

    /**
     * Returns the category names of the first service whose name equals the argument, in list
     * order: a service "A" with categories "x" and "y" gives {"x","y"}; a matching service with
     * null categories gives an empty array, and no match gives null. services must be set first,
     * since this loop iterates it without a null check.
     */
    public static String[] getSubCategories(String name) {
        for (QdcService service : services) {
            if (service.getName().equals(name)) {
                List<String> categories = new ArrayList<>();
                if (service.getCategories() != null) {
                    for (ServiceCategory category : service.getCategories()) {
                        categories.add(category.getCategoryName());
                    }
                }
                return categories.toArray(new String[categories.size()]);
            }
        }
        return null;
    }

    /**
     * Unlike getSubCategories, a name match whose categories lack categoryName does not end the
     * search, so a later service with the same name can still supply the items; null services,
     * null categories or no match all return null.
     */
    public static List<ServiceItem> getServiceItems(String name, String categoryName) {
        if (services != null) {
            for (QdcService service : services) {
                if (service.getName().equals(name) && service.getCategories() != null) {
                    for (ServiceCategory category : service.getCategories()) {
                        if (category.getCategoryName().equals(categoryName)) {
                            return category.getItems();
                        }
                    }
                }
            }
        }
        return null;
    }

    public static Set<String> getBrands() {
        return brands;
    }

    public static void setBrands(Set<String> brands) {
        PickupMenu.brands = brands;
    }

    public static Set<String> getDefects() {
        return defects;
    }

    public static void setDefects(Set<String> defects) {
        PickupMenu.defects = defects;
    }

    public static List<NameHexValue> getColors() {
        return colors;
    }

    public static void setColors(List<NameHexValue> colors) {
        PickupMenu.colors = colors;
    }

    public static List<TopUpData> getTopUp() {
        return topUp;
    }

    public static void setTopUp(List<TopUpData> topUp) {
        PickupMenu.topUp = topUp;
    }

    public static BookingConfiguration getConfiguration() {
        return configuration;
    }

    public static void setConfiguration(BookingConfiguration configuration) {
        PickupMenu.configuration = configuration;
    }

    public static List<QdcService> getServices() {
        return services;
    }

    public static void setServices(List<QdcService> services) {
        PickupMenu.services = services;
    }

    public static void setProcessCategoryPriceMap(Map<String, List<ServiceItem>> processCategoryPriceMap) {
        PickupMenu.processCategoryPriceMap = processCategoryPriceMap;
    }

    public static Map<String, List<ServiceItem>> getProcessCategoryPriceMap() {
        return processCategoryPriceMap;
    }

    public static void setTopupNameCodeMap(HashMap<String, String> topupNameCodeMap) {
        PickupMenu.topupNameCodeMap = topupNameCodeMap;
    }

    public static HashMap<String, String> getTopupNameCodeMap() {
        return topupNameCodeMap;
    }
}
