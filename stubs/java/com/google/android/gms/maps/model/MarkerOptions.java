/*
 * Stand-in for Google Maps' MarkerOptions (com.google.android.gms.maps.model): where a marker
 * stands and its icon.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    /** The drawable resource of the icon, 0 for none. */
    public int getIconResource() {
        return icon == null ? 0 : icon.resourceId;
    }
}
