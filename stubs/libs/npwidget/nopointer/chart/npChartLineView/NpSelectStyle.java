// Stand-in for npwidget's NpSelectStyle (nopointer npwidget library, not served by any registry).
package npwidget.nopointer.chart.npChartLineView;

/**
 * How a line chart marks the selected slot.
 */
public enum NpSelectStyle {
    /** A vertical line through the selected slot. */
    VERTICAL_LINE
}
