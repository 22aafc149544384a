/*
 * Stand-in for the WMS client's PEXRequest (not served by any registry): a request that the chat
 * stand-in never sends.
 */
package com.zoho.wms.common.pex;

import com.zoho.wms.common.WmsService;

import java.util.Hashtable;

public class PEXRequest {

    public PEXRequest(WmsService service, String path, Hashtable<String, String> params) {
    }

    public void setMethod(String method) {
    }

    public void addHeader(String name, String value) {
    }

    public void setHandler(PEXEventHandler handler) {
    }
}
