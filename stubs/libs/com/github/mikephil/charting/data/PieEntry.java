// Stand-in for MPAndroidChart 3.0.x's PieEntry (com.github.PhilJay:MPAndroidChart, not served by any registry).
package com.github.mikephil.charting.data;

/**
 * One slice of a pie; its size is its value.
 */
public class PieEntry extends Entry {

    public PieEntry(float value) {
        super(0f, value);
    }
}
