/*
 * Stand-in for the Google Directions client library (com.akexorcist.googledirection, not served).
 * No directions server can be had, so the route is worked out here from the two points given: one
 * leg along the great circle from origin to destination, a point about every 200 m (at most 100
 * steps). Like the library, the answer comes on the main thread.
 */
package com.akexorcist.googledirection;

import android.os.Handler;
import android.os.Looper;

import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public final class GoogleDirection {
    private static final double EARTH_RADIUS_M = 6371000;
    private static final double STEP_M = 200;
    private static final int MAX_STEPS = 100;

    private GoogleDirection() {
    }

    public static Request withServerKey(String serverKey) {
        return new Request();
    }

    public static final class Request {
        private LatLng origin;
        private LatLng destination;

        public Request from(LatLng origin) {
            this.origin = origin;
            return this;
        }

        public Request to(LatLng destination) {
            this.destination = destination;
            return this;
        }

        public void execute(final DirectionCallback callback) {
            final ArrayList<LatLng> points = path(origin, destination);
            final Direction direction = new Direction("OK", Arrays.asList(origin, destination),
                    Collections.singletonList(new Route(Collections.singletonList(new Leg(points)))));
            final String rawBody = "{\"status\":\"OK\",\"points\":" + points.size() + "}";
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onDirectionSuccess(direction, rawBody);
                }
            });
        }
    }

    /** Points along the great circle from a to b, both ends included. */
    static ArrayList<LatLng> path(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude), lng1 = Math.toRadians(a.longitude);
        double lat2 = Math.toRadians(b.latitude), lng2 = Math.toRadians(b.longitude);
        double d = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2)));
        int steps = (int) Math.max(1, Math.min(MAX_STEPS, Math.ceil(d * EARTH_RADIUS_M / STEP_M)));
        ArrayList<LatLng> points = new ArrayList<>();
        for (int i = 0; i <= steps; i++) {
            double f = (double) i / steps;
            if (d == 0) {
                points.add(a);
                continue;
            }
            double sa = Math.sin((1 - f) * d) / Math.sin(d);
            double sb = Math.sin(f * d) / Math.sin(d);
            double x = sa * Math.cos(lat1) * Math.cos(lng1) + sb * Math.cos(lat2) * Math.cos(lng2);
            double y = sa * Math.cos(lat1) * Math.sin(lng1) + sb * Math.cos(lat2) * Math.sin(lng2);
            double z = sa * Math.sin(lat1) + sb * Math.sin(lat2);
            points.add(new LatLng(Math.toDegrees(Math.atan2(z, Math.sqrt(x * x + y * y))), Math.toDegrees(Math.atan2(y, x))));
        }
        return points;
    }
}
