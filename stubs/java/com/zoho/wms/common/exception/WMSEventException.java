/*
 * Stand-in for the WMS client's WMSEventException (not served by any registry).
 */
package com.zoho.wms.common.exception;

public class WMSEventException extends Exception {
}
