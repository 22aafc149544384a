/*
 * Pairs a key string with a value string, using plain getters and setters and no checks on either.
 */
package com.teltera.qdcpos.rest.transferobjects;

public class ExpressDelivery {

    private String Key;
    private String Value;

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
