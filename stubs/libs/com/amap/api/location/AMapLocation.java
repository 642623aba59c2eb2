package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap's AMapLocation: an Android Location with AMap's error code (0 = a fix, 12 = no
 * location permission, 13 = no usable provider) and the city and address found for it.
 */
public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";
    private String city = "";
    private String address = "";

    AMapLocation(Location location, String city, String address) {
        super(location);
        this.city = city;
        this.address = address;
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public AMapLocationQualityReport getLocationQualityReport() {
        return new AMapLocationQualityReport(getExtras() == null ? 0 : getExtras().getInt("satellites"));
    }
}
