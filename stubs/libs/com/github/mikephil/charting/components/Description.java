// Stand-in for MPAndroidChart 3.0.x's Description (com.github.PhilJay:MPAndroidChart, not served by any registry).
package com.github.mikephil.charting.components;

/**
 * The description text of a chart; none is set here, so it draws nothing.
 */
public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
