package com.teltera.qdcpos.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the screens.
 */
public class QdcUtils {

    /**
     * MD5 of the text as 32 lowercase hex digits; the login sends the password this way.
     */
    public static String encryptMD5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Selects the first spinner entry whose text equals the value; leaves the selection alone
     * when none does.
     */
    public static void selectSpinnerItemByValue(Spinner spinner, String value) {
        if (value == null || spinner.getAdapter() == null)
            return;
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (value.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                spinner.setSelection(i);
                return;
            }
        }
    }

    public static void setViewAndChildrenEnabled(Context context, View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                setViewAndChildrenEnabled(context, group.getChildAt(i), enabled);
        }
    }

    /**
     * The date as "dd MMM yyyy" with English month names, the form the server uses.
     */
    public static String getDateStr(Date date) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(date);
    }
}
