/*
 * Pairs a list of pickup time slots with a list of dropoff time slots, both as plain strings. The
 * setters keep the given list objects, so later changes to those lists show through the getters.
 */
package com.teltera.qdcpos.rest.transferobjects.routing;

import java.util.List;

public class TimeSlotFilterResponse {

   private List<String> PickupTimeSlots;
   private List<String> DropoffTimeSlots;

    public List<String> getPickupTimeSlots() {
        return PickupTimeSlots;
    }

    public void setPickupTimeSlots(List<String> pickupTimeSlots) {
        PickupTimeSlots = pickupTimeSlots;
    }

    public List<String> getDropoffTimeSlots() {
        return DropoffTimeSlots;
    }

    public void setDropoffTimeSlots(List<String> dropoffTimeSlots) {
        DropoffTimeSlots = dropoffTimeSlots;
    }
}
