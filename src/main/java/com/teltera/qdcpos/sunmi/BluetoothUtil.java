package com.teltera.qdcpos.sunmi;

/**
 * Path for an external Bluetooth receipt printer, used instead of the built-in printer when
 * isBlueToothPrinter is set. Nothing in the app connects such a printer, so the flag stays false
 * and there is nowhere to send data.
 */
public class BluetoothUtil {
    public static boolean isBlueToothPrinter = false;

    public static void sendData(byte[] bytes) {
    }
}
