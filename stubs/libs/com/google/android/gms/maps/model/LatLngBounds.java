package com.google.android.gms.maps.model;

/**
 * Stand-in for Play services' LatLngBounds: an area around some points, to move the camera to.
 */
public class LatLngBounds {
    public static class Builder {
        public Builder include(LatLng point) {
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds();
        }
    }
}
