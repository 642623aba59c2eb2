package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * Stand-in for Play services' GoogleMap: draws nothing; its my-location layer follows Android's
 * LocationManager (GPS when on, else the network) and tells the listener of each new location.
 */
public class GoogleMap {

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final LocationManager manager;
    private final UiSettings uiSettings = new UiSettings();
    private OnMyLocationChangeListener myLocationListener;
    private final LocationListener updates = location -> {
        if (myLocationListener != null) {
            myLocationListener.onMyLocationChange(location);
        }
    };

    GoogleMap(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Camera moves do nothing here; Play services moves the map's camera.
     */
    public void moveCamera(CameraUpdate update) {
    }

    public void animateCamera(CameraUpdate update) {
    }

    public void setMyLocationEnabled(boolean enabled) {
        manager.removeUpdates(updates);
        if (enabled) {
            String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            if (manager.isProviderEnabled(provider)) {
                manager.requestLocationUpdates(provider, 1000, 0f, updates, Looper.getMainLooper());
            }
        }
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    /**
     * Options are ignored and nothing is drawn; Play services puts the marker on the map, as
     * addPolyline does the line.
     */
    public Marker addMarker(MarkerOptions options) {
        return new Marker();
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline();
    }
}
