package com.amap.api.maps.model;

/**
 * Stand-in for AMap's Polyline: a line put on the map.
 */
public class Polyline {
}
