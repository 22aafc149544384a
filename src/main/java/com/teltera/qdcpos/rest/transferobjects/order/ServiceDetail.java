/*
 * Pairs a process code with a list of garment entries and serves as the element type of the order
 * request's service list.
 */
package com.teltera.qdcpos.rest.transferobjects.order;

import java.io.Serializable;
import java.util.List;

public class ServiceDetail implements Serializable {

    private String ProcessCode;
    /**
     * The explicit null equals the default, so getGarmentDetails returns null, not an empty list,
     * until a list is set.
     */
    private List<GarmentDetail> GarmentDetails = null;

    public String getProcessCode() {
        return ProcessCode;
    }

    public void setProcessCode(String processCode) {
        ProcessCode = processCode;
    }

    public List<GarmentDetail> getGarmentDetails() {
        return GarmentDetails;
    }

    public void setGarmentDetails(List<GarmentDetail> garmentDetails) {
        GarmentDetails = garmentDetails;
    }
}
