/*
 * Keeps three text values, BranchId, BranchCode and BranchName, in a serializable bean. The
 * setters store the given string as is, null included, and the getters return it unchanged.
 */
package com.teltera.qdcpos.rest.transferobjects.qdcpackages;

import java.io.Serializable;

public class StoreDataPackages implements Serializable {
    private String BranchId;
    private String BranchCode;
    private String BranchName;

    public String getBranchId() {
        return BranchId;
    }

    public void setBranchId(String branchId) {
        BranchId = branchId;
    }

    public String getBranchCode() {
        return BranchCode;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }
}
