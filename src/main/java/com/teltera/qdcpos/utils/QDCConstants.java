package com.teltera.qdcpos.utils;

import com.teltera.qdcpos.BaseApp;
import com.teltera.qdcpos.R;

/**
 * App-wide keys and the few values screens share while the app runs: the update dialog texts,
 * the Maps key, the customer being worked on and the chosen online payment.
 */
public class QDCConstants {

    public static final String START_POSITION = "start_position";
    public static final String RECEIVER = "com.teltera.qdcpos.RECEIVER";
    public static final String LOCATION_DATA_EXTRA = "com.teltera.qdcpos.LOCATION_DATA_EXTRA";

    public static String DIALOG_TITLE = "";
    public static String DIALOG_MESSAGE = "";
    public static boolean UPDATE_REQUIRED = false;
    /**
     * Set from remote config; empty until then, when the key from resources is used.
     */
    public static String GMAPS_KEY = "";
    public static String globalCustomerID = "";

    private static String remarkText = "";
    /**
     * Index of the chosen online payment mode; -1 when none is chosen.
     */
    private static int selectPayment = -1;

    public static String getGmapsKey() {
        if (GMAPS_KEY == null || GMAPS_KEY.length() == 0)
            return BaseApp.getApplicationContex().getString(R.string.google_maps_key);
        return GMAPS_KEY;
    }

    public static long getZohoOrgId() {
        return Long.parseLong(BaseApp.getApplicationContex().getString(R.string.zoho_org_id));
    }

    public static String getZohoAppId() {
        return BaseApp.getApplicationContex().getString(R.string.zoho_app_id);
    }

    public static void setRemarkText(String text) {
        remarkText = text;
    }

    public static String getRemarkText() {
        return remarkText;
    }

    public static void setSelectPayment(int position) {
        selectPayment = position;
    }

    public static int getSelectPayment() {
        return selectPayment;
    }
}
