/*
 * Wraps an AMapLocationClient to obtain one position and city name, reported through a
 * LocationResultCallback as longitude, latitude and the AMap city string. startLocation calls
 * requestLocation(true), which configures GPS-first, high-accuracy updates every 5000 ms with
 * caching off and starts the client. The shared listener stops the client on the first error or on
 * a usable fix. If a successful fix has no city, it restarts the request once with retrying
 * disabled, so at most two successful fixes are examined. Errors reach the callback with the AMap
 * error code and text, or with -1 when the client could not be built.
 */
package pack.common.cy.locationAndWeather;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import sdk.cy.part_extra.log.CYLog;

class GaodeLocationImpl {

    private AMapLocationClient locationClient;
    private LocationResultCallback locationResultCallback = null;

    /**
     * Created on the first request and reused for the retry, so the retry flag lives in a field
     * that the listener reads instead of a captured value.
     */
    private AMapLocationListener aMapLocationListener = null;

    /**
     * Read by the listener when a fix arrives. requestLocation sets it before starting, so the
     * first city-less fix triggers a retry and the second is reported as is.
     */
    private boolean reLocateWhenNoCity = true;

    public GaodeLocationImpl(Context context) {
        try {
            // If construction throws, the client stays null: a later start reports an error, so
            // the chain moves on, and stop does nothing.
            locationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces any earlier callback; without one, fixes and errors are only logged.
     */
    public void setLocationResultCallback(LocationResultCallback locationResultCallback) {
        this.locationResultCallback = locationResultCallback;
    }




    public void startLocation() {
        requestLocation(true);
    }


    /**
     * Longitude comes before latitude. The city is passed as the address argument and may be empty
     * after the retry.
     */
    void getLocationResult(AMapLocation aMapLocation) {
        CYLog.logAndSave("高德->Longitude = " + aMapLocation.getLongitude() + " ; Latitude = " + aMapLocation.getLatitude() + " ; " + aMapLocation.getAddress());
        if (locationResultCallback != null) {
            locationResultCallback.onLocationResult(aMapLocation.getLongitude(), aMapLocation.getLatitude(), aMapLocation.getCity());
        }
    }

    /**
     * 配置定位参数并开始定位
     *
     * @param needReLocaiton 未获取到城市名时是否再定位一次
     */
    private void requestLocation(boolean needReLocaiton) {
        CYLog.logAndSave("请求定位");
        reLocateWhenNoCity = needReLocaiton;
        if (aMapLocationListener == null) {
            aMapLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (aMapLocation != null) {
                        CYLog.logAndSave("aMapLocation.Code = " + aMapLocation.getErrorCode() + "///" + aMapLocation.getErrorInfo());
                        CYLog.logAndSave("定位 getAddress = " + aMapLocation.getCity() + "->" + aMapLocation.getAddress());
                        CYLog.logAndSave("定位 坐标 = " + aMapLocation.getLongitude() + "_&_" + aMapLocation.getLatitude());
                        // Error code 0 is the success case; any other code stops the client and
                        // goes to onError.
                        if (aMapLocation.getErrorCode() == 0) {
                            if (TextUtils.isEmpty(aMapLocation.getCity()) && reLocateWhenNoCity) {
                                CYLog.logAndSave("高德定位没有获取到city（城市名），继续定位 = ");
                                // The client is not stopped first; requestLocation applies the
                                // option again and calls startLocation on it. The return keeps
                                // this fix from being reported.
                                requestLocation(false);
                                return;
                            } else {
                                // Stopping before reporting ends the 5000 ms updates, so this fix
                                // is the only one reported.
                                stopLocation();
                                getLocationResult(aMapLocation);
                            }

                        } else {
                            stopLocation();
                            if (locationResultCallback != null) {
                                locationResultCallback.onError(LocationResultCallback.LOCATION_GAODE, aMapLocation.getErrorCode(), aMapLocation.getErrorInfo());
                            }
                        }
                    }
                }
            };
        }
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //true：gps优先 false：network优先 默认true
        locationOption.setGpsFirst(true);
        //true：每次定位返回的结果是新的 false：20s以内再次定位返回的结果是上一次的 默认false
        locationOption.setLocationCacheEnable(false);
        //高精度：AMapLocationMode.Hight_Accuracy
        //节电：AMapLocationMode.Battery_Saving
        //仅设备：AMapLocationMode.Device_Sensors
        // 可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //可选，设置定位间隔。默认为2秒
        locationOption.setInterval(5000);

        // The listener and option are set on every call, so the retry replaces the earlier option
        // with an identical one.
        if (locationClient != null) {
            locationClient.setLocationListener(aMapLocationListener);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        } else if (locationResultCallback != null) {
            locationResultCallback.onError(LocationResultCallback.LOCATION_GAODE, -1, "no location client");
        }
    }


    /**
     * Only stops the client; the listener stays attached and is reused by a later requestLocation.
     */
    void stopLocation() {
        CYLog.logAndSave("停止定位");
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }


}
