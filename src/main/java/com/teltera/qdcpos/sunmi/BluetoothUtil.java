package com.teltera.qdcpos.sunmi;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Path for an external Bluetooth receipt printer, used instead of the built-in printer when
 * isBlueToothPrinter is set. Data goes to the connected printer's stream, if there is one.
 */
public class BluetoothUtil {
    public static boolean isBlueToothPrinter = false;
    private static OutputStream printerStream;

    public static void sendData(byte[] bytes) {
        if (printerStream == null)
            return;
        try {
            printerStream.write(bytes, 0, bytes.length);
        } catch (IOException e) {
            Log.e("BluetoothUtil", "Send failed", e);
        }
    }
}
