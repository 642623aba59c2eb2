package com.amap.api.maps.model;

/**
 * Stand-in for AMap's MyLocationStyle: how the user's position would be shown.
 */
public class MyLocationStyle {
    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
