/*
 * Holds one pickup scheduling request as a mutable bean with a no-argument constructor and a
 * getter/setter pair per field. Each setter stores its argument unchanged and each getter hands it
 * back, with no validation or derived values. Besides the customer and branch identifiers and the
 * pickup slot, it also carries drop-off date and time, special instructions, a pickup source and a
 * services string.
 */
package com.teltera.qdcpos.rest.transferobjects;

public class SchedulePickupRequest {
    private String ClientID;
    private String BranchID;
    private String CustomerCode;
    /**
     * Pickup and drop-off dates and times are raw strings. Nothing here parses them or checks that
     * drop-off comes after pickup, so any ordering rule must be enforced by whoever builds or
     * consumes the request.
     */
    private String PickupDate;
    private String PickupTime;
    /**
     * This primitive int defaults to 0 when unset, unlike the String fields, which default to
     * null.
     */
    private int Flag;
    private String PickupNumber;
    private String ExpressDeliveryID;
    private String SpecialInstruction;
    private String DropOffDate;
    private String DropOffTime;
    private String PickUpSource;
    /**
     * This is a single string rather than a list, and any separation of several services inside it
     * is not interpreted here.
     */
    private String Services;

    public String getPickUpSource() {
        return PickUpSource;
    }

    public void setPickUpSource(String pickUpSource) {
        PickUpSource = pickUpSource;
    }

    public String getServices() {
        return Services;
    }

    public void setServices(String services) {
        Services = services;
    }

    public SchedulePickupRequest() {
    }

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

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public String getPickupDate() {
        return PickupDate;
    }

    public void setPickupDate(String pickupDate) {
        PickupDate = pickupDate;
    }

    public String getPickupTime() {
        return PickupTime;
    }

    public void setPickupTime(String pickupTime) {
        PickupTime = pickupTime;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }

    public String getPickupNumber() {
        return PickupNumber;
    }

    public void setPickupNumber(String pickupNumber) {
        PickupNumber = pickupNumber;
    }

    public String getExpressDeliveryID() {
        return ExpressDeliveryID;
    }

    public void setExpressDeliveryID(String expressDeliveryID) {
        ExpressDeliveryID = expressDeliveryID;
    }

    public String getSpecialInstruction() {
        return SpecialInstruction;
    }

    public void setSpecialInstruction(String specialInstruction) {
        SpecialInstruction = specialInstruction;
    }

    public String getDropOffDate() {
        return DropOffDate;
    }

    public void setDropOffDate(String dropOffDate) {
        DropOffDate = dropOffDate;
    }

    public String getDropOffTime() {
        return DropOffTime;
    }

    public void setDropOffTime(String dropOffTime) {
        DropOffTime = dropOffTime;
    }
}
