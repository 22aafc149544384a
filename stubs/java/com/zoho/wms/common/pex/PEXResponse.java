/*
 * Stand-in for the WMS client's PEXResponse (not served by any registry).
 */
package com.zoho.wms.common.pex;

public class PEXResponse {

    private final Object data;

    public PEXResponse(Object data) {
        this.data = data;
    }

    public Object get() {
        return data;
    }
}
