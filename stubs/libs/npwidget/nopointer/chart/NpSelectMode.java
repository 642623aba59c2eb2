// Stand-in for npwidget's NpSelectMode (nopointer npwidget library, not served by any registry).
package npwidget.nopointer.chart;

/**
 * Which column a chart selects by itself when it gets its data.
 */
public enum NpSelectMode {
    /** Nothing is selected until the user taps. */
    NONE,
    /** The last column whose value is not 0 is selected and reported. */
    SELECT_LAST_NOT_NULL
}
