/*
 * Pairs an enable flag with a unitC flag, both false in a new bean. It copies them to and from
 * WristbandWeatherSwitch through two static mapping overloads, picked by argument type.
 */
package com.app.cy.mtkwatch.sp.bean;

import java.io.Serializable;

import sdk.cy.part_data.data.wristband.weather.WristbandWeatherSwitch;

public class WeatherSwitcnBean implements Serializable {
    private boolean enable;
    private boolean unitC;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isUnitC() {
        return unitC;
    }

    public void setUnitC(boolean unitC) {
        this.unitC = unitC;
    }

    @Override
    public String toString() {
        return new StringBuffer("WeatherSwitcnBean{").append("enable=").append(enable).append(", unitC=").append(unitC).append('}').toString();
    }

    /**
     * Builds a fresh bean and copies both flags. Their order does not matter because each of this
     * bean's setters only assigns its own field. A null argument throws NullPointerException.
     */
    public static WeatherSwitcnBean mapping(WristbandWeatherSwitch weatherSwitch) {
        WeatherSwitcnBean bean = new WeatherSwitcnBean();
        bean.setUnitC(weatherSwitch.isUnitC());
        bean.setEnable(weatherSwitch.isEnable());
        return bean;
    }

    public static WristbandWeatherSwitch mapping(WeatherSwitcnBean bean) {
        WristbandWeatherSwitch ws = new WristbandWeatherSwitch();
        ws.setEnable(bean.isEnable());
        ws.setUnitC(bean.isUnitC());
        return ws;
    }
}
