/*
 * Stand-in for the WMS client's PEXEventHandler (not served by any registry).
 */
package com.zoho.wms.common.pex;

public interface PEXEventHandler {
}
