// Stand-in for MPAndroidChart 3.0.x's YAxis (com.github.PhilJay:MPAndroidChart, not served by any registry): only the
// axis side a data set belongs to.
package com.github.mikephil.charting.components;

public class YAxis {

    public enum AxisDependency {
        LEFT
    }
}
