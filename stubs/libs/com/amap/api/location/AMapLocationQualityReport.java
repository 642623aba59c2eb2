package com.amap.api.location;

/**
 * Stand-in for AMap's AMapLocationQualityReport: the satellites that the fix used.
 */
public class AMapLocationQualityReport {
    private final int gpsSatellites;

    AMapLocationQualityReport(int gpsSatellites) {
        this.gpsSatellites = gpsSatellites;
    }

    public int getGPSSatellites() {
        return gpsSatellites;
    }
}
