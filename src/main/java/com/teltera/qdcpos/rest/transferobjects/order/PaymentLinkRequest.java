/*
 * Names one or more bookings for a client and branch together with a link option and contact
 * details, as a serializable bean. The mobile number and email are both held whatever linkOption
 * says; nothing here picks between them or validates either.
 */
package com.teltera.qdcpos.rest.transferobjects.order;

import java.io.Serializable;
import java.util.ArrayList;

public class PaymentLinkRequest implements Serializable {
    private String ClientID;
    private String BranchID;
    /**
     * Typed as ArrayList rather than List, so the setter accepts only ArrayList and its
     * subclasses; the reference is stored and returned without copying and may be null or empty.
     */
    private ArrayList<String> BookingNumbers;
    private String linkOption;
    private String Mobile;
    private String Email;

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getClientID() {
        return ClientID;
    }

    public String getLinkOption() {
        return linkOption;
    }

    public void setLinkOption(String linkOption) {
        this.linkOption = linkOption;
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

    public ArrayList<String> getBookingNumbers() {
        return BookingNumbers;
    }

    public void setBookingNumbers(ArrayList<String> bookingNumbers) {
        BookingNumbers = bookingNumbers;
    }
}
