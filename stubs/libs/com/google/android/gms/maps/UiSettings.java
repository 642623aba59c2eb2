package com.google.android.gms.maps;

/**
 * Stand-in for Play services' UiSettings: the map's own controls, of which none is drawn.
 */
public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
