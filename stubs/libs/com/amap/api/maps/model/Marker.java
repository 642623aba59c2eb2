package com.amap.api.maps.model;

/**
 * Stand-in for AMap's Marker: a marker put on the map.
 */
public class Marker {
}
