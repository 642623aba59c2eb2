package com.google.android.gms.maps.model;

/**
 * Stand-in for Play services' Marker: a marker put on the map.
 */
public class Marker {
}
