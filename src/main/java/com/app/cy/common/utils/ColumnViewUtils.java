/*
 * Colors the first round(childCount * pro) children of a LinearLayout with a background resource
 * to draw a columnar progress bar.
 */
package com.app.cy.common.utils;

import android.view.View;
import android.widget.LinearLayout;

import npLog.nopointer.core.NpLog;

import pack.common.cy.R;

public class ColumnViewUtils {

    public static void updateProgress(View root, float pro, int color) {
        LinearLayout ll = root.findViewById(R.id.view_columnar_ll);
        int childCount = ll.getChildCount();
        // Example: with 10 children and pro 0.46, round(4.6) gives 5 colored bars. A pro above 1
        // is clamped to childCount, and a negative pro makes the loop run zero times.
        int colorCount = Math.round(childCount * pro);
        if (colorCount >= childCount) {
            colorCount = childCount;
        }
        NpLog.log("childCount = " + childCount + ",colorCount = " + colorCount);
        for (int i = 0; i < colorCount; i++) {
            // Children at or past colorCount keep whatever background they already had.
            ll.getChildAt(i).setBackgroundResource(color);
        }
    }
}
