/*
 * Describes a process by name and code together with a list of category names.
 * BookingMasterDataResponse carries a list of these.
 */
package com.teltera.qdcpos.rest.transferobjects.bookingdata;

import java.util.List;

public class ProcessDetail {
    private String ProcessName;
    private String ProcessCode;
    /**
     * The setter keeps the caller's list itself, not a copy, and the field stays null until set.
     */
    private List<String> CategoryName;

    public String getProcessName() {
        return ProcessName;
    }

    public void setProcessName(String processName) {
        ProcessName = processName;
    }

    public String getProcessCode() {
        return ProcessCode;
    }

    public void setProcessCode(String processCode) {
        ProcessCode = processCode;
    }

    public List<String> getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(List<String> categoryName) {
        CategoryName = categoryName;
    }
}
