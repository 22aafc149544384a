/*
 * One pending order: booking number and date, total, delivered and balance quantities, total paid
 * and pending amount, ready clothes, delivery date, status, store name and branch, plus a checked
 * flag. Values are Strings stored as given; nothing here derives the balance from the total and
 * delivered counts, so keeping them consistent is up to whoever fills them. It is Serializable so
 * it can be passed whole as a Java object.
 */
package com.teltera.qdcpos.rest.transferobjects;

import java.io.Serializable;

public class PendingOrder implements Serializable{
    /**
     * Quantities are text, so a total of "5" with "2" already delivered must be parsed before any
     * balance is checked.
     */
    private String BookingNumber;
    private String TotalQty;


    public String getBookingDate() {
        return BookingDate;
    }

    public void setBookingDate(String bookingDate) {
        BookingDate = bookingDate;
    }

    private String BookingDate;

    public String getBookingNumber() {
        return BookingNumber;
    }

    public void setBookingNumber(String bookingNumber) {
        BookingNumber = bookingNumber;
    }

    public String getTotalQty() {
        return TotalQty;
    }

    public void setTotalQty(String totalQty) {
        TotalQty = totalQty;
    }

    public String getAlreadyDelivered() {
        return AlreadyDelivered;
    }

    public void setAlreadyDelivered(String alreadyDelivered) {
        AlreadyDelivered = alreadyDelivered;
    }

    public String getBalQty() {
        return BalQty;
    }

    public void setBalQty(String balQty) {
        BalQty = balQty;
    }

    public String getTotalPay() {
        return TotalPay;
    }

    public void setTotalPay(String totalPay) {
        TotalPay = totalPay;
    }

    public String getPendingAmount() {
        return PendingAmount;
    }

    public void setPendingAmount(String pendingAmount) {
        PendingAmount = pendingAmount;
    }

    public String getReadyClothes() {
        return ReadyClothes;
    }

    public void setReadyClothes(String readyClothes) {
        ReadyClothes = readyClothes;
    }

    public String getDeliveryDate() {
        return DeliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        DeliveryDate = deliveryDate;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    /**
     * Most fields are declared together here, after their accessors; each accessor pairs with
     * exactly one field of the same name.
     */
    private String AlreadyDelivered;
    private String BalQty;
    private String TotalPay;
    private String PendingAmount;
    /**
     * Held as a String like the other counts, so it is compared by value only after parsing.
     */
    private String ReadyClothes;
    private String DeliveryDate;
    private String Status;
    private String StoreName;
    private String BranchID;


    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The only boolean and defaults to false, so every order starts unchecked until setChecked is
     * called.
     */
    private boolean checked;

}
