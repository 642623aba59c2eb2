/*
 * Turns a seven-entry day-selection array into a display label, and compares alarm entries by time
 * and repeat days. Indices 0 and 6 count as the two weekend days and indices 1 to 5 as weekdays.
 * All labels come from the resources of MainApplication.
 */
package com.app.cy.mtkwatch.utils;

import android.content.Context;

import com.app.cy.common.MainApplication;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.sp.bean.ClockBean;

public class ClockUtils {

    /**
     * The array must hold at least seven entries or indexing throws. Four whole patterns return a
     * single resource string: both weekend days only, all five weekdays only, nothing selected, or
     * every day. When nothing is selected, the label depends on SpMap.isFitWinnerDev().
     */
    public static String getWeekRepeatModeName(boolean[] object) {
        String[] weeks = MainApplication.getMainApplication().getResources().getStringArray(R.array.week_arr);
        boolean isFitWinnerDev = SpMap.isFitWinnerDev();
        int weekendCount = 0;
        int weekdayCount = 0;
        if (object[0]) {
            weekendCount++;
        }

        if (object[6]) {
            weekendCount++;
        }

        for (int i = 1; i < 6; i++) {
            if (object[i]) {
                weekdayCount++;
            }
        }
        Context context = MainApplication.getMainApplication();
        //查看有没有选中两个周末
        if (weekendCount == 2 && weekdayCount == 0) {
            return context.getResources().getString(R.string.week_name_free);
        }

        if (weekendCount == 0 && weekdayCount == 5) {
            return context.getResources().getString(R.string.work_day);
        }

        if (weekendCount == 0 && weekdayCount == 0) {
            if(isFitWinnerDev)
                return context.getResources().getString(R.string.custom_ops_time_tb_none);
            else
                return context.getResources().getString(R.string.week_name_only);
        }

        if (weekendCount == 2 && weekdayCount == 5) {
            return context.getResources().getString(R.string.week_name_everyday);
        }


        // Any mixed pattern lists the selected days. Index i from 1 to 6 maps to weeks[i - 1], and
        // index 0 goes last as weeks[6]. For example, {true, true, false, false, false, false,
        // false} gives weeks[0] followed by weeks[6], joined by a comma.
        StringBuilder strBuilder = new StringBuilder();

        for (int i = 1; i < 7; i++) {
            if (object[i]) {
                strBuilder.append(weeks[i - 1]);
                strBuilder.append(",");
            }
        }
        if (object[0]) {
            strBuilder.append(weeks[6]);
            strBuilder.append(",");
        }
        // The all-false case returned earlier, so at least one name and one comma were appended
        // here; this strips only the trailing comma.
        if (strBuilder.length() > 1) {
            strBuilder.deleteCharAt(strBuilder.length() - 1);
        }
        return strBuilder.toString();
    }

    /**
     * Returns true as soon as any entry is set; an empty array returns false.
     */
    public static boolean isSelectDay(boolean[] days) {
        for (boolean day : days) {
            if (day) return true;
        }
        return false;
    }

    /**
     * Two clocks match only on equal hour, equal minute and equal first seven cycle entries. No
     * other bean data is read, and each cycle needs at least seven entries.
     */
    public static boolean isSameClock(ClockBean clockBean, ClockBean clockBean1) {
        if (clockBean.getHour() != clockBean1.getHour() ||
                clockBean.getMinute() != clockBean1.getMinute()) {
            return false;
        }
        boolean[] cycle = clockBean.getCycle();
        boolean[] cycle2 = clockBean1.getCycle();
        for (int i = 0; i < 7; i++) {
            if (cycle[i] != cycle2[i]) {
                return false;
            }
        }
        return true;
    }
}
