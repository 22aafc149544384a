/*
 * Stand-in for the WMS client's PEXError (not served by any registry).
 */
package com.zoho.wms.common.pex;

public class PEXError {
}
