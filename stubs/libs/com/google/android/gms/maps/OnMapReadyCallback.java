package com.google.android.gms.maps;

/**
 * Stand-in for Play services' OnMapReadyCallback.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
