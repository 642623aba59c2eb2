/*
 * Thin static wrapper that sends a tag and message to Android's error log.
 */
package com.app.cy.mtkwatch.keepAlive.utils;

import android.util.Log;

public class KeepLog {
    public static void e(String TAG,String msg){
        Log.e(TAG, msg);
    }
}
