package com.amap.api.maps;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

/**
 * Stand-in for AMap's AMap (the map renderer is a native library): takes what is put on the map
 * and draws nothing.
 */
public class AMap {
    public static final String CHINESE = "zh_cn";
    public static final String ENGLISH = "en";

    private final UiSettings uiSettings = new UiSettings();

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMapLanguage(String language) {
    }

    public void moveCamera(CameraUpdate update) {
    }

    public void animateCamera(CameraUpdate update) {
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        // Calls onFinish at once on the caller's thread; the real map calls it when the animation
        // ends.
        callback.onFinish();
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker();
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
