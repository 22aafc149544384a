/*
 * Pairs one process code with its total amount, both strings. DiscountTaxRequest carries a list of
 * these entries.
 */
package com.teltera.qdcpos.rest.transferobjects.bookingdata;

public class ProcessCodeDetail {
    private String ProcessCode;
    private String TotalAmount;

    public String getProcessCode() {
        return ProcessCode;
    }

    public void setProcessCode(String processCode) {
        ProcessCode = processCode;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }
}
