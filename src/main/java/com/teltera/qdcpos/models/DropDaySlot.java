/*
 * Pairs one drop-off date string with its list of TimeSlot entries, in the same shape as DaySlot;
 * both stay null until set, and the list is kept by reference.
 */
package com.teltera.qdcpos.models;

import java.util.List;

public class DropDaySlot
{
    private String DropDateDate;
    private List<TimeSlot> DropOffTime;

    public String getDropDateDate() {
        return DropDateDate;
    }

    public void setDropDateDate(String dropDateDate) {
        DropDateDate = dropDateDate;
    }

    public List<TimeSlot> getDropOffTime() {
        return DropOffTime;
    }

    public void setDropOffTime(List<TimeSlot> dropOffTime) {
        DropOffTime = dropOffTime;
    }
}
