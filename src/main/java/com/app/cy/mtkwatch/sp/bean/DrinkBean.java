/*
 * Mirrors the SDK's WristbandDrinkWater entry (number, on/off flag, hour, minute and a boolean
 * cycle) as a Serializable bean. Two static mapping overloads copy those five fields in each
 * direction.
 */
package com.app.cy.mtkwatch.sp.bean;

import java.io.Serializable;

import sdk.cy.part_data.data.wristband.drinkWater.WristbandDrinkWater;

public class DrinkBean implements Serializable {

    private int number;
    private boolean enable;
    private int hour;
    private int minute;
    /**
     * Seven false slots by default; setCycle stores whatever array it is given, including null or
     * one of another length.
     */
    private boolean[] cycle = new boolean[7];

    public DrinkBean() {
    }

    /**
     * Sets only number, so DrinkBean(2) is entry 2, disabled, at hour 0 minute 0 with an all-false
     * cycle.
     */
    public DrinkBean(int position) {
        this.number = position;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    /**
     * Returns the stored array, not a copy, so changing its slots changes this bean.
     */
    public boolean[] getCycle() {
        return cycle;
    }

    public void setCycle(boolean[] cycle) {
        this.cycle = cycle;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("DrinkBean{");
        sb.append("number=").append(number);
        sb.append(", enable=").append(enable);
        sb.append(", hour=").append(hour);
        sb.append(", minute=").append(minute);
        sb.append(", cycle=");
        if (cycle == null) sb.append("null");
        else {
            sb.append('[');
            // Prints the slots comma-separated, for example cycle=[false, true].
            for (int i = 0; i < cycle.length; ++i)
                sb.append(i == 0 ? "" : ", ").append(cycle[i]);
            sb.append(']');
        }
        sb.append('}');
        return sb.toString();
    }

    /**
     * Uses the no-arg constructor, then takes number and every other field from the SDK object; a
     * null bean throws NullPointerException.
     */
    public static DrinkBean mapping(WristbandDrinkWater bean) {
        DrinkBean drinkBean = new DrinkBean();
        drinkBean.setNumber(bean.getNumber());
        drinkBean.setEnable(bean.isEnable());
        drinkBean.setHour(bean.getHour());
        drinkBean.setMinute(bean.getMinute());
        drinkBean.setCycle(bean.getCycle());
        return drinkBean;
    }

    public static WristbandDrinkWater mapping(DrinkBean drinkBean) {
        WristbandDrinkWater bean = new WristbandDrinkWater();
        bean.setNumber(drinkBean.getNumber());
        bean.setEnable(drinkBean.isEnable());
        bean.setHour(drinkBean.getHour());
        bean.setMinute(drinkBean.getMinute());
        bean.setCycle(drinkBean.getCycle());
        return bean;
    }
}
