/*
 * Summary of money and status for one order: customer code and name, quantity, gross, due and
 * discount amounts, payment made, balance adjustment, service tax, the inclusive/exclusive
 * setting, branch, booking date and completion status. Every field is a String, so the class does
 * no arithmetic; any relation between gross, discount, tax and due amounts is decided outside it.
 * It is Serializable, so it can be passed whole between components that use Java serialization.
 */
package com.teltera.qdcpos.rest.transferobjects;

import java.io.Serializable;

public class OrderAmountSummary implements Serializable {

    /**
     * Fields and accessors are spread through the class, but each getter and setter pairs with
     * exactly one field of the same name.
     */
    private String CustomerCode;

    public String getCustomerName() {
        return CustomerName;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    private String CustomerName;

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    private String Quantity;

    public String getGrossAmount() {
        return GrossAmount;
    }

    public void setGrossAmount(String grossAmount) {
        GrossAmount = grossAmount;
    }

    /**
     * All amount fields hold text, so for example a due amount of "150.00" must be parsed before
     * it can be compared or summed.
     */
    private String GrossAmount;



    private String DueAmount;
    private String ServiceTax;
    /**
     * Stored as given; nothing in the class reads it to work out tax.
     */
    private String InclusiveExclusive;
    private String BranchID;

    public String getBookingDiscount() {
        return BookingDiscount;
    }

    public void setBookingDiscount(String bookingDiscount) {
        BookingDiscount = bookingDiscount;
    }

    private String BookingDiscount;
    private String PaymentMade;
    private String BalanceAdjust;

    public String getPaymentMade() {
        return PaymentMade;
    }

    public void setPaymentMade(String paymentMade) {
        PaymentMade = paymentMade;
    }

    public String getBalanceAdjust() {
        return BalanceAdjust;
    }

    public void setBalanceAdjust(String balanceAdjust) {
        BalanceAdjust = balanceAdjust;
    }


    public String getDueAmount() {
        return DueAmount;
    }

    public void setDueAmount(String dueAmount) {
        DueAmount = dueAmount;
    }

    public String getServiceTax() {
        return ServiceTax;
    }

    public void setServiceTax(String serviceTax) {
        ServiceTax = serviceTax;
    }





    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }


    public String getIsOrderCompleted() {
        return IsOrderCompleted;
    }

    public void setIsOrderCompleted(String isOrderCompleted) {
        IsOrderCompleted = isOrderCompleted;
    }

    /**
     * Completion is a String rather than a boolean, so callers must compare its text instead of
     * testing a flag.
     */
    private String IsOrderCompleted;
    public String getBookingDate() {
        return BookingDate;
    }

    public void setBookingDate(String bookingDate) {
        BookingDate = bookingDate;
    }

    private String BookingDate;

    public String getInclusiveExclusive() {
        return InclusiveExclusive;
    }

    public void setInclusiveExclusive(String inclusiveExclusive) {
        InclusiveExclusive = inclusiveExclusive;
    }
}
