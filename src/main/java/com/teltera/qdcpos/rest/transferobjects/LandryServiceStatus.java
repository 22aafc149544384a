/*
 * Holds a single status string with a getter and setter.
 */
package com.teltera.qdcpos.rest.transferobjects;

public class LandryServiceStatus {

    private String Status;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
