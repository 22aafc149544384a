/*
 * Wraps a single status string, null until set, with a no-argument constructor for empty
 * construction.
 */
package com.teltera.qdcpos.rest.transferobjects;

public class SubmitOrderResponse {
    private String Status;

    public SubmitOrderResponse() {
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
