/*
 * Describes one payment method: an integer id, name, description, active and configuration flags
 * held as Strings, whether a payment link is active, and a list of key and value settings. The
 * settings are instances of an inner class, so each is tied to an enclosing PaymentMethodDetail.
 */
package com.teltera.qdcpos.rest.transferobjects;

import java.util.List;

public class PaymentMethodDetail {

    public int getPaymentMethodID() {
        return PaymentMethodID;
    }

    public void setPaymentMethodID(int paymentMethodID) {
        PaymentMethodID = paymentMethodID;
    }

    public String getPaymentMethodName() {
        return PaymentMethodName;
    }

    public void setPaymentMethodName(String paymentMethodName) {
        PaymentMethodName = paymentMethodName;
    }

    public String getPaymentMethodDescription() {
        return PaymentMethodDescription;
    }

    public void setPaymentMethodDescription(String paymentMethodDescription) {
        PaymentMethodDescription = paymentMethodDescription;
    }

    public String getActive() {
        return Active;
    }

    public void setActive(String active) {
        Active = active;
    }

    public String getIsSameConfig() {
        return IsSameConfig;
    }

    public void setIsSameConfig(String isSameConfig) {
        IsSameConfig = isSameConfig;
    }

    public String getIsPaymentLinkActive() {
        return IsPaymentLinkActive;
    }

    public void setIsPaymentLinkActive(String isPaymentLinkActive) {
        IsPaymentLinkActive = isPaymentLinkActive;
    }

    public List<PaymentVariables> getPaymentVariables() {
        return PaymentVariables;
    }

    public void setPaymentVariables(List<PaymentVariables> paymentVariables) {
        PaymentVariables = paymentVariables;
    }

    /**
     * The one int field; it defaults to 0 when never set, so a method with id 0 looks the same as
     * a missing id.
     */
    private int PaymentMethodID;
    private String PaymentMethodName;
    private String PaymentMethodDescription;
    /**
     * Active, IsSameConfig and IsPaymentLinkActive are Strings, so callers compare their text
     * rather than testing a boolean.
     */
    private String Active;
    private String IsSameConfig;
    private String IsPaymentLinkActive;
    /**
     * Starts as null until set.
     */
    private List<PaymentVariables> PaymentVariables;


    /**
     * Inner class: creating one needs a PaymentMethodDetail instance, as in method.new
     * PaymentVariables(); duplicate keys are not prevented.
     */
    public class PaymentVariables {

        public String getKey() {
            return Key;
        }

        public void setKey(String key) {
            Key = key;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }

        private String Key;
        private String Value;

    }

}
