/*
 * Holds five strings for a slip request: ClientID, BranchID, AssignId, SlipType and an
 * IsMobileSlip flag. There are no checks, and every field is null until set.
 */
package com.teltera.qdcpos.rest.transferobjects.qdcpackages;

import java.io.Serializable;

public class PackageSlipRequest implements Serializable {
    private String ClientID;
    private String BranchID;
    /**
     * The field and its accessors are spelled AssignId with a lower-case d, unlike AssignID in the
     * assign and recharge classes, so getAssignId and setAssignId are the names to call here.
     */
    private String AssignId;
    private String SlipType;
    private String IsMobileSlip;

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

    public String getAssignId() {
        return AssignId;
    }

    public void setAssignId(String assignId) {
        AssignId = assignId;
    }

    public String getSlipType() {
        return SlipType;
    }

    public void setSlipType(String slipType) {
        SlipType = slipType;
    }

    public String getIsMobileSlip() {
        return IsMobileSlip;
    }

    public void setIsMobileSlip(String isMobileSlip) {
        IsMobileSlip = isMobileSlip;
    }
}
