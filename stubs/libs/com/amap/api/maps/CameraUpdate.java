package com.amap.api.maps;

/**
 * Stand-in for AMap's CameraUpdate: a move of the map's camera.
 */
public class CameraUpdate {
}
