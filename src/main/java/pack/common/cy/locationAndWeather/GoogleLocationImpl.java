/*
 * Obtains one longitude/latitude fix through the fused location client and reports it, or an error
 * code, to one LocationResultCallback. startLocation arms a timeout message on the handler, checks
 * permission, then asks for the last known location; if that task is still pending, or it succeeds
 * with a null location, requestLocation subscribes to live updates. The first non-null fix from
 * either path sets isLocationSuccess, cancels the timeout, hands the coordinates to
 * getLocationResult and calls stopLocation. If the timeout fires first, updates stop and
 * ERR_TIMEOUT is reported. The callback has to be set before startLocation for any result to be
 * delivered.
 */
package pack.common.cy.locationAndWeather;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

import sdk.cy.part_extra.log.CYLog;

class GoogleLocationImpl {

    /**
     * Only used to log which providers are enabled and which one is best; none of that changes
     * which path startLocation takes.
     */
    LocationManager locationManager = null;
    /**
     * These codes go in the code argument of onError; a missing permission is reported separately
     * as -100.
     */
    public static int ERR_FAILURE = 2;//定位失败
    public static int ERR_TIMEOUT = 3;//定位超时

    public static int ERR_NOT_SUPPORT = 1;//该定位服务在这台手机上不被支持


    private Context context = null;
    /**
     * The context is kept for the permission checks and to rebuild the fused client, which
     * stopLocation sets to null.
     */
    public GoogleLocationImpl(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
    }

    /**
     * Nulled by stopLocation; startLocation and requestLocation recreate it from the context when
     * they find it null.
     */
    FusedLocationProviderClient fusedLocationProviderClient = null;
    private LocationResultCallback locationResultCallback = null;

    public void setLocationResultCallback(LocationResultCallback locationResultCallback) {
        this.locationResultCallback = locationResultCallback;
    }

    /**
     * Milliseconds: 10 * 1000 = 10000, so with no fix 10 seconds after startLocation the handler
     * reports ERR_TIMEOUT.
     */
    private long locationTimeOut = 10 * 1000;
    private static final int MSG_TIMEOUT = 1;
    /**
     * Reset by each startLocation and set only when a non-null Location arrives; the timeout
     * message reads it to decide whether to report.
     */
    private boolean isLocationSuccess = false;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so the
     * timeout check runs on that thread, which must have a Looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TIMEOUT:
                    CYLog.logAndSave("开始检验定位结果 = " + isLocationSuccess);
                    // Only without a fix are updates stopped and the timeout error sent; after a
                    // success nothing is reported.
                    if (!isLocationSuccess) {
                        CYLog.logAndSave("谷歌定位超时");
                        stopLocation();
                        if (locationResultCallback != null)
                            locationResultCallback.onError(LocationResultCallback.LOCATION_GOOGLE, ERR_TIMEOUT, "location request timeout");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("MissingPermission")
    public void startLocation() {
        isLocationSuccess = false;
        // Removing any pending timeout first means a repeated startLocation restarts the 10-second
        // window instead of queuing two checks.
        handler.removeMessages(MSG_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, locationTimeOut);
        boolean isEnabledGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        boolean isEnabledNet = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        CYLog.logAndSave("GPS_PROVIDER = "+isEnabledGPS);
        CYLog.logAndSave("NETWORK_PROVIDER = "+isEnabledNet);

        // Coarse accuracy with high power allowed; getBestProvider with true considers only
        // enabled providers and returns null if none match, and the result is only logged.
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_HIGH);
        String provider = locationManager.getBestProvider(criteria, true);
        CYLog.logAndSave("谷歌定位最好的 provider = " + provider);

        // Either fine or coarse permission is enough. With neither, code -100 is reported,
        // nothing is requested, and the timeout armed above is removed.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            CYLog.logAndSave("没有权限");
            if (locationResultCallback != null)
                locationResultCallback.onError(LocationResultCallback.LOCATION_GOOGLE, -100, "not Permission");
            handler.removeMessages(MSG_TIMEOUT);
            return;
        }
        // stopLocation nulls the client after every run, so a second startLocation needs it
        // rebuilt here.
        if (fusedLocationProviderClient == null)
            if (context != null) fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);


        // getLastLocation returns a Task; while it is neither successful nor failed, no listeners
        // are attached and live updates are requested at once.
        final Task<Location> locationTask = fusedLocationProviderClient.getLastLocation();
        CYLog.logAndSave(locationTask.isSuccessful()+" locationTask = " + locationTask.getException());
        if (!locationTask.isSuccessful() && locationTask.getException() == null) {

            requestLocation();
        } else {
            // Failures whose message contains "API is not available " are left to the complete
            // listener, which reports ERR_NOT_SUPPORT; any other failure cancels the timeout and
            // reports ERR_FAILURE.
            locationTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    CYLog.logAndSave("onFailure = " + e.getMessage());
                    if (e.getMessage().contains("API is not available ")) {
                        return;
                    }
                    handler.removeMessages(MSG_TIMEOUT);
                    if (locationResultCallback != null)
                        locationResultCallback.onError(LocationResultCallback.LOCATION_GOOGLE, ERR_FAILURE, e.getMessage());

                }
            });
            // A success listener added to an already completed task still runs, so the location is
            // read through it after the unsupported-API check.
            locationTask.addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    CYLog.logAndSave("获取最后的位置完成 = "+task);
                    if (task.getException() != null) {
                        if (task.getException().getMessage().contains("API is not available ")) {
                            CYLog.logAndSave("该定位服务在这台手机上不被支持");
                            handler.removeMessages(MSG_TIMEOUT);
                            if (locationResultCallback != null)
                                locationResultCallback.onError(LocationResultCallback.LOCATION_GOOGLE, ERR_NOT_SUPPORT, task.getException().getMessage());
                            return;
                        }
                    }
                    if (task != null) {
                        task.addOnSuccessListener(new OnSuccessListener<Location>() {
                            @Override
                            public void onSuccess(Location location) {
                                // A null result means no cached location, so live updates are
                                // requested while the timeout armed in startLocation keeps
                                // running.
                                if (location != null) {
                                    isLocationSuccess = true;
                                    CYLog.logAndSave("谷歌定位成功，移除预超时处理 = " + isLocationSuccess);
                                    handler.removeMessages(MSG_TIMEOUT);
                                    getLocationResult(location);
                                    stopLocation();
                                }else {
                                    CYLog.logAndSave("没有获取到定位");
                                    requestLocation();
                                }
                            }
                        });
                    }else {
                        CYLog.logAndSave("task = null!!!");
                    }

                }
            });

        }
    }

    /**
     * Both are built lazily in requestLocation; stopLocation nulls the callback so the next run
     * creates a fresh one, while the request object is reused.
     */
    LocationCallback locationCallback = null;
    LocationRequest locationRequest = null;

    @SuppressLint("MissingPermission")
    private void requestLocation() {
        CYLog.logAndSave("请求定位");
        if (locationRequest == null) {
            // Every 3000 ms, at most every 2000 ms, high accuracy; only the first non-null fix is
            // used because stopLocation follows it.
            locationRequest = LocationRequest.create();
            locationRequest.setInterval(3000);
            locationRequest.setFastestInterval(2000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        }

        if (locationCallback == null) {
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    CYLog.logAndSave("谷歌定位 -> " + locationResult.toString());
                    List<Location> locationList = locationResult.getLocations();
                    // getLocation takes the first entry of the delivered batch, or null for an
                    // empty one, in which case nothing happens.
                    Location location = getLocation(locationList);
                    if (location != null) {
                        isLocationSuccess = true;
                        CYLog.logAndSave("谷歌定位成功，移除预超时处理 = " + isLocationSuccess);
                        handler.removeMessages(MSG_TIMEOUT);
                        getLocationResult(location);
                        stopLocation();
                    }
                }

                @Override
                public void onLocationAvailability(LocationAvailability locationAvailability) {
                    super.onLocationAvailability(locationAvailability);
                    CYLog.log("onLocationAvailability  ");
                    CYLog.logAndSave(locationAvailability.toString());
                    // Only an unavailable report stops updates, and an error, with a null message,
                    // is then reported.
                    if (!locationAvailability.isLocationAvailable()){
                        stopLocation();
                        handler.removeMessages(MSG_TIMEOUT);
                        if (locationResultCallback != null)
                            locationResultCallback.onError(LocationResultCallback.LOCATION_GOOGLE, ERR_FAILURE, null);
                    }
                }
            };
        }
        // Without permission this returns with no error of its own, so only the armed timeout
        // reports ERR_TIMEOUT.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) return;

        if (fusedLocationProviderClient == null)
            if (context != null) fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
        CYLog.logAndSave("fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())");
        // Updates are delivered on the Looper of the thread calling requestLocation.
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }


    /**
     * Unregisters the callback if one exists, then drops both callback and client; repeating the
     * call does nothing more because each step checks for null first.
     */
    void stopLocation() {
        CYLog.logAndSave("停止定位");
        if(fusedLocationProviderClient != null){
            if (locationCallback!=null){
                fusedLocationProviderClient.removeLocationUpdates(locationCallback);
                locationCallback = null;
            }
            fusedLocationProviderClient = null;
        }
    }

    /**
     * Passes longitude first, then latitude, with null as the third argument.
     */
    void getLocationResult(Location location) {
        CYLog.logAndSave("Longitude = " + location.getLongitude() + " ; Latitude = " + location.getLatitude());
        if (locationResultCallback!=null)
        locationResultCallback.onLocationResult(location.getLongitude(), location.getLatitude(), null);
    }

    /**
     * Returns the first element of the list, or null for a null or empty list.
     */
    Location getLocation(List<Location> locationList) {
        if (locationList != null && locationList.size() > 0) {
            return locationList.get(0);
        }
        return null;
    }
}
