/*
 * Turns location results from the base location helper into LocationEntity objects and hands them
 * to one registered LocationCallback. The base class calls onGetLocationData, onFailure or
 * onLocationFailureWithOutPermission; data is copied field by field into a new entity, and plain
 * failures go to the callback. Two instances exist, each with its own callback, so the callback
 * must be set on the same instance that starts locating.
 */
package com.app.cy.common.locationAndWeather;

import com.app.cy.common.ble.BleHelper;
import com.app.cy.mtkwatch.netModule.entity.baseBean.LocationEntity;

import pack.common.cy.changeTrains.LocationTrains;
import pack.common.cy.locationAndWeather.CommonLocationHelper;

public class LocationHelper extends CommonLocationHelper {
    private static LocationHelper locationHelper = new LocationHelper();
    public static LocationHelper locationHelperTemp = new LocationHelper();

    /**
     * Only one callback is held; setting another replaces it, and while it is null results are
     * dropped.
     */
    private LocationCallback locationCallback;

    private LocationHelper(){

    }

    public static LocationHelper getInstance() {
        return locationHelper;
    }
    public static LocationHelper getInstanceTemp() {
        return locationHelperTemp;
    }

    /**
     * 没有权限,回复失败
     */
    @Override
    protected void onLocationFailureWithOutPermission() {
        // Unlike onFailure, a missing permission is reported as a weather failure through
        // BleHelper and does not reach the registered callback.
        BleHelper.getInstance().failureWeather();
    }

    @Override
    protected void onFailure() {
        if(locationCallback != null) locationCallback.onFailure();
    }

    @Override
    protected void onGetLocationData(LocationTrains locationTrains) {
        LocationEntity locationEntity = new LocationEntity();
        locationEntity.lat = locationTrains.lat;
        locationEntity.lon = locationTrains.lon;
        locationEntity.city = locationTrains.city;
        locationEntity.country = locationTrains.country;
        locationEntity.state = locationTrains.state;

        callLocation(locationEntity);
    }

    private void callLocation(LocationEntity locationEntity) {
        if(locationCallback == null) return;
        locationCallback.onLocation(locationEntity);
    }

    public interface LocationCallback{

        void onLocation(LocationEntity locationEntity);
        void onFailure();
    }

    public void setLocationCallback(LocationCallback locationCallback) {
        this.locationCallback = locationCallback;
    }
}
