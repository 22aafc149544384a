/*
 * Holds the three strings returned for an assignment, AssignID, Status and Reason, each null until
 * set. RechargePackageResponse has the same three fields.
 */
package com.teltera.qdcpos.rest.transferobjects.qdcpackages;

import java.io.Serializable;

public class AssignPackageResponse implements Serializable {
    /**
     * All three are declared in one statement, so they share the private String type and have no
     * initial value.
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
