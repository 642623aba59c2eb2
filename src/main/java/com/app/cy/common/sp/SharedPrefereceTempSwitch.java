/*
 * Stores a WeatherSwitcnBean under the key "cfg_weather_switch_bean". clear writes null to that
 * key, and read returns getObject's result.
 */
package com.app.cy.common.sp;

import com.app.cy.mtkwatch.sp.bean.WeatherSwitcnBean;

import npBase.BaseCommon.util.sharedpreferences.SaveObjectUtils;

public class SharedPrefereceTempSwitch {
    public static void save(WeatherSwitcnBean cfg){
        SaveObjectUtils.setObject("cfg_weather_switch_bean", cfg);
    }
    public static void clear(){
        SharedPrefereceTempSwitch.save(null);
    }
    public static WeatherSwitcnBean read(){
        WeatherSwitcnBean cfg = null;
        cfg = SaveObjectUtils.getObject("cfg_weather_switch_bean", WeatherSwitcnBean.class);
        return cfg;
    }
}
