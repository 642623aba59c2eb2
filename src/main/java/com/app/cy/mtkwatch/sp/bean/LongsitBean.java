/*
 * Mirrors the SDK's WristbandLongSit settings (start time, end time, an on/off flag and a remind
 * interval) as a Serializable bean. Two static mapping overloads copy all six fields in each
 * direction. No value is range-checked, so whatever is set passes through unchanged.
 */
package com.app.cy.mtkwatch.sp.bean;

import java.io.Serializable;

import sdk.cy.part_data.data.wristband.longSit.WristbandLongSit;

public class LongsitBean implements Serializable {

    /**
     * A new bean spans 8:00 to 16:00, since both minute fields default to 0, and is disabled with
     * remindInterval 60.
     */
    private int startHour = 8;
    private int startMinute;
    private int endHour = 16;
    private int endMinute;
    private boolean enable;
    private int remindInterval = 60;

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getRemindInterval() {
        return remindInterval;
    }

    public void setRemindInterval(int remindInterval) {
        this.remindInterval = remindInterval;
    }

    @Override
    public String toString() {
        // Lists all six fields in declaration order, for example LongsitBean{startHour=8,
        // startMinute=0, endHour=16, endMinute=0, enable=false, remindInterval=60} for a new bean.
        final StringBuffer sb = new StringBuffer("LongsitBean{");
        sb.append("startHour=").append(startHour);
        sb.append(", startMinute=").append(startMinute);
        sb.append(", endHour=").append(endHour);
        sb.append(", endMinute=").append(endMinute);
        sb.append(", enable=").append(enable);
        sb.append(", remindInterval=").append(remindInterval);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Starts from a default bean but overwrites every field, so none of the 8, 16 and 60 defaults
     * survive the mapping.
     */
    public static LongsitBean mapping(WristbandLongSit bean) {
        LongsitBean longsitBean = new LongsitBean();
        longsitBean.setStartHour(bean.getStartHour());
        longsitBean.setStartMinute(bean.getStartMinute());
        longsitBean.setEndHour(bean.getEndHour());
        longsitBean.setEndMinute(bean.getEndMinute());
        longsitBean.setEnable(bean.isEnable());
        longsitBean.setRemindInterval(bean.getRemindInterval());
        return longsitBean;
    }

    /**
     * Returns a new WristbandLongSit on each call; a null argument throws NullPointerException at
     * its first getter.
     */
    public static WristbandLongSit mapping(LongsitBean longsitBean) {
        WristbandLongSit bean = new WristbandLongSit();
        bean.setStartHour(longsitBean.getStartHour());
        bean.setStartMinute(longsitBean.getStartMinute());
        bean.setEndHour(longsitBean.getEndHour());
        bean.setEndMinute(longsitBean.getEndMinute());
        bean.setEnable(longsitBean.isEnable());
        bean.setRemindInterval(longsitBean.getRemindInterval());
        return bean;
    }
}
