/*
 * Obtains one position from the platform LocationManager and hands it to a LocationResultCallback
 * as longitude, then latitude, with no address. startLocation picks the best enabled provider
 * under coarse criteria and checks that fine or coarse location permission is granted. It then
 * either returns the last known fix at once or registers a listener through requestLocation. The
 * listener delivers the first non-null fix and then calls stopLocation, so updates are
 * single-shot. Permission denial is reported through onError with code -100 and the text "not
 * Permission", which callers match on.
 */
package pack.common.cy.locationAndWeather;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import java.util.List;

import sdk.cy.part_extra.log.CYLog;

class AndroidLocationImpl {

    /**
     * Set once in the constructor and shared by the start, request and stop methods.
     */
    LocationManager locationManager = null;
    private LocationResultCallback locationResultCallback = null;


    /**
     * Non-null only while updates are registered: requestLocation builds it and stopLocation
     * removes and clears it, so a later request creates a fresh listener.
     */
    LocationListener locationListener = null;
    private Context context = null;



    public AndroidLocationImpl(Context context) {
        locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        this.context = context;
    }

    /**
     * Must be called before startLocation to receive anything. A later call replaces the earlier
     * callback, and with a null callback results and errors are only logged.
     */
    public void setLocationResultCallback(LocationResultCallback locationResultCallback) {
        this.locationResultCallback = locationResultCallback;
    }


    public void startLocation() {
        Criteria criteria = new Criteria();
        //粗略精度
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        //是否需要海拔信息
        criteria.setAltitudeRequired(false);
        //是否需要方位信息
        criteria.setBearingRequired(false);
        //是否允许付费
        criteria.setCostAllowed(true);
        // 对电量的要求
        criteria.setPowerRequirement(Criteria.POWER_HIGH);
        // Passing true limits the choice to providers that are currently enabled.
        String locationProvider = locationManager.getBestProvider(criteria, true);
        if (!TextUtils.isEmpty(locationProvider)) {
            // Either permission is enough, matching the coarse accuracy requested above.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                // A cached fix is delivered at once without waiting for a listener. It may be
                // older than a fresh reading would be.
                Location knownLocation = locationManager.getLastKnownLocation(locationProvider);
                if (knownLocation != null) {
                    CYLog.logAndSave("获取的是最近一次的定位数据");
                    getLocationResult(knownLocation);
                } else {//再去请求位置更新
                    requestLocation(criteria);
                }
            }else {
                CYLog.logAndSave("没有权限");
                if(locationResultCallback!=null){
                    // The -100 code and "not Permission" text are what CommonLocationHelper
                    // matches to trigger its permission hook.
                    locationResultCallback.onError(LocationResultCallback.LOCATION_ANDROID,-100,"not Permission");
                }
            }
        }

    }


    /**
     * Callback arguments are longitude first, then latitude. The address is always null here, so
     * callers must resolve a city name themselves.
     */
    void getLocationResult(Location location) {
        CYLog.logAndSave("Longitude = " + location.getLongitude() + " ; Latitude = " + location.getLatitude());
        if (locationResultCallback != null) {
            locationResultCallback.onLocationResult(location.getLongitude(), location.getLatitude(), null);
        }
    }


    private void requestLocation(Criteria criteria) {
        CYLog.logAndSave("请求定位");
        if (locationListener == null) {
            locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    CYLog.logAndSave("onLocationChanged");
                    if (location != null) {
                        // The result is delivered before updates are removed. stopLocation then
                        // clears locationListener, so later provider events no longer reach this
                        // code.
                        getLocationResult(location);
                        stopLocation();
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    CYLog.logAndSave("onStatusChanged = >" + provider);
                }

                @Override
                public void onProviderEnabled(String provider) {
                    CYLog.logAndSave("onProviderEnabled = >" + provider);
                }

                @Override
                public void onProviderDisabled(String provider) {
                    CYLog.logAndSave("onProviderDisabled = >" + provider);
                }

                // Batched fixes are only logged; results come through the single-location method
                // above.
                @Override
                public void onLocationChanged(List<Location> locations) {
                    CYLog.logAndSave("onLocationChanged");
                }

                @Override
                public void onFlushComplete(int requestCode) {
                    CYLog.logAndSave("onFlushComplete");
                }
            };
        }
        // The provider is looked up again because this method only receives the criteria, not the
        // name chosen in startLocation.
        String provider = locationManager.getBestProvider(criteria, true);
        CYLog.logAndSave("provider = " + provider);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // Asks for updates at most every 3000 ms with no minimum distance; the first non-null
            // fix ends them through stopLocation in the listener.
            locationManager.requestLocationUpdates(provider, 3000, 0, locationListener);
        }else {
            CYLog.logAndSave("没有权限");
            if(locationResultCallback!=null){
                locationResultCallback.onError(LocationResultCallback.LOCATION_ANDROID,-100,"not Permission");
            }
        }
    }

    /**
     * Calling this again after updates were removed does nothing, since the listener is already
     * null.
     */
    void stopLocation() {
        CYLog.logAndSave("停止定位");
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }
    }


}
