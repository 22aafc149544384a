/*
 * Stand-in for the WMS client's PEXException (not served by any registry).
 */
package com.zoho.wms.common.pex;

public class PEXException extends Exception {
}
