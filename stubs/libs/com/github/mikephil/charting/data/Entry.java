// Stand-in for MPAndroidChart 3.0.x's Entry (com.github.PhilJay:MPAndroidChart, not served by any registry).
package com.github.mikephil.charting.data;

/**
 * One value of a chart at position x.
 */
public class Entry {
    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + y;
    }
}
