// Stand-in for XUI's XUI class (XUI is not served): the typeface XUI's views use.
package com.xuexiang.xui;

import android.graphics.Typeface;

public class XUI {
    public static Typeface getDefaultTypeface() {
        return Typeface.DEFAULT;
    }
}
