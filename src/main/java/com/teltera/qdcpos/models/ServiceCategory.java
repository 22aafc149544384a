package com.teltera.qdcpos.models;

import java.util.List;

/**
 * A garment category of a service with its priced items; items is null when the category has no
 * priced item for that service.
 */
public class ServiceCategory {
    private String categoryName;
    private List<ServiceItem> items;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<ServiceItem> getItems() {
        return items;
    }

    public void setItems(List<ServiceItem> items) {
        this.items = items;
    }
}
