// Stand-in for MPAndroidChart 3.0.x's ViewPortHandler (com.github.PhilJay:MPAndroidChart, not served by any registry).
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * The area of a chart its data is drawn in.
 */
public class ViewPortHandler {
    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
