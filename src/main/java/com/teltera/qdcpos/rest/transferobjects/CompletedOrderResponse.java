/*
 * Holds one completed order's booking number, order and delivery dates, net amount, quantity and
 * branch code and name as strings. It implements Serializable so Java serialization can write and
 * restore it.
 */
package com.teltera.qdcpos.rest.transferobjects;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID the JVM derives one from the class structure, so adding or
 * removing fields makes earlier serialized copies unreadable.
 */
public class CompletedOrderResponse implements Serializable {

    private String BookingNumber;
    private String OrderDate;
    private String DeliveredOn;
    /**
     * NetAmount and Quantity are text, so parse them before any arithmetic and expect a
     * NumberFormatException on empty or non-numeric values.
     */
    private String NetAmount;
    private String Quantity;
    private String BranchCode;
    private String BranchName;

    public String getBookingNumber() {
        return BookingNumber;
    }

    public void setBookingNumber(String bookingNumber) {
        BookingNumber = bookingNumber;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }

    public String getDeliveredOn() {
        return DeliveredOn;
    }

    public void setDeliveredOn(String deliveredOn) {
        DeliveredOn = deliveredOn;
    }

    public String getNetAmount() {
        return NetAmount;
    }

    public void setNetAmount(String netAmount) {
        NetAmount = netAmount;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getBranchCode() {
        return BranchCode;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }
}
