/*
 * Stand-in for Google Play services' fused location provider (play-services-location), which needs
 * the Play services app on the device. Like it, it answers the device's last known location: the
 * newest fix held by any of the device's location providers (LocationManager), or null when none
 * has one yet. Under Robolectric a test sets that fix through the LocationManager's shadow.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<Location> getLastLocation() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location lastLocation = null;
        for (String provider : locationManager.getAllProviders()) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (lastLocation == null || location.getTime() > lastLocation.getTime()))
                lastLocation = location;
        }
        return Tasks.forResult(lastLocation);
    }
}
