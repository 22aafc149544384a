package com.teltera.qdcpos.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shared dialog helper of the payment screens.
 */
public class Constants {

    /**
     * A plain alert with an OK button.
     */
    public static void showDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
