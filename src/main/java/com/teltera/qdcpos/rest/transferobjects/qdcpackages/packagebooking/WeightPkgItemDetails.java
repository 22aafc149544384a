/*
 * Holds one line as text values (ProcessCode, ItemWeight, ItemRate, TotalAmount, Tax, Discount)
 * plus a TopUp list. It is keyed by ItemWeight instead of ItemId and ItemQty, and it is the
 * element type of the list in WeightPkgProcessCodeDetails.
 */
package com.teltera.qdcpos.rest.transferobjects.qdcpackages.packagebooking;

import com.teltera.qdcpos.rest.transferobjects.order.TopUp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WeightPkgItemDetails implements Serializable {
    private String ProcessCode;
    /**
     * Weight is kept as text with no unit or numeric check, and TotalAmount is not derived from it
     * or from ItemRate here.
     */
    private String ItemWeight;
    private String ItemRate;
    private String TotalAmount;
    private String Tax;
    private String Discount;
    /**
     * Starts as an empty ArrayList, so getTopUp returns a non-null list until setTopUp replaces
     * it, possibly with null. Items added through the returned list are stored in this object.
     */
    private List<TopUp> topUp = new ArrayList<>();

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

    public String getTax() {
        return Tax;
    }

    public void setTax(String tax) {
        Tax = tax;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public List<TopUp> getTopUp() {
        return topUp;
    }

    public void setTopUp(List<TopUp> topUp) {
        this.topUp = topUp;
    }

}
