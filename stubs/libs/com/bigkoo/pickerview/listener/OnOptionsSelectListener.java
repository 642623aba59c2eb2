// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, package com.bigkoo.pickerview, not
// served by any registry).
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Told the positions an options picker's confirm button was pressed with (0 for an unused wheel).
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
