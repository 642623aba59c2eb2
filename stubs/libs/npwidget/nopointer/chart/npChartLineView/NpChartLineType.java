// Stand-in for npwidget's NpChartLineType (nopointer npwidget library, not served by any registry).
package npwidget.nopointer.chart.npChartLineView;

/**
 * How a line chart draws its entries.
 */
public enum NpChartLineType {
    /** A line through the drawn entries, with the area below it filled. */
    LINE,
    /** A dot at each drawn entry. */
    POINT
}
