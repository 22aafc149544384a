package com.teltera.qdcpos.rest.transferobjects.bookingdata;

/**
 * A colour of the customization data: its name and its RGB value in hex, without the leading '#'.
 */
public class NameHexValue {
    private String Name;
    private String Hex;

    public String getName() {
        return Name;
    }

    public String getHex() {
        return Hex;
    }
}
