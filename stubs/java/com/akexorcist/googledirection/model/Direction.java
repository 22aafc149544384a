/*
 * Stand-in for the Google Directions client library (com.akexorcist.googledirection, not served):
 * a directions answer, its status, the points it was asked for and its routes.
 */
package com.akexorcist.googledirection.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class Direction {
    private final String status;
    private final List<LatLng> geocodedWaypointList;
    private final List<Route> routeList;

    public Direction(String status, List<LatLng> geocodedWaypointList, List<Route> routeList) {
        this.status = status;
        this.geocodedWaypointList = geocodedWaypointList;
        this.routeList = routeList;
    }

    public boolean isOK() {
        return "OK".equals(status);
    }

    public List<LatLng> getGeocodedWaypointList() {
        return geocodedWaypointList;
    }

    public List<Route> getRouteList() {
        return routeList;
    }
}
