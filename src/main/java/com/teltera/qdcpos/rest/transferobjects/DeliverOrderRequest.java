/*
 * Holds the client, branch, booking number and date, barcodes, user name, delivery message,
 * customer signature and delivery date of a delivery as strings. Accessors only store and return
 * values, with no checks.
 */
package com.teltera.qdcpos.rest.transferobjects;

public class DeliverOrderRequest {

    /**
     * These Id fields end in a lowercase d, unlike ClientID and BranchID in the other request
     * classes, so the two spellings produce different field-name keys.
     */
    private String ClientId;
    private String BranchId;
    private String BookingNo;
    private String BookingDate;
    private String AllBarCode;
    private String UserName;
    private String DeliveryMsg;
    /**
     * A String, so signature data must already be encoded as text before it is set.
     */
    private String CustomerSignature;

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        this.ClientId = clientId;
    }

    public String getBranchId() {
        return BranchId;
    }

    public void setBranchId(String branchId) {
        this.BranchId = branchId;
    }

    public String getBookingNo() {
        return BookingNo;
    }

    public void setBookingNo(String bookingNo) {
        this.BookingNo = bookingNo;
    }

    public String getBookingDate() {
        return BookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.BookingDate = bookingDate;
    }

    public String getAllBarCode() {
        return AllBarCode;
    }

    public void setAllBarCode(String allBarCode) {
        this.AllBarCode = allBarCode;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public String getDeliveryMsg() {
        return DeliveryMsg;
    }

    public void setDeliveryMsg(String deliveryMsg) {
        this.DeliveryMsg = deliveryMsg;
    }

    public String getCustomerSignature() {
        return CustomerSignature;
    }

    public void setCustomerSignature(String customerSignature) {
        this.CustomerSignature = customerSignature;
    }

    /**
     * Declared after the accessors and spelled with a lowercase second d, so its accessors are
     * getDeliverydate and setDeliverydate, and a field-name-based serializer uses that exact
     * spelling.
     */
    private String Deliverydate;

    public String getDeliverydate() {
        return Deliverydate;
    }

    public void setDeliverydate(String deliverydate) {
        Deliverydate = deliverydate;
    }
}
