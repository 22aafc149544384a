/*
 * Stand-in for Google Play services' LocationServices (play-services-location): the entry point
 * that hands out the fused location provider (see FusedLocationProviderClient here).
 */
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
