// Stand-in for MPAndroidChart 3.0.x's IValueFormatter (com.github.PhilJay:MPAndroidChart, not served by any registry).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Turns the value drawn for an entry into text.
 */
public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
