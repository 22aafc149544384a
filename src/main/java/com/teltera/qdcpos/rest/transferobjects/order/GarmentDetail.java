/*
 * Request bean for one garment line of a service, sent inside an OrderCreate request. Every
 * scalar, including the quantity, is held as a string, and the brand, defect and colour names are
 * plain string lists. Top-ups are a list of TopUp entries. All fields are null until their setters
 * run.
 */
package com.teltera.qdcpos.rest.transferobjects.order;

import java.io.Serializable;
import java.util.List;

/**
 * One garment line of a service in the OrderCreate request. Rate and total are amounts as text;
 * the rate is the unit price before any special-dimension factor.
 */
public class GarmentDetail implements Serializable {
    private String ItemId;
    private String ItemUnitType;
    private String ItemName;
    /**
     * Kept as text like the rate and total, so a count of 3 is held as "3".
     */
    private String ItemQuantity;
    private String ItemDesc;
    private String SubCategory;
    private String ItemRate;
    private String ItemTotal;
    /**
     * Lists rather than sets, so order and duplicates stay as the caller supplies them; each is
     * null until its setter runs.
     */
    private List<String> Brands;
    private List<String> Defects;
    private List<String> Colors;
    /**
     * The field shares its name with the TopUp type; in List<TopUp> Java resolves the name as the
     * type, so both coexist.
     */
    private List<TopUp> TopUp;

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public void setItemUnitType(String itemUnitType) {
        ItemUnitType = itemUnitType;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getItemQuantity() {
        return ItemQuantity;
    }

    public void setItemQuantity(String itemQuantity) {
        ItemQuantity = itemQuantity;
    }

    public void setItemDesc(String itemDesc) {
        ItemDesc = itemDesc;
    }

    public String getSubCategory() {
        return SubCategory;
    }

    public void setSubCategory(String subCategory) {
        SubCategory = subCategory;
    }

    public String getItemRate() {
        return ItemRate;
    }

    public void setItemRate(String itemRate) {
        ItemRate = itemRate;
    }

    public void setItemTotal(String itemTotal) {
        ItemTotal = itemTotal;
    }

    public void setBrands(List<String> brands) {
        Brands = brands;
    }

    public void setDefects(List<String> defects) {
        Defects = defects;
    }

    public void setColors(List<String> colors) {
        Colors = colors;
    }

    /**
     * Returns the held list itself, or null if setTopUp was never called.
     */
    public List<TopUp> getTopUp() {
        return TopUp;
    }

    public void setTopUp(List<TopUp> topUp) {
        TopUp = topUp;
    }
}
