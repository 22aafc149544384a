/*
 * Matches PiecePackageBookingDisTaxRequest field for field, except that its list holds
 * WeightProcessCodeDetails rows. The two classes share no supertype, so code that handles both
 * must treat each one separately.
 */
package com.teltera.qdcpos.rest.transferobjects.qdcpackages.packagebooking;

import java.io.Serializable;
import java.util.List;

public class WeightPackageBookingDisTaxRequest implements Serializable {
    private String ClientId;
    private String BranchId;
    private String CustomerCode;
    private String TaxType;
    /**
     * Held and returned by reference with no copy. The list starts null, and each element must be
     * Serializable at run time for this object to serialize.
     */
    private List<WeightProcessCodeDetails> ProcessCodeDetails;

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

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public String getTaxType() {
        return TaxType;
    }

    public void setTaxType(String taxType) {
        TaxType = taxType;
    }

    public List<WeightProcessCodeDetails> getProcessCodeDetails() {
        return ProcessCodeDetails;
    }

    public void setProcessCodeDetails(List<WeightProcessCodeDetails> processCodeDetails) {
        ProcessCodeDetails = processCodeDetails;
    }
}
