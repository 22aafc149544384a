/*
 * Carries one garment row for the drop-off list. Name, status, image, barcode and the brand,
 * colour and defect sets come in through setters. The top-up map is created here and filled
 * through its getter. subCategory has a getter but no setter in this class.
 */
package com.teltera.qdcpos.models;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * One garment of a booking as the drop-off screen lists it, built from an OrderDetail row. The
 * top-up services start empty, because the order details carry none.
 */
public class DropoffOrder {
    private String name;
    private String subCategory;
    private String status;
    private String image;
    private String barcode;
    /**
     * The brand, colour and defect sets start null, unlike the top-up map, so readers must check
     * for null until the matching setter has run.
     */
    private Set<String> brands;
    private Set<String> colors;
    private Set<String> defects;
    /**
     * Top-up name to price.
     */
    private Map<String, Double> topupService = new HashMap<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public Set<String> getBrands() {
        return brands;
    }

    public void setBrands(Set<String> brands) {
        this.brands = brands;
    }

    public Set<String> getColors() {
        return colors;
    }

    public void setColors(Set<String> colors) {
        this.colors = colors;
    }

    public Set<String> getDefects() {
        return defects;
    }

    public void setDefects(Set<String> defects) {
        this.defects = defects;
    }

    /**
     * Returns the map this object holds, so callers add top-ups by putting into it; with no
     * setter, the map is never replaced and never null.
     */
    public Map<String, Double> getTopupService() {
        return topupService;
    }
}
