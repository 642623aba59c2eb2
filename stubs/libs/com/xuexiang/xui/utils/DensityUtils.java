// Stand-in for XUI's DensityUtils (XUI is not served): dp and sp to pixels, and the screen's size.
package com.xuexiang.xui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DensityUtils {
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float spValue) {
        return (int) (spValue * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** The whole screen's metrics (isReal: including system bars). */
    public static DisplayMetrics getScreenMetrics(boolean isReal) {
        // This stub ignores isReal and always returns the system resources' metrics, whereas XUI
        // reads the display's real metrics when isReal is true.
        return Resources.getSystem().getDisplayMetrics();
    }

    public static DisplayMetrics getDisplayMetrics(Context context, boolean isReal) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (isReal) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        return metrics;
    }
}
