package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for AMap's AMapLocationClient (its servers and key can't be had here): fixes come from
 * Android's LocationManager, each with the city and address that Android's Geocoder finds, on the
 * main thread. Battery_Saving uses the network provider, Device_Sensors GPS, Hight_Accuracy both
 * (GPS first when asked).
 */
public class AMapLocationClient {
    private static final ExecutorService GEOCODER = Executors.newSingleThreadExecutor();

    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LocationListener updates = this::deliver;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    /**
     * Never throws here, whereas the real client throws when the privacy agreement has not been
     * set first.
     */
    public AMapLocationClient(Context context) throws Exception {
        this.context = context.getApplicationContext();
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The key is ignored here; the real client uses it for AMap's servers.
     */
    public static void setApiKey(String key) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        stopLocation();
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            report(new AMapLocation(12, "缺少定位权限"));
            return;
        }
        String gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
        String network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        String provider = option.mode == AMapLocationClientOption.AMapLocationMode.Battery_Saving ? network
                : option.mode == AMapLocationClientOption.AMapLocationMode.Device_Sensors ? gps
                : option.gpsFirst ? (gps != null ? gps : network) : (network != null ? network : gps);
        if (provider == null) {
            report(new AMapLocation(13, "定位失败，没有可用的定位方式"));
            return;
        }
        manager.requestLocationUpdates(provider, option.interval, 0f, updates, Looper.getMainLooper());
    }

    public void stopLocation() {
        manager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(Location location) {
        GEOCODER.execute(() -> {
            String city = "";
            String address = "";
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    city = found.get(0).getLocality();
                    address = found.get(0).getAddressLine(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            report(new AMapLocation(location, city, address));
        });
    }

    private void report(AMapLocation location) {
        handler.post(() -> {
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        });
    }
}
