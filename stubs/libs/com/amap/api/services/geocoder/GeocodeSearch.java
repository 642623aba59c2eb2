package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * Stand-in for AMap's GeocodeSearch (its servers and key can't be had here): addresses come from
 * Android's Geocoder on a worker thread and reach the listener on the main thread, with AMap's code
 * 1000 when one is found and 1900 when not.
 */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws Exception {
        this.context = context.getApplicationContext();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        OnGeocodeSearchListener target = listener;
        new Thread(() -> {
            RegeocodeResult result = null;
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocation(query.point.getLatitude(), query.point.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    result = new RegeocodeResult(new RegeocodeAddress(found.get(0).getAddressLine(0), found.get(0).getLocality()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            RegeocodeResult answer = result;
            handler.post(() -> {
                if (target != null) {
                    target.onRegeocodeSearched(answer, answer != null ? 1000 : 1900);
                }
            });
        }).start();
    }
}
