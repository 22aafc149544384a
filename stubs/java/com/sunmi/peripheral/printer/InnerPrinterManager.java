/*
 * Stand-in for the Sunmi printer library's service binder. There is no printer device here, so
 * binding hands over a SunmiPrinterService that keeps what it is sent as files.
 */
package com.sunmi.peripheral.printer;

import android.content.Context;

import java.io.File;

public class InnerPrinterManager {
    private static final InnerPrinterManager instance = new InnerPrinterManager();

    public static InnerPrinterManager getInstance() {
        return instance;
    }

    public boolean bindService(Context context, InnerPrinterCallback callback) {
        callback.onConnected(new SunmiPrinterService(new File(context.getFilesDir(), "printer")));
        return true;
    }
}
