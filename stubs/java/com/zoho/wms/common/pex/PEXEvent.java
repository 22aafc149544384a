/*
 * Stand-in for the WMS client's PEXEvent (not served by any registry).
 */
package com.zoho.wms.common.pex;

public class PEXEvent {
}
