package com.google.android.gms.maps.model;

/**
 * Stand-in for Play services' Polyline: a line put on the map.
 */
public class Polyline {
}
