package com.google.android.gms.maps.model;

/**
 * Stand-in for Play services' PolylineOptions: the points and look of a line.
 */
public class PolylineOptions {
    public PolylineOptions addAll(Iterable<LatLng> points) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        return this;
    }
}
