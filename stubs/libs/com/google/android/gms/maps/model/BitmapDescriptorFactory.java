package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Stand-in for Play services' BitmapDescriptorFactory.
 */
public class BitmapDescriptorFactory {
    /**
     * Bitmap ignored, unlike Play services.
     */
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor();
    }
}
