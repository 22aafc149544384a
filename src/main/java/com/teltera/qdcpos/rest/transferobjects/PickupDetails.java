/*
 * Pick-up options: two lists of ExpressDelivery entries and two String flags for showing and
 * requiring a drop-off.
 */
package com.teltera.qdcpos.rest.transferobjects;

import java.util.List;

public class PickupDetails {

    public List<ExpressDelivery> getExpressDelivery1() {
        return ExpressDelivery1;
    }

    public void setExpressDelivery1(List<ExpressDelivery> expressDelivery1) {
        ExpressDelivery1 = expressDelivery1;
    }

    public List<ExpressDelivery> getExpressDelivery2() {
        return ExpressDelivery2;
    }

    public void setExpressDelivery2(List<ExpressDelivery> expressDelivery2) {
        ExpressDelivery2 = expressDelivery2;
    }

    public String getShowDropOff() {
        return ShowDropOff;
    }

    public void setShowDropOff(String showDropOff) {
        ShowDropOff = showDropOff;
    }

    public String getDropOffRequired() {
        return DropOffRequired;
    }

    public void setDropOffRequired(String dropOffRequired) {
        DropOffRequired = dropOffRequired;
    }

    /**
     * The two lists are kept separately and are not merged here; both start as null.
     */
    private List<ExpressDelivery> ExpressDelivery1;
    private List<ExpressDelivery> ExpressDelivery2;
    /**
     * Both drop-off flags are Strings, so callers compare their text rather than testing a
     * boolean.
     */
    private String ShowDropOff;
    private String DropOffRequired;

}
