/*
 * Sets the static flag isUseGaodeo once at startup from the device ROM check and the default
 * locale, so other code can read one cached answer instead of repeating the check.
 */
package com.app.cy.common.diff;

import android.content.Context;

import java.util.Locale;

import npBase.BaseCommon.util.NpAppBaseUtils;

import sdk.cy.part_extra.log.CYLog;

public class MapFlag {

    /**
     * Stays true until init runs, so reads before init see true.
     */
    public static boolean isUseGaodeo = true;

    public static boolean isGoogleRom(Context context) {
        boolean isCN = Locale.getDefault().toString().startsWith("zh_");
        boolean isGoogleRom = NpAppBaseUtils.isGoogleRom(context);
        CYLog.logAndSave("google ROM : " + isGoogleRom + " , isCN : " + isCN);
        // True only on a Google ROM whose default locale does not start with zh_; for example, a
        // Google ROM with locale zh_CN returns false.
        return isGoogleRom && !isCN;
    }

    public static void init(Context context) {
        // The flag is the inverse of isGoogleRom, so it is true on non-Google ROMs and on any zh_
        // locale.
        isUseGaodeo = !isGoogleRom(context);
    }


}
