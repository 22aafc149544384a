/*
 * Pairs a list of ProcessDetail objects with item details held as one string.
 */
package com.teltera.qdcpos.rest.transferobjects.bookingdata;

import java.util.List;

public class BookingMasterDataResponse {
    private List<ProcessDetail> ProcessDetails;
    /**
     * Kept as one String, unlike the structured process list, so any structure inside it is the
     * reader's to parse.
     */
    private String ItemDetails;

    public BookingMasterDataResponse() {
    }

    public List<ProcessDetail> getProcessDetails() {
        return ProcessDetails;
    }

    public void setProcessDetails(List<ProcessDetail> processDetails) {
        ProcessDetails = processDetails;
    }

    public String getItemDetails() {
        return ItemDetails;
    }

    public void setItemDetails(String itemDetails) {
        ItemDetails = itemDetails;
    }
}
