package com.teltera.qdcpos.sunmi;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import java.io.IOException;

/**
 * Binds the built-in printer of Sunmi devices once at start and sends receipts to it. Without a
 * bound printer, print calls do nothing.
 */
public class SunmiPrintHelper {
    private static final String TAG = "SunmiPrintHelper";
    private static final SunmiPrintHelper helper = new SunmiPrintHelper();
    private SunmiPrinterService sunmiPrinterService;

    private SunmiPrintHelper() {
    }

    public static SunmiPrintHelper getInstance() {
        return helper;
    }

    private final InnerPrinterCallback innerPrinterCallback = new InnerPrinterCallback() {
        @Override
        protected void onConnected(SunmiPrinterService service) {
            sunmiPrinterService = service;
        }
    };

    public void initSunmiPrinterService(Context context) {
        if (!InnerPrinterManager.getInstance().bindService(context, innerPrinterCallback))
            Log.e(TAG, "No printer service on this device");
    }

    /**
     * Prints the bitmap. The orientation is kept for callers; receipts are printed as they come.
     */
    public void printBitmap(Bitmap bitmap, int orientation) {
        if (sunmiPrinterService == null)
            return;
        try {
            sunmiPrinterService.printBitmap(bitmap);
        } catch (IOException e) {
            Log.e(TAG, "Print failed", e);
        }
    }

    /**
     * Feeds three lines so the receipt can be torn off.
     */
    public void feedPaper() {
        if (sunmiPrinterService == null)
            return;
        try {
            sunmiPrinterService.lineWrap(3);
        } catch (IOException e) {
            Log.e(TAG, "Paper feed failed", e);
        }
    }
}
