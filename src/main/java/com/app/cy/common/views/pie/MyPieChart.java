/*
 * Swaps the highlighter PieChart sets up in init for a MyPieHighlighter bound to this chart.
 */
package com.app.cy.common.views.pie;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;

/**
 * PieChart whose touches are resolved by {@link MyPieHighlighter}.
 */
public class MyPieChart extends PieChart {
    public MyPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        // Assigned after super.init() so it replaces the highlighter created there.
        mHighlighter = new MyPieHighlighter(this);
    }
}
