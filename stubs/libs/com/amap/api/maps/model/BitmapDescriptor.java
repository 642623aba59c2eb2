package com.amap.api.maps.model;

/**
 * Stand-in for AMap's BitmapDescriptor: an icon for a marker.
 */
public class BitmapDescriptor {
}
