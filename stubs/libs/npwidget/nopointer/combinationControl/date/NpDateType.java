// Stand-in for npwidget's NpDateType (nopointer npwidget library, not served by any registry).
package npwidget.nopointer.combinationControl.date;

/**
 * The span a date chooser steps through.
 */
public enum NpDateType {
    DAY, WEEK, MONTH, YEAR
}
