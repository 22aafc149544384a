/*
 * Carries the input for a discount and tax calculation: client and branch IDs, a discount rate, a
 * tax type, a flat-discount indicator and per-process-code totals. It only stores values through
 * setters, and no calculation happens here.
 */
package com.teltera.qdcpos.rest.transferobjects.bookingdata;

import java.util.List;

public class DiscountTaxRequest {
    private String ClientId;
    private String BranchId;
    /**
     * Rate and flat-type indicator are strings and are neither parsed nor cross-checked here, so a
     * rate that does not match the chosen type is accepted unchanged.
     */
    private String DiscountRate;
    private List<ProcessCodeDetail> ProcessCodeDetails;
    private String TaxType;
    private String IsDiscountTypeFlat;

    public DiscountTaxRequest() {
    }

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }

    public String getBranchId() {
        return BranchId;
    }

    public void setBranchId(String branchId) {
        BranchId = branchId;
    }

    public String getDiscountRate() {
        return DiscountRate;
    }

    public void setDiscountRate(String discountRate) {
        DiscountRate = discountRate;
    }

    public List<ProcessCodeDetail> getProcessCodeDetails() {
        return ProcessCodeDetails;
    }

    public void setProcessCodeDetails(List<ProcessCodeDetail> processCodeDetails) {
        ProcessCodeDetails = processCodeDetails;
    }

    public String getTaxType() {
        return TaxType;
    }

    public void setTaxType(String taxType) {
        TaxType = taxType;
    }

    public String getIsDiscountTypeFlat() {
        return IsDiscountTypeFlat;
    }

    public void setIsDiscountTypeFlat(String isDiscountTypeFlat) {
        IsDiscountTypeFlat = isDiscountTypeFlat;
    }
}
