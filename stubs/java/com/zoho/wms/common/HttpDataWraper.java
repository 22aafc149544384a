/*
 * Stand-in for the WMS client's HttpDataWraper (not served by any registry).
 */
package com.zoho.wms.common;

public class HttpDataWraper {

    public static Object getString(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    public static Object getObject(String data) {
        return new java.util.Hashtable<String, Object>();
    }
}
