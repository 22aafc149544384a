/*
 * Two-field mutable bean holding a status string and a reason string, both null until set and
 * never interpreted here.
 */
package com.teltera.qdcpos.rest.transferobjects;

public class SchedulePickupResponse {
    private String Status;
    private String Reason;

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
