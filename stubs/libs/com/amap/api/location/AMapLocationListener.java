package com.amap.api.location;

/**
 * Stand-in for AMap's AMapLocationListener: gets each fix or error of an AMapLocationClient.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
