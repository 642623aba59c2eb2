package com.amap.api.maps.model;

/**
 * Stand-in for AMap's LatLngBounds: an area around some points, to move the camera to.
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
