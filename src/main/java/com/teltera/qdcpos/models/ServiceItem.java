package com.teltera.qdcpos.models;

import java.io.Serializable;

/**
 * A garment of the booking master data priced for one service and category. Unit "LB" is priced
 * by length and breadth, "P" by panels, anything else per piece.
 */
public class ServiceItem implements Serializable {
    private String itemName;
    private String image;
    private double defaultCost;
    private String itemCode;
    private String itemId;
    private String unit;

    public ServiceItem(String itemName, String image, double defaultCost) {
        this.itemName = itemName;
        this.image = image;
        this.defaultCost = defaultCost;
    }

    public String getItemName() {
        return itemName;
    }

    public String getImage() {
        return image;
    }

    public double getDefaultCost() {
        return defaultCost;
    }

    public void setDefaultCost(double defaultCost) {
        this.defaultCost = defaultCost;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
