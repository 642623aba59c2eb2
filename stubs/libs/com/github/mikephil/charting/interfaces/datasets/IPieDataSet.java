// Stand-in for MPAndroidChart 3.0.x's IPieDataSet (com.github.PhilJay:MPAndroidChart, not served by any registry).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/**
 * The slices of a pie and how they are drawn.
 */
public interface IPieDataSet {
    PieEntry getEntryForIndex(int index);

    int getEntryCount();

    YAxis.AxisDependency getAxisDependency();

    int getColor(int index);

    boolean isDrawValuesEnabled();

    int getValueTextColor();

    PieDataSet.ValuePosition getYValuePosition();

    float getSelectionShift();

    float getSliceSpace();

    float getValueLinePart1OffsetPercentage();

    float getValueLinePart1Length();

    float getValueLinePart2Length();
}
