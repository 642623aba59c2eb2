// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView, package com.bigkoo.pickerview, not
// served by any registry).
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Wheels for the year, month, day, hour, minute and second that the type shows; confirm reports
 * the date they make, kept within the range.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheel = new NumberPicker[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        int firstYear = options.startDate == null ? 1900 : options.startDate.get(Calendar.YEAR);
        int lastYear = options.endDate == null ? 2100 : options.endDate.get(Calendar.YEAR);
        int[][] ranges = {{firstYear, lastYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            wheel[i] = addWheel(options.timeLabels[i]);
            wheel[i].setMinValue(ranges[i][0]);
            wheel[i].setMaxValue(ranges[i][1]);
            wheel[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
        }
        NumberPicker.OnValueChangeListener monthLength = (picker, oldVal, newVal) -> fitDays();
        wheel[0].setOnValueChangedListener(monthLength);
        wheel[1].setOnValueChangedListener(monthLength);
        // The wheels always start at the current time here, unlike Android-PickerView, which
        // starts them at the date given to its builder when one is set.
        setDate(Calendar.getInstance());
    }

    /** Turns the wheels to date. */
    public void setDate(Calendar date) {
        for (int i = 0; i < 6; i++) {
            wheel[i].setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            if (i == 1) fitDays();
        }
    }

    private void fitDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(wheel[0].getValue(), wheel[1].getValue() - 1, 1);
        wheel[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onSubmit(View v) {
        Calendar date = Calendar.getInstance();
        date.clear();
        for (int i = 0; i < 6; i++) {
            date.set(FIELDS[i], wheel[i].getValue() - (i == 1 ? 1 : 0));
        }
        if (mPickerOptions.startDate != null && date.before(mPickerOptions.startDate)) {
            date = mPickerOptions.startDate;
        }
        if (mPickerOptions.endDate != null && date.after(mPickerOptions.endDate)) {
            date = mPickerOptions.endDate;
        }
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(date.getTime(), v);
        }
    }
}
