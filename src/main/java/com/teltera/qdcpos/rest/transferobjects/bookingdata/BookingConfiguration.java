/*
 * Holds booking settings as five strings that the getters return unchanged. It declares no
 * constructor, so the implicit no-argument one leaves all of them null.
 */
package com.teltera.qdcpos.rest.transferobjects.bookingdata;

public class BookingConfiguration {
    /**
     * Every setting here is text, including the offset and the flag-like fields, so any numeric or
     * true/false meaning has to be parsed by the consumer. No value is rejected on set.
     */
    private String InclusiveExclusive;
    private String DefaultDiscountType;
    private String DefaultTime;
    private String DeliveryDateOffset;
    private String IsNetAmountDecimal;

    public String getInclusiveExclusive() {
        return InclusiveExclusive;
    }

    public void setInclusiveExclusive(String inclusiveExclusive) {
        InclusiveExclusive = inclusiveExclusive;
    }

    public String getDefaultDiscountType() {
        return DefaultDiscountType;
    }

    public void setDefaultDiscountType(String defaultDiscountType) {
        DefaultDiscountType = defaultDiscountType;
    }

    public String getDefaultTime() {
        return DefaultTime;
    }

    public void setDefaultTime(String defaultTime) {
        DefaultTime = defaultTime;
    }

    public String getDeliveryDateOffset() {
        return DeliveryDateOffset;
    }

    public void setDeliveryDateOffset(String deliveryDateOffset) {
        DeliveryDateOffset = deliveryDateOffset;
    }

    public String getIsNetAmountDecimal() {
        return IsNetAmountDecimal;
    }

    public void setIsNetAmountDecimal(String isNetAmountDecimal) {
        IsNetAmountDecimal = isNetAmountDecimal;
    }
}
