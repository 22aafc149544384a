/*
 * Pairs a payment id with its type name, both held as Strings.
 */
package com.teltera.qdcpos.rest.transferobjects;

public class PaymentModes {
    private String PaymentID;
    private String PaymentType;

    public String getPaymentID() {
        return PaymentID;
    }

    public void setPaymentID(String paymentID) {
        PaymentID = paymentID;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

}
