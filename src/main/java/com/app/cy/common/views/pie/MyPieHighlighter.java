/*
 * Turns the index of a touched pie slice into an MPAndroidChart Highlight for MyPieChart.
 */
package com.app.cy.common.views.pie;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.highlight.PieRadarHighlighter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

/**
 * Highlighter for {@link MyPieChart} that highlights the entry at the touched index.
 */
public class MyPieHighlighter extends PieRadarHighlighter<MyPieChart> {
    public MyPieHighlighter(MyPieChart chart) {
        super(chart);
    }

    /**
     * Builds the Highlight with the slice index as x, the slice's value as y, the touch point in
     * pixels, and data set index 0, because pie data holds a single data set.
     */
    @Override
    protected Highlight getClosestHighlight(int index, float x, float y) {
        IPieDataSet set = mChart.getData().getDataSet();
        Entry entry = set.getEntryForIndex(index);
        return new Highlight(
                index,
                entry.getY(),
                x, y,
                0,
                set.getAxisDependency());
    }
}
