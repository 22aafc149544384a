/*
 * Stand-in for the WMS client's PEXResponse (not served by any registry). The chat stand-in sends
 * no request, so no answer is ever made.
 */
package com.zoho.wms.common.pex;

public class PEXResponse {

    private Object data;

    public Object get() {
        return data;
    }
}
