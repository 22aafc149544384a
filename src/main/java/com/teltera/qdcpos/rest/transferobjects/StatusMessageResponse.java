/*
 * Carries a status and a text. getReason and setReason read and write the field named message,
 * since no accessor uses that name.
 */
package com.teltera.qdcpos.rest.transferobjects;

public class StatusMessageResponse {
    private String Status;
    private String message;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getReason() {
        return message;
    }

    public void setReason(String reason) {
        message = reason;
    }
}
