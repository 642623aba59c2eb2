// Stand-in for the settings npwidget's column and line chart beans share (nopointer npwidget
// library, not served by any registry).
package npwidget.nopointer.chart;

import java.util.List;

/**
 * Axes, reference lines, labels and the value range of a chart.
 */
public class NpBaseChartBean {
    protected boolean showXAxis = true;
    protected boolean showYAxis;
    protected int refreshValueCount;
    protected boolean showRefreshLine;
    protected int refreshLineCount;
    protected int xAxisLineColor = 0xFFAAAAAA;
    protected int yAxisLineColor = 0xFFAAAAAA;
    protected int labelTextColor = 0xFF888888;
    protected float labelTextSize = 30;
    protected float marginLeft;
    protected float marginRight;
    protected float minY;
    protected float maxY = 100;
    protected boolean showLabels = true;
    protected List<String> npLabelList;
    protected float bottomHeight = 60;
    protected NpValueFormatter yAxisFormatter;
    protected NpValueFormatter valueFormatter;
    protected NpSelectMode npSelectMode = NpSelectMode.NONE;
    protected boolean showSelectLine;
    protected float selectLineHeightScale = 1f;
    protected float selectLineWidth = 2;
    protected int selectLineColor = 0xFF3AB8FD;
    protected boolean adaptationFirstLabel;
    protected boolean adaptationLastLabel;

    public void setShowXAxis(boolean showXAxis) {
        this.showXAxis = showXAxis;
    }

    public void setShowYAxis(boolean showYAxis) {
        this.showYAxis = showYAxis;
    }

    /** Number of values written beside the reference lines. */
    public void setRefreshValueCount(int refreshValueCount) {
        this.refreshValueCount = refreshValueCount;
    }

    public void setShowRefreshLine(boolean showRefreshLine) {
        this.showRefreshLine = showRefreshLine;
    }

    /** Number of horizontal reference lines above the x axis. */
    public void setRefreshLineCount(int refreshLineCount) {
        this.refreshLineCount = refreshLineCount;
    }

    public void setXAxisLineColor(int xAxisLineColor) {
        this.xAxisLineColor = xAxisLineColor;
    }

    public void setYAxisLineColor(int yAxisLineColor) {
        this.yAxisLineColor = yAxisLineColor;
    }

    public void setLabelTextColor(int labelTextColor) {
        this.labelTextColor = labelTextColor;
    }

    public void setLabelTextSize(float labelTextSize) {
        this.labelTextSize = labelTextSize;
    }

    public void setMarginLeft(float marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMarginRight(float marginRight) {
        this.marginRight = marginRight;
    }

    public void setMinY(float minY) {
        this.minY = minY;
    }

    public float getMaxY() {
        return maxY;
    }

    public void setMaxY(float maxY) {
        this.maxY = maxY;
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
    }

    /** One label per slot on the x axis; "" leaves a slot unlabelled. */
    public void setNpLabelList(List<String> npLabelList) {
        this.npLabelList = npLabelList;
    }

    /** Height below the x axis kept for the labels. */
    public void setBottomHeight(float bottomHeight) {
        this.bottomHeight = bottomHeight;
    }

    public void setYAxisFormatter(NpValueFormatter yAxisFormatter) {
        this.yAxisFormatter = yAxisFormatter;
    }

    public void setValueFormatter(NpValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public void setNpSelectMode(NpSelectMode npSelectMode) {
        this.npSelectMode = npSelectMode;
    }

    /** A vertical line through the selected column (line charts draw it by their select style). */
    public void setShowSelectLine(boolean showSelectLine) {
        this.showSelectLine = showSelectLine;
    }

    /** Share of the chart's height the select line takes, from the x axis up. */
    public void setSelectLineHeightScale(float selectLineHeightScale) {
        this.selectLineHeightScale = selectLineHeightScale;
    }

    public void setSelectLineWidth(float selectLineWidth) {
        this.selectLineWidth = selectLineWidth;
    }

    public void setSelectLineColor(int selectLineColor) {
        this.selectLineColor = selectLineColor;
    }

    /** Moves the first label right so that it is not cut at the left edge. */
    public void setAdaptationFirstLabel(boolean adaptationFirstLabel) {
        this.adaptationFirstLabel = adaptationFirstLabel;
    }

    /** Moves the last label left so that it is not cut at the right edge. */
    public void setAdaptationLastLabel(boolean adaptationLastLabel) {
        this.adaptationLastLabel = adaptationLastLabel;
    }

    protected String formatY(float value) {
        return yAxisFormatter != null ? yAxisFormatter.format(value) : String.valueOf(Math.round(value));
    }

    protected String formatValue(float value) {
        return valueFormatter != null ? valueFormatter.format(value) : String.valueOf(Math.round(value));
    }
}
