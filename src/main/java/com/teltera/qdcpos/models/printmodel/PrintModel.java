/*
 * Request body that LoginRestClient.printModel posts to ask for a booking slip, naming client,
 * branch and booking number plus two flags, IsMobileSlip and isComparing, all held as strings
 * rather than booleans.
 */
package com.teltera.qdcpos.models.printmodel;

public class PrintModel {
    public String getIsMobileSlip() {
        return IsMobileSlip;
    }

    public void setIsMobileSlip(String isMobileSlip) {
        IsMobileSlip = isMobileSlip;
    }

    private String ClientID;
    private String IsMobileSlip;
    private String BranchID;
    private String BookingNumber;

    public String getIsComparing() {
        return isComparing;
    }

    public void setIsComparing(String isComparing) {
        this.isComparing = isComparing;
    }

    /**
     * Unlike the other fields this one starts lower-case, so with Gson's default naming it is sent
     * under the key "isComparing" while the rest go out capitalised.
     */
    private String isComparing;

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

}
