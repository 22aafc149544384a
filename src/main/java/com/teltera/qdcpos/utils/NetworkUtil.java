/*
 * Maps the active network to one of three codes, and each code to a status message.
 */
package com.teltera.qdcpos.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads the current connectivity for the REST error messages and the network change toast.
 */
public class NetworkUtil {
    public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_NOT_CONNECTED = 0;

    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network.
        NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            // Any connected type other than Wi-Fi counts as mobile, Ethernet included; e.g.
            // connected Wi-Fi gives 1, connected cellular gives 2, and no connection gives 0.
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return TYPE_WIFI;
            return TYPE_MOBILE;
        }
        return TYPE_NOT_CONNECTED;
    }

    public static String getConnectivityStatusString(Context context) {
        int conn = getConnectivityStatus(context);
        // Each of the three codes has its own message; the last message is the fallback for
        // TYPE_NOT_CONNECTED.
        if (conn == TYPE_WIFI)
            return "Wifi enabled";
        else if (conn == TYPE_MOBILE)
            return "Mobile data enabled";
        return "Not connected to Internet";
    }
}
