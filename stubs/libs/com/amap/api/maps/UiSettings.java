package com.amap.api.maps;

/**
 * Stand-in for AMap's UiSettings: the map's own controls, of which none is drawn.
 */
public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
