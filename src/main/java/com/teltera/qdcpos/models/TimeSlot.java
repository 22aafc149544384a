/*
 * Holds one String, Slots, which stays null until setSlots runs.
 */
package com.teltera.qdcpos.models;

public class TimeSlot
{
    private String Slots;

    public String getSlots() {
        return Slots;
    }

    public void setSlots(String slots) {
        Slots = slots;
    }
}
