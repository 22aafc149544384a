/*
 * Holds a short customer summary as string fields: the count of pending garments, the pending
 * amount and its currency, a dial number, and a service-selection flag.
 */
package com.teltera.qdcpos.rest.transferobjects.customers;

public class CustomerSummary {

    /**
     * Counts and amounts are text, so a value such as "3" or "120.50" must be parsed before any
     * arithmetic, and PendingAmount is to be read together with Currency.
     */
    private String PendingGarments;
    private String PendingAmount;
    private String Currency;
    private String DialNumber;
    private String IsServiceSelectionON;

    public String getPendingGarments() {
        return PendingGarments;
    }

    public void setPendingGarments(String pendingGarments) {
        PendingGarments = pendingGarments;
    }

    public String getPendingAmount() {
        return PendingAmount;
    }

    public void setPendingAmount(String pendingAmount) {
        PendingAmount = pendingAmount;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public String getDialNumber() {
        return DialNumber;
    }

    public void setDialNumber(String dialNumber) {
        DialNumber = dialNumber;
    }

    public String getIsServiceSelectionON() {
        return IsServiceSelectionON;
    }

    public void setIsServiceSelectionON(String isServiceSelectionON) {
        IsServiceSelectionON = isServiceSelectionON;
    }
}
