/*
 * Holds a single holiday string with a getter and setter.
 */
package com.teltera.qdcpos.rest.transferobjects;

public class HolidayModel {

    private String Holiday;

    public String getHoliday() {
        return Holiday;
    }

    public void setHoliday(String holiday) {
        Holiday = holiday;
    }
}
