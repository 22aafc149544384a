/*
 * Holds a payment ID and an adjustment type as plain strings with accessors, and no value is
 * checked or converted.
 */
package com.teltera.qdcpos.rest.transferobjects;

public class AdjustmentModes {

    /**
     * Setters assign these capitalised fields without this because the parameter names differ in
     * case.
     */
    private String PaymentID;
    private String AdjustmentType;

    public String getPaymentID() {
        return PaymentID;
    }

    public void setPaymentID(String paymentID) {
        PaymentID = paymentID;
    }

    public String getAdjustmentType() {
        return AdjustmentType;
    }

    public void setAdjustmentType(String adjustmentType) {
        AdjustmentType = adjustmentType;
    }
}
