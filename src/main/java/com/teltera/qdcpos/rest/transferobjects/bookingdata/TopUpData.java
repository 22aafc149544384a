/*
 * Names one top-up process by code and name, and both values are null until set.
 * CustomizationResponse carries a list of these.
 */
package com.teltera.qdcpos.rest.transferobjects.bookingdata;

public class TopUpData {
    private String ProcessCode;
    private String ProcessName;

    public String getProcessCode() {
        return ProcessCode;
    }

    public void setProcessCode(String processCode) {
        ProcessCode = processCode;
    }

    public String getProcessName() {
        return ProcessName;
    }

    public void setProcessName(String processName) {
        ProcessName = processName;
    }
}
