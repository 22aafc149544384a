/*
 * Models one garment line that a pickup screen edits. Identity, unit and pricing fields go through
 * setters. The brand, colour and defect sets and both top-up maps are created empty, have no
 * setters, and are changed in place through their getters.
 */
package com.teltera.qdcpos.models;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * One garment line of a pickup order, as the pickup screens build it. Price is the unit price
 * times the special-dimension factor; the customizations start empty and are edited in place.
 */
public class PickupOrder {
    private String name;
    private String subCategory;
    private String itemId;
    private String itemUnit;
    private String image;
    private String desc;
    /**
     * Stored already multiplied by priceFactor: a unit price of 50 with factor 2.5 is held as 125,
     * and dividing by priceFactor gives 50 back.
     */
    private double price;
    /**
     * Defaults to 0, the double default, until setPriceFactor runs, so divide by it only after it
     * has been set.
     */
    private double priceFactor;
    /**
     * Count of pieces; it is 0 until set.
     */
    private long quantity;
    private Set<String> brands = new HashSet<>();
    private Set<String> colors = new HashSet<>();
    private Set<String> defects = new HashSet<>();
    /**
     * Top-up name to price; the same top-ups keyed by process code are in topupCodesService.
     */
    private Map<String, Double> topupService = new HashMap<>();
    /**
     * Holds the same top-ups as topupService, keyed by process code instead of name; an edit to
     * one map must be mirrored in the other, or the two disagree.
     */
    private Map<String, Double> topupCodesService = new HashMap<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPriceFactor() {
        return priceFactor;
    }

    public void setPriceFactor(double priceFactor) {
        this.priceFactor = priceFactor;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    /**
     * Returns the set this object holds, so additions and removals by the caller change this line
     * directly.
     */
    public Set<String> getBrands() {
        return brands;
    }

    public Set<String> getColors() {
        return colors;
    }

    public Set<String> getDefects() {
        return defects;
    }

    public Map<String, Double> getTopupService() {
        return topupService;
    }

    public Map<String, Double> getTopupCodesService() {
        return topupCodesService;
    }
}
