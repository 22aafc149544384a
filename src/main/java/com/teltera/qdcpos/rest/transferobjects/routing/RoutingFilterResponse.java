/*
 * Groups three lists of routing filter options: OrderType and Date entries as NameIdResponse
 * pairs, and TimeSlots as TimeSlotFilterResponse entries. The fields have no access modifier, so
 * other classes in this package can read them directly. Each setter keeps the list object it is
 * given, and each list is null until its setter runs.
 */
package com.teltera.qdcpos.rest.transferobjects.routing;

import java.util.List;

public class RoutingFilterResponse {
    List<NameIdResponse> OrderType;
    List<NameIdResponse> Date;
    List<TimeSlotFilterResponse> TimeSlots;

    public List<NameIdResponse> getOrderType() {
        return OrderType;
    }

    public void setOrderType(List<NameIdResponse> orderType) {
        OrderType = orderType;
    }

    public List<NameIdResponse> getDate() {
        return Date;
    }

    public void setDate(List<NameIdResponse> date) {
        Date = date;
    }

    public List<TimeSlotFilterResponse> getTimeSlots() {
        return TimeSlots;
    }

    public void setTimeSlots(List<TimeSlotFilterResponse> timeSlots) {
        TimeSlots = timeSlots;
    }
}
