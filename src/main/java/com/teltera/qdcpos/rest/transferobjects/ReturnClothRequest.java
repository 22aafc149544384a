/*
 * Request to return one item, identified by its barcode, for a client and branch, with an amount,
 * the item's delivery status and the user name. Every field is a String, so the amount is passed
 * on unparsed.
 */
package com.teltera.qdcpos.rest.transferobjects;

public class ReturnClothRequest {

    public String getClientID() {
        return ClientID;
    }

    public void setClientID(String clientID) {
        ClientID = clientID;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public String getBarcode() {
        return Barcode;
    }

    public void setBarcode(String barcode) {
        Barcode = barcode;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getDeliverItemStatus() {
        return DeliverItemStatus;
    }

    public void setDeliverItemStatus(String deliverItemStatus) {
        DeliverItemStatus = deliverItemStatus;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * Each request holds exactly one barcode, so returning several items needs one request per
     * item.
     */
    private String ClientID;
    private String BranchID;
    private String Barcode;
    private String Amount;
    private String DeliverItemStatus;
    private String UserName;
}
