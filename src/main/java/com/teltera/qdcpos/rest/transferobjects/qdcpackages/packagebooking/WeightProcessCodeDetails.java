/*
 * Holds one request row with ProcessCode, ItemWeight, ItemRate and TotalAmount as text plus a
 * TopUp list. It is the element type of the list in WeightPackageBookingDisTaxRequest.
 */
package com.teltera.qdcpos.rest.transferobjects.qdcpackages.packagebooking;

import com.teltera.qdcpos.rest.transferobjects.order.TopUp;

import java.io.Serializable;
import java.util.List;

public class WeightProcessCodeDetails implements Serializable {
    private String ProcessCode;
    private String ItemWeight;
    private String ItemRate;
    private String TotalAmount;
    /**
     * Starts null, unlike the empty list that WeightPkgItemDetails creates, so a row built without
     * setTopUp gives null from getTopUp. The list is kept by reference, not copied.
     */
    private List<TopUp> topUp;

    public String getProcessCode() {
        return ProcessCode;
    }

    public void setProcessCode(String processCode) {
        ProcessCode = processCode;
    }

    public String getItemWeight() {
        return ItemWeight;
    }

    public void setItemWeight(String itemWeight) {
        ItemWeight = itemWeight;
    }

    public String getItemRate() {
        return ItemRate;
    }

    public void setItemRate(String itemRate) {
        ItemRate = itemRate;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public List<TopUp> getTopUp() {
        return topUp;
    }

    public void setTopUp(List<TopUp> topUp) {
        this.topUp = topUp;
    }
}
