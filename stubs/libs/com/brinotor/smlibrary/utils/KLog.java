// Stand-in for smlibrary's KLog (the vendor game SDK's logger, not served by any registry).
package com.brinotor.smlibrary.utils;

import android.util.Log;

public class KLog {
    private static final String TAG = "SMGame";

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
