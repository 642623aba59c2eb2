/*
 * Resolves the device's position and city name through a fallback chain and reports the outcome to
 * subclass hooks. startLocation begins with GaodeLocationImpl. Any error from it moves to
 * GoogleLocationImpl, any error from that moves to AndroidLocationImpl, and an error there ends in
 * onFailure. A position that arrives without a city goes through reverse geocoding, first with the
 * AMap GeocodeSearch and then with the platform Geocoder. Every branch of that path finishes in
 * onGetLocationData, with the city possibly still null. The context and geocoder are kept in
 * fields shared by all steps, and each provider object is created once and reused on later starts.
 */
package pack.common.cy.locationAndWeather;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;

import pack.common.cy.changeTrains.LocationTrains;

import sdk.cy.part_extra.log.CYLog;

public abstract class CommonLocationHelper {

    /**
     * Replaced on every startLocation and used by the platform Geocoder fallback, while the
     * provider objects keep the context they were first built with.
     */
    private Context context;
    //高德定位逆地理编码对象
    private GeocodeSearch geocodeSearch;//高德地图解析拿出城市名

    /**
     * Built lazily, one per stage of the chain, and kept so repeated starts reuse them.
     */
    private GaodeLocationImpl gaodeLocation = null;

    private GoogleLocationImpl googleLocation = null;

    private AndroidLocationImpl androidLocation = null;

    /**
     * The only public entry point; subclasses receive outcomes only through the three abstract
     * hooks.
     */
    public void startLocation(Context context) {
        this.context = context;
        // Built once. If construction throws, the field stays null and reverse geocoding goes
        // straight to the platform Geocoder.
        if (geocodeSearch == null) {
            try {
                geocodeSearch = new GeocodeSearch(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        startWithGaoDe(context);
    }


    private void startWithGaoDe(Context context) {
        CYLog.logAndSave("开始高德定位");
        if (gaodeLocation == null) {
            gaodeLocation = new GaodeLocationImpl(context);
        }
        // The callback is set again on each start, so it captures the context passed to this call.
        gaodeLocation.setLocationResultCallback(new LocationResultCallback() {
            @Override
            public void onLocationResult(double Longitude, double Latitude, Object address) {
                // AMap supplies its own city string, so a non-empty value skips reverse geocoding
                // in getLocationData.
                getLocationData(Longitude, Latitude, (String) address);
            }

            @Override
            public void onError(int type, int code, String error) {
                // Error code 12 triggers the permission hook, but the chain still continues to the
                // Google stage afterwards.
                if(code==12){
                    onLocationFailureWithOutPermission();
                }
                startWithGoogle(context);
            }
        });
        gaodeLocation.startLocation();
    }

    private void startWithGoogle(Context context) {
        CYLog.logAndSave("开始Google定位");
        if (googleLocation == null) {
            googleLocation = new GoogleLocationImpl(context);
        }
        googleLocation.setLocationResultCallback(new LocationResultCallback() {
            @Override
            public void onLocationResult(double Longitude, double Latitude, Object address) {
                // The address is discarded and null is passed, so results from this stage always
                // go through reverse geocoding.
                getLocationData(Longitude, Latitude, null);
            }

            @Override
            public void onError(int type, int code, String error) {
                startWithAndroid(context);
            }
        });
        googleLocation.startLocation();
    }


    private void startWithAndroid(Context context) {
        CYLog.logAndSave("开始Android定位");
        if (androidLocation == null) {
            androidLocation = new AndroidLocationImpl(context);
        }
        androidLocation.setLocationResultCallback(new LocationResultCallback() {
            @Override
            public void onLocationResult(double Longitude, double Latitude, Object address) {
                getLocationData(Longitude, Latitude, null);
            }

            @Override
            public void onError(int type, int code, String error) {
                // Matches the exact text AndroidLocationImpl sends when neither location
                // permission is granted. onFailure still follows, so a denial produces both hooks.
                if("not Permission".equals(error)){
                    onLocationFailureWithOutPermission();
                }
                // Last stage of the chain: every error here ends in onFailure with no further
                // retry.
                onFailure();
            }
        });
        androidLocation.startLocation();
    }


    /**
     * Parameters are longitude, then latitude, as the callbacks deliver them. An empty or null
     * city, as from the Google or Android stage, leads to resolveLocationGaoDe; otherwise the
     * entity goes straight out.
     */
    private void getLocationData(double lon, double lat, String city) {
        LocationTrains locationEntity = new LocationTrains();
        locationEntity.city = city;
        locationEntity.lat = lat;
        locationEntity.lon = lon;
        CYLog.logAndSave("locationEntity = " + new Gson().toJson(locationEntity));
        if (TextUtils.isEmpty(city)) {
            CYLog.logAndSave("未得到城市名，需要逆地理码");
            resolveLocationGaoDe(locationEntity);
        } else {
            CYLog.logAndSave("得到城市名，直接回调");
            callLocation(locationEntity);
        }
    }


    /**
     * 位置解析
     *
     * @param locationEntity 经纬度
     */
    private void resolveLocationGaoDe(LocationTrains locationEntity) {
        if (geocodeSearch == null) {
            resolveLocationBySys(context, locationEntity);
            return;
        }
        CYLog.logAndSave("使用高德坐标转位置api");
        // LatLonPoint takes latitude first, the reverse of getLocationData's parameter order.
        LatLonPoint point = new LatLonPoint(locationEntity.lat, locationEntity.lon);
        // 5000 is the search radius, and AMAP is the coordinate type of the point.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(point, 5000, GeocodeSearch.AMAP);
        // 设置所有监听回调。
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            /**
             * 逆地理编码回调
             */
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                CYLog.logAndSave("使用高德坐标转位置api ->code = " + i + "//regeocodeResult = " + regeocodeResult);
                // Only result code 1000 with a non-null address uses the AMap city. Every other
                // outcome falls through to the platform Geocoder, so a failed lookup still reports
                // the position.
                if (i == 1000) {
                    if (regeocodeResult != null) {
                        if (regeocodeResult.getRegeocodeAddress() != null) {
                            String formatAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                            CYLog.logAndSave("使用高德坐标转位置api -> getFormatAddress = " + formatAddress);
                            String city = regeocodeResult.getRegeocodeAddress().getCity();
                            CYLog.logAndSave("使用高德坐标转位置api -> city = " + city);
                            // The city may still be empty here; it is passed on as is, without
                            // trying the platform Geocoder.
                            locationEntity.city = regeocodeResult.getRegeocodeAddress().getCity();
                            callLocation(locationEntity);
                        } else {
                            resolveLocationBySys(context, locationEntity);
                        }
                    } else {
                        resolveLocationBySys(context, locationEntity);
                    }
                } else {
                    resolveLocationBySys(context, locationEntity);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        //异步获取
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    /**
     * 位置解析
     *
     * @param locationEntity 经纬度
     */
    private void resolveLocationBySys(Context mContext, LocationTrains locationEntity) {
        String city;
        try {
            CYLog.logAndSave("使用内置坐标转位置api");
            // getFromLocation runs synchronously and asks for at most one address, whose locality
            // becomes the city.
            Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(locationEntity.lat
                    , locationEntity.lon, 1);
            if (addresses != null && addresses.size() > 0) {
                city = addresses.get(0).getLocality();
                CYLog.logAndSave("使用内置坐标转位置api -> locality = " + city);
                locationEntity.city = city;
                callLocation(locationEntity);
            } else {
                CYLog.logAndSave("使用内置坐标转位置api -> addresses = NULL ");
                // Every branch here, including the exception path, still reports the entity, with
                // the city left as it was (null when no earlier step set it).
                callLocation(locationEntity);
            }
        } catch (Exception e) {
            CYLog.logAndSave("使用内置坐标转位置api -> 逆地理码异常 locality = " + e.toString());
            callLocation(locationEntity);
        }
    }


    /**
     * The single funnel to onGetLocationData for all success paths.
     */
    private void callLocation(LocationTrains locationEntity) {
        onGetLocationData(locationEntity);
    }


    /**
     * Called when the Android stage reports an error, which is reached only after the Gaode and
     * Google stages have both failed.
     */
    abstract protected void onFailure();

    abstract protected void onGetLocationData(LocationTrains locationEntity);

    /**
     * Called on Gaode error code 12 or on the Android "not Permission" error. In both cases the
     * chain continues, to Google or to onFailure.
     */
    abstract protected void onLocationFailureWithOutPermission();

}
