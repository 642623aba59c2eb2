package com.google.android.gms.maps.model;

/**
 * Stand-in for Play services' BitmapDescriptor: an icon for a marker.
 */
public class BitmapDescriptor {
}
