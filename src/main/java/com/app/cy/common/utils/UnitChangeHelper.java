package com.app.cy.common.utils;

import com.app.cy.common.MainApplication;
import com.app.cy.common.sp.SharedPrefereceUnitUser;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.sp.bean.TimeUnitUserBean;

import java.util.Locale;

/**
 * Metric or imperial, as the user's unit setting says, and the conversions between them.
 */
public class UnitChangeHelper {

    private static final float KM_PER_MILE = 1.609344f;
    private static final float CM_PER_INCH = 2.54f;
    private static final float LB_PER_KG = 2.2046226f;

    /**
     * @return true for metric units; also when no user setting is saved yet
     */
    public static boolean isDlhCN() {
        TimeUnitUserBean user = SharedPrefereceUnitUser.read();
        return user == null || user.isUnitCN();
    }

    public static String getUnit_KM() {
        return MainApplication.getMainApplication().getString(R.string.kilometer);
    }

    public static String getUnit_Mile() {
        return MainApplication.getMainApplication().getString(R.string.mile);
    }

    public static String getUnit_Step() {
        return MainApplication.getMainApplication().getString(R.string.unit_step);
    }

    public static String getUnit_C() {
        return MainApplication.getMainApplication().getString(R.string.temp_unit_c);
    }

    public static float km2MileValue(float km) {
        return km / KM_PER_MILE;
    }

    /**
     * @return the miles with two decimals, in a form Float.valueOf reads back
     */
    public static String km2Mile(float km) {
        return String.format(Locale.US, "%.2f", km2MileValue(km));
    }

    public static float mile2KmValue(float mile) {
        return mile * KM_PER_MILE;
    }

    public static float cm2InValue(float cm) {
        return cm / CM_PER_INCH;
    }

    public static float kg2Lb(float kg) {
        return kg * LB_PER_KG;
    }

    public static float lb2Kg(float lb) {
        return lb / LB_PER_KG;
    }
}
