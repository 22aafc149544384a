/*
 * Holds one row of text values (ProcessCode, ItemId, ItemQty, ItemRate, TotalAmount, ItemCategory,
 * ItemName) plus a list of TopUp objects. It is the element type of the list in
 * PiecePackageBookingDisTaxRequest.
 */
package com.teltera.qdcpos.rest.transferobjects.qdcpackages.packagebooking;

import com.teltera.qdcpos.rest.transferobjects.order.TopUp;

import java.io.Serializable;
import java.util.List;

public class PieceProcessCodeDetails implements Serializable {
    private String ProcessCode;
    private String ItemId;
    /**
     * Quantity, rate and total are independent strings. Nothing here computes TotalAmount from
     * ItemQty and ItemRate or checks that the three agree, so the caller must set all of them.
     */
    private String ItemQty;
    private String ItemRate;
    private String TotalAmount;
    /**
     * Unlike the capitalized fields, this one has a lower-case name, so the field and the bean
     * property are both called topUp. It is null until setTopUp runs, and the list is kept by
     * reference.
     */
    private List<TopUp> topUp;
    private String ItemCategory;
    private String ItemName;

    public String getProcessCode() {
        return ProcessCode;
    }

    public void setProcessCode(String processCode) {
        ProcessCode = processCode;
    }

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public String getItemQty() {
        return ItemQty;
    }

    public void setItemQty(String itemQty) {
        ItemQty = itemQty;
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

    public String getItemCategory() {
        return ItemCategory;
    }

    public void setItemCategory(String itemCategory) {
        ItemCategory = itemCategory;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }
}
