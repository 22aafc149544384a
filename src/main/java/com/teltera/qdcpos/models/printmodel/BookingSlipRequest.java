/*
 * Holds the client, branch and booking number that identify one booking slip, each as a string
 * with a plain getter and setter.
 */
package com.teltera.qdcpos.models.printmodel;

import java.io.Serializable;

public class BookingSlipRequest implements Serializable {
    /**
     * Field names keep their capitals, so a serializer that maps by field name, such as Gson by
     * default, writes keys like "ClientID".
     */
    private String ClientID;
    private String BranchID;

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

    public String getBookingNumber() {
        return BookingNumber;
    }

    public void setBookingNumber(String bookingNumber) {
        BookingNumber = bookingNumber;
    }

    private String BookingNumber;
}
