/*
 * Carries a status string plus two slip texts, BookingSlipData and BookingSlipDataStore, through
 * plain getters and setters; nothing here reads or checks the status.
 */
package com.teltera.qdcpos.models.printmodel;

import java.io.Serializable;

public class BookingSlipResponse implements Serializable {
    private String Status;
    private String BookingSlipData;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getBookingSlipData() {
        return BookingSlipData;
    }

    public void setBookingSlipData(String bookingSlipData) {
        BookingSlipData = bookingSlipData;
    }

    public String getBookingSlipDataStore() {
        return BookingSlipDataStore;
    }

    public void setBookingSlipDataStore(String bookingSlipDataStore) {
        BookingSlipDataStore = bookingSlipDataStore;
    }

    /**
     * Kept apart from BookingSlipData, so setting one slip text leaves the other unchanged.
     */
    private String BookingSlipDataStore;
}
