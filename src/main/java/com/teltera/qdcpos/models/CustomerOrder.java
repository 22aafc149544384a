/*
 * Holds the name, phone and address of the customer a booking is for. CustomerDetailsActivity
 * fills these three through their setters and stores the object in OrdersCache.currentCustomer.
 * The order number has only a getter, so it stays null unless something outside this class sets
 * it.
 */
package com.teltera.qdcpos.models;

/**
 * The customer an order is being booked for (OrdersCache.currentCustomer).
 */
public class CustomerOrder {
    private String CustomerName;
    private String CutomerPhone;
    private String CustomerAddress;
    private String OrderNumber;

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getCutomerPhone() {
        return CutomerPhone;
    }

    public void setCutomerPhone(String cutomerPhone) {
        CutomerPhone = cutomerPhone;
    }

    public String getCustomerAddress() {
        return CustomerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        CustomerAddress = customerAddress;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }
}
