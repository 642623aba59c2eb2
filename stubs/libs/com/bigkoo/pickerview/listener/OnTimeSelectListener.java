// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, package com.bigkoo.pickerview, not
// served by any registry).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Told the date a time picker's confirm button was pressed with.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
