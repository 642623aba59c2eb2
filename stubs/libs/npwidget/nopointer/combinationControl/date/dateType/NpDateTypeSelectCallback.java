// Stand-in for npwidget's NpDateTypeSelectCallback (nopointer npwidget library, not served by
// any registry).
package npwidget.nopointer.combinationControl.date.dateType;

import npwidget.nopointer.combinationControl.date.NpDateType;

/**
 * Told the date type the user picks.
 */
public interface NpDateTypeSelectCallback {
    void onSelect(NpDateType npDateType);
}
