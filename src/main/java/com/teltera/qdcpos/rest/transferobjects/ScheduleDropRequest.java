/*
 * Carries the fields of one drop-off scheduling request as a mutable bean. An empty instance is
 * built with the no-argument constructor and filled through setters, and every getter returns
 * exactly what was last set. No field is checked, parsed or defaulted here.
 */
package com.teltera.qdcpos.rest.transferobjects;

public class ScheduleDropRequest {
    private String ClientID;
    private String BranchID;
    private String CustomerCode;
    /**
     * Date and time are kept as separate raw strings with no enforced format, so the reader has to
     * combine and interpret them.
     */
    private String DropOffDate;
    private String DropOffTime;
    /**
     * Because this is a primitive int, an instance whose setter was never called reports 0, which
     * cannot be told apart from an explicit 0. The String fields instead stay null until set.
     */
    private int Flag;
    private String PickupNumber;
    private String DropOffNumber;
    private String BookingNo;

    public ScheduleDropRequest() {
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

    public String getDropOffNumber() {
        return DropOffNumber;
    }

    public void setDropOffNumber(String dropOffNumber) {
        DropOffNumber = dropOffNumber;
    }

    public String getBookingNo() {
        return BookingNo;
    }

    public void setBookingNo(String bookingNo) {
        BookingNo = bookingNo;
    }
}
