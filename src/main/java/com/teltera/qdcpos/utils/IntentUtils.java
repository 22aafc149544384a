package com.teltera.qdcpos.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a customer's phone number or location over to the phone's own apps: the dialer, the
 * messaging app and turn-by-turn navigation.
 */
public class IntentUtils {

    /**
     * Opens the dialer with the number filled in; the driver places the call from there.
     */
    public static void launchCallIntent(Activity activity, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    /**
     * Opens a new message to the number with the given text.
     */
    public static void launchSmsIntent(Activity activity, String phone, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", body);
        activity.startActivity(intent);
    }

    /**
     * Starts navigation to a "lat,lng" destination.
     */
    public static void launchNavigation(Activity activity, String latLng) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + latLng));
        activity.startActivity(intent);
    }
}
