package com.teltera.qdcpos.sunmi;

/**
 * ESC/POS commands for receipt printers.
 */
public class ESCUtil {
    private static final byte LF = 0x0A;

    /**
     * Line feeds that advance the paper by the given number of lines.
     */
    public static byte[] nextLine(int lineNum) {
        byte[] result = new byte[lineNum];
        for (int i = 0; i < lineNum; i++)
            result[i] = LF;
        return result;
    }
}
