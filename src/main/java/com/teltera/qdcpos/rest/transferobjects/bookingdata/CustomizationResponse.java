/*
 * Groups four option lists: brands and defects as NameValue entries, colours as NameHexValue
 * entries and top-up processes as TopUpData. Each setter keeps the given list reference and each
 * getter returns it, so a null list means that field was never set.
 */
package com.teltera.qdcpos.rest.transferobjects.bookingdata;

import java.util.List;

public class CustomizationResponse {
    private List<NameValue> brands;
    private List<NameValue> defects;
    private List<NameHexValue> color;
    private List<TopUpData> TopUp;

    public List<TopUpData> getTopUp() {
        return TopUp;
    }

    public void setTopUp(List<TopUpData> topUp) {
        TopUp = topUp;
    }

    public List<NameValue> getBrands() {
        return brands;
    }

    public void setBrands(List<NameValue> brands) {
        this.brands = brands;
    }

    public List<NameValue> getDefects() {
        return defects;
    }

    public void setDefects(List<NameValue> defects) {
        this.defects = defects;
    }

    public List<NameHexValue> getColor() {
        return color;
    }

    public void setColor(List<NameHexValue> color) {
        this.color = color;
    }
}
