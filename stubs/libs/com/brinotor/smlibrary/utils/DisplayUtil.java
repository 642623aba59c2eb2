// Stand-in for smlibrary's DisplayUtil (the vendor game SDK, not served by any registry).
package com.brinotor.smlibrary.utils;

import android.content.res.Resources;

/**
 * Screen size and dp conversion from the system display metrics.
 */
public class DisplayUtil {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
