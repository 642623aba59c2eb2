package com.king.zxing.util;

import android.util.Log;

/**
 * Stand-in for zxing-lite's LogUtils.
 */
public class LogUtils {
    public static void e(String msg) {
        Log.e("ZXingLite", msg);
    }
}
