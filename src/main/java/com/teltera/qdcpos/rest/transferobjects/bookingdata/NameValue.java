package com.teltera.qdcpos.rest.transferobjects.bookingdata;

/**
 * A named entry of the customization data (a brand or a defect).
 */
public class NameValue {
    private String Name;

    public String getName() {
        return Name;
    }
}
