package com.amap.api.services.geocoder;

/**
 * Stand-in for AMap's GeocodeResult (address to point); this app only looks points up.
 */
public class GeocodeResult {
}
