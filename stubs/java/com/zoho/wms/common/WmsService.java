/*
 * Stand-in for the WMS client's WmsService (not served by any registry).
 */
package com.zoho.wms.common;

public enum WmsService {
    LIVEDESK
}
