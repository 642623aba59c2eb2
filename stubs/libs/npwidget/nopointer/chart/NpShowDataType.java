// Stand-in for npwidget's NpShowDataType (nopointer npwidget library, not served by any registry).
package npwidget.nopointer.chart;

/**
 * How entries are laid out along the x axis.
 */
public enum NpShowDataType {
    /** Entries are spaced equally, one slot per label. */
    Equal
}
