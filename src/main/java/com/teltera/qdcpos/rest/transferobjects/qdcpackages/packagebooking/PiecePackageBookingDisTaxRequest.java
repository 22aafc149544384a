/*
 * Gathers four text identifiers and a list of PieceProcessCodeDetails rows into one serializable
 * object. All values are stored exactly as set, nothing is validated, and the list stays null
 * until setProcessCodeDetails runs.
 */
package com.teltera.qdcpos.rest.transferobjects.qdcpackages.packagebooking;

import java.io.Serializable;
import java.util.List;

public class PiecePackageBookingDisTaxRequest implements Serializable {
    private String ClientId;
    private String BranchId;
    private String CustomerCode;
    private String TaxType;
    /**
     * The list is stored and returned by reference, not copied, so adding to it after
     * setProcessCodeDetails also changes what this object holds. Each element, including its TopUp
     * entries, must be Serializable at run time for the whole object to serialize.
     */
    private List<PieceProcessCodeDetails> ProcessCodeDetails;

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

    public List<PieceProcessCodeDetails> getProcessCodeDetails() {
        return ProcessCodeDetails;
    }

    public void setProcessCodeDetails(List<PieceProcessCodeDetails> processCodeDetails) {
        ProcessCodeDetails = processCodeDetails;
    }
}
