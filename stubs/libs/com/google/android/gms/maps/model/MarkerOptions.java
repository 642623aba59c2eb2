package com.google.android.gms.maps.model;

/**
 * Stand-in for Play services' MarkerOptions: where a marker would go and how it would look.
 */
public class MarkerOptions {
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
