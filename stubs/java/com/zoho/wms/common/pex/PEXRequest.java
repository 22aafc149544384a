/*
 * Stand-in for the WMS client's PEXRequest (not served by any registry): a request that the chat
 * stand-in never sends.
 */
package com.zoho.wms.common.pex;

import com.zoho.wms.common.WmsService;

import java.util.Hashtable;

public class PEXRequest {

    private final Hashtable<String, String> headers = new Hashtable<>();
    private String method;
    private PEXEventHandler handler;

    public PEXRequest(WmsService service, String path, Hashtable<String, String> params) {
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setHandler(PEXEventHandler handler) {
        this.handler = handler;
    }
}
