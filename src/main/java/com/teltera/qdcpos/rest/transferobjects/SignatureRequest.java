/*
 * Pairs a booking number with a customer signature, scoped by client and branch IDs, in a mutable
 * bean whose setters store values unchanged.
 */
package com.teltera.qdcpos.rest.transferobjects;

public class SignatureRequest {
    private String ClientID;
    private String BranchID;
    private String BookingNumber;
    /**
     * The signature travels as a single String, and this class applies no encoding, size limit or
     * emptiness check.
     */
    private String CustomerSignature;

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

    public String getCustomerSignature() {
        return CustomerSignature;
    }

    public void setCustomerSignature(String customerSignature) {
        CustomerSignature = customerSignature;
    }
}
