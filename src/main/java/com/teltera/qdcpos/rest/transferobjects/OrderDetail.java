/*
 * Describes one garment in an order: name, icon URL, status text and status id, services, barcode,
 * defects, color and brand. Every field is a String and is stored unchanged.
 */
package com.teltera.qdcpos.rest.transferobjects;

public class OrderDetail {

    private String GarmentName;

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    private String IconUrl;

    public String getGarmentName() {
        return GarmentName;
    }

    public void setGarmentName(String garmentName) {
        GarmentName = garmentName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    private String Status;
    /**
     * Services and Defects are single Strings even though an item can carry several of either; any
     * splitting is left to the caller.
     */
    private String Services;
    private String Barcode;
    private String Defects;

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    private String Color;

    private String Brand;

    public String getStatusID() {
        return StatusID;
    }

    public void setStatusID(String statusID) {
        StatusID = statusID;
    }

    /**
     * Kept beside Status, so code that branches on state can use the id while the text is shown.
     */
    private String StatusID;



    public String getServices() {
        return Services;
    }

    public void setServices(String services) {
        Services = services;
    }

    public String getBarcode() {
        return Barcode;
    }

    public void setBarcode(String barcode) {
        Barcode = barcode;
    }

    public String getDefects() {
        return Defects;
    }

    public void setDefects(String defects) {
        Defects = defects;
    }
}
