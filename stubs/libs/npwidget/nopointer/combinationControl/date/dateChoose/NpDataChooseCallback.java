// Stand-in for npwidget's NpDataChooseCallback (nopointer npwidget library, not served by any
// registry).
package npwidget.nopointer.combinationControl.date.dateChoose;

/**
 * Told each date range the chooser moves to.
 */
public interface NpDataChooseCallback {
    void onSelectDate(NpDateBean npDateBean);
}
