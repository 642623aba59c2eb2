// Stand-in for MPAndroidChart 3.0.x's PieHighlighter (com.github.PhilJay:MPAndroidChart, not served by any registry).
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

/**
 * A pie's own highlighter: the slice at the index.
 */
public class PieHighlighter extends PieRadarHighlighter<PieChart> {

    public PieHighlighter(PieChart chart) {
        super(chart);
    }

    @Override
    protected Highlight getClosestHighlight(int index, float x, float y) {
        IPieDataSet set = mChart.getData().getDataSet();
        PieEntry entry = set.getEntryForIndex(index);
        return new Highlight(index, entry.getY(), x, y, 0, set.getAxisDependency());
    }
}
