// Stand-in for MPAndroidChart 3.0.x's PieRadarHighlighter (com.github.PhilJay:MPAndroidChart, not served by any registry).
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.charts.PieChart;

/**
 * Turns a touch inside the pie into the index of the slice under it; subclasses make the
 * highlight for that index.
 */
public abstract class PieRadarHighlighter<T extends PieChart> implements IHighlighter {
    protected T mChart;

    public PieRadarHighlighter(T chart) {
        this.mChart = chart;
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        if (mChart.getData() == null || mChart.distanceToCenter(x, y) > mChart.getRadius()) {
            return null;
        }
        int index = mChart.getIndexForAngle(mChart.getAngleForPoint(x, y));
        if (index < 0 || index >= mChart.getData().getDataSet().getEntryCount()) {
            return null;
        }
        return getClosestHighlight(index, x, y);
    }

    protected abstract Highlight getClosestHighlight(int index, float x, float y);
}
