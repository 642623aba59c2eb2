package com.google.android.gms.maps;

/**
 * Stand-in for Play services' CameraUpdate: a move of the map's camera.
 */
public class CameraUpdate {
}
