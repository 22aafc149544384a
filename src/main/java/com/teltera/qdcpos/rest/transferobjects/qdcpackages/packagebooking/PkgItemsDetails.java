/*
 * Holds one package line as text values plus a TopUp list. It has the fields of
 * PieceProcessCodeDetails without ItemCategory and ItemName, and adds Tax and Discount.
 * PkgProcessCodeDetails keeps a list of these rows.
 */
package com.teltera.qdcpos.rest.transferobjects.qdcpackages.packagebooking;

import com.teltera.qdcpos.rest.transferobjects.order.TopUp;

import java.io.Serializable;
import java.util.List;

public class PkgItemsDetails implements Serializable {
    private String ProcessCode;
    private String ItemId;
    private String ItemQty;
    private String ItemRate;
    private String TotalAmount;
    /**
     * Tax and Discount are stored as given and are not derived from TotalAmount or ItemRate here,
     * so whoever fills this row must supply both.
     */
    private String Tax;
    private String Discount;
    /**
     * Starts null, unlike the pre-built list in WeightPkgItemDetails, so code reading getTopUp
     * must handle null.
     */
    private List<TopUp> topUp;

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
