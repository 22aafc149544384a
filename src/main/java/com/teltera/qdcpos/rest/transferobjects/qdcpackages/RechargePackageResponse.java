/*
 * Holds the AssignID, Status and Reason strings for a recharge result, each null until set, with
 * the same fields and accessor names as AssignPackageResponse.
 */
package com.teltera.qdcpos.rest.transferobjects.qdcpackages;

public class RechargePackageResponse {
    /**
     * The three fields are declared in one statement, so they share the private String type and
     * have no initial value.
     */
    private String AssignID,Status,Reason;

    public String getAssignID() {
        return AssignID;
    }

    public void setAssignID(String assignID) {
        AssignID = assignID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }
}
