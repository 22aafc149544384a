/*
 * Body that PickupRestClient.cancelPickup posts to SchedulePickup, carrying client and branch IDs,
 * the customer code, pickup and drop-off dates, times and numbers, an express delivery ID, a
 * special instruction, a flag and a cancel reason. Every field is a String except Flag, and
 * nothing is validated, so the server receives exactly what the caller set.
 */
package com.teltera.qdcpos.rest.transferobjects;

public class CancelRequest {

    private String ClientID;
    private String BranchID;
    private String CustomerCode;
    /**
     * Dates and times are free-form strings, so their format must match what the server parses.
     */
    private String PickupDate;
    private String PickupTime;
    /**
     * Primitive int, so an unset Flag defaults to 0 while unset String fields stay null, and a
     * serializer cannot tell an unset Flag from one set to 0.
     */
    private int Flag;
    private String PickupNumber;
    private String ExpressDeliveryID;
    private String SpecialInstruction;
    private String DropOffDate;
    private String DropOffTime;
    /**
     * The field shares its name with the CancelReason class in this package, but inside this class
     * the identifier always refers to the field.
     */
    private String CancelReason;
    /**
     * Pickup and drop-off numbers are separate fields, and either may be left null.
     */
    private String DropOffNumber;

    public String getClientID() {
        return ClientID;
    }

    public void setClientID(String clientID) {
        this.ClientID = clientID;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        this.BranchID = branchID;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.CustomerCode = customerCode;
    }

    public String getPickupDate() {
        return PickupDate;
    }

    public void setPickupDate(String pickupDate) {
        this.PickupDate = pickupDate;
    }

    public String getPickupTime() {
        return PickupTime;
    }

    public void setPickupTime(String pickupTime) {
        this.PickupTime = pickupTime;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        this.Flag = flag;
    }

    public String getPickupNumber() {
        return PickupNumber;
    }

    public void setPickupNumber(String pickupNumber) {
        this.PickupNumber = pickupNumber;
    }

    public String getExpressDeliveryID() {
        return ExpressDeliveryID;
    }

    public void setExpressDeliveryID(String expressDeliveryID) {
        this.ExpressDeliveryID = expressDeliveryID;
    }

    public String getSpecialInstruction() {
        return SpecialInstruction;
    }

    public void setSpecialInstruction(String specialInstruction) {
        this.SpecialInstruction = specialInstruction;
    }

    public String getDropOffDate() {
        return DropOffDate;
    }

    public void setDropOffDate(String dropOffDate) {
        this.DropOffDate = dropOffDate;
    }

    public String getDropOffTime() {
        return DropOffTime;
    }

    public void setDropOffTime(String dropOffTime) {
        this.DropOffTime = dropOffTime;
    }

    public String getCancelReason() {
        return CancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.CancelReason = cancelReason;
    }

    public String getDropOffNumber() {
        return DropOffNumber;
    }

    public void setDropOffNumber(String dropOffNumber) {
        this.DropOffNumber = dropOffNumber;
    }
}
