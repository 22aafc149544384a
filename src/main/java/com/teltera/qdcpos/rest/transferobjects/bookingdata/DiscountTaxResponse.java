/*
 * Returns discount and tax amounts as strings together with a message, with a no-argument
 * constructor that leaves all three null.
 */
package com.teltera.qdcpos.rest.transferobjects.bookingdata;

public class DiscountTaxResponse {
    /**
     * Amounts stay as text, so any rounding or numeric format is whatever the producer wrote.
     */
    private String DiscountAmount;
    private String TaxAmount;
    private String message;

    public DiscountTaxResponse() {
    }

    public String getDiscountAmount() {
        return DiscountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        DiscountAmount = discountAmount;
    }

    public String getTaxAmount() {
        return TaxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        TaxAmount = taxAmount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
