// Stand-in for MPAndroidChart 3.0.x's PieData (com.github.PhilJay:MPAndroidChart, not served by any registry).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

/**
 * The one data set of a pie, with the formatter and size of its value texts.
 */
public class PieData {
    private final IPieDataSet dataSet;
    private IValueFormatter valueFormatter;
    private float valueTextSize = 10f;

    public PieData(IPieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public IPieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueFormatter(IValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** In dp. */
    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }
}
