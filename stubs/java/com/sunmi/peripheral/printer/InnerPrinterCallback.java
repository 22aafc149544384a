/*
 * Stand-in for the Sunmi printer library's binding callback (the inner printer of Sunmi POS
 * devices is a device, not to be had here).
 */
package com.sunmi.peripheral.printer;

public abstract class InnerPrinterCallback {
    protected abstract void onConnected(SunmiPrinterService service);
}
