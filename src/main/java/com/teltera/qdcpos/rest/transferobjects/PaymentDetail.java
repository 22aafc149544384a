/*
 * Names one booking at one branch; PayRequest holds a list of these to say which bookings a
 * payment applies to.
 */
package com.teltera.qdcpos.rest.transferobjects;

import java.io.Serializable;

public class PaymentDetail implements Serializable{

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public String getBookingNumber() {
        return BookingNumber;
    }

    public void setBookingNumber(String bookingNumber) {
        BookingNumber = bookingNumber;
    }

    private String BranchID;
    private String BookingNumber;

}
