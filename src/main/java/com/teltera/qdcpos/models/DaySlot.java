/*
 * Pairs one pick-up date string with its list of TimeSlot entries; both stay null until set, and
 * the list is kept by reference.
 */
package com.teltera.qdcpos.models;

import java.util.List;

public class DaySlot
{
    private String PickUpDate;
    private List<TimeSlot> PickUpTime;

    public String getPickUpDate() {
        return PickUpDate;
    }

    public void setPickUpDate(String pickUpDate) {
        PickUpDate = pickUpDate;
    }

    public List<TimeSlot> getPickUpTime() {
        return PickUpTime;
    }

    public void setPickUpTime(List<TimeSlot> pickUpTime) {
        PickUpTime = pickUpTime;
    }
}
