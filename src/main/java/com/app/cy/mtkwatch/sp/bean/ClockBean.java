/*
 * Holds one clock entry (number, on/off flag, hour, minute and a boolean cycle) in Serializable
 * form. Two static mapping overloads convert it to and from the SDK's WristbandClock by copying
 * the same five fields.
 */
package com.app.cy.mtkwatch.sp.bean;

import java.io.Serializable;

import sdk.cy.part_data.data.wristband.clock.WristbandClock;

public class ClockBean implements Serializable {
    private int number;
    private boolean enable;
    private int hour;
    private int minute;
    /**
     * Starts as seven false slots; setCycle accepts an array of any length or null, and toString
     * prints a null cycle as null.
     */
    private boolean[] cycle = new boolean[7];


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
     * Returns the stored array itself, so edits to it change this bean; setCycle likewise keeps
     * the caller's array rather than a copy.
     */
    public boolean[] getCycle() {
        return cycle;
    }

    public void setCycle(boolean[] cycle) {
        this.cycle = cycle;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("ClockBean{");
        sb.append("number=").append(number);
        sb.append(", enable=").append(enable);
        sb.append(", hour=").append(hour);
        sb.append(", minute=").append(minute);
        sb.append(", cycle=");
        if (cycle == null) sb.append("null");
        else {
            sb.append('[');
            // Joins slots with commas, so a cycle {true, false} prints as cycle=[true, false].
            for (int i = 0; i < cycle.length; ++i)
                sb.append(i == 0 ? "" : ", ").append(cycle[i]);
            sb.append(']');
        }
        sb.append('}');
        return sb.toString();
    }


    /**
     * Each overload builds a new object; a null argument throws NullPointerException at its first
     * getter call.
     */
    public static ClockBean mapping(WristbandClock bean) {
        ClockBean clockBean = new ClockBean();
        clockBean.setNumber(bean.getNumber());
        clockBean.setEnable(bean.isEnable());
        clockBean.setHour(bean.getHour());
        clockBean.setMinute(bean.getMinute());
        clockBean.setCycle(bean.getCycle());
        return clockBean;
    }

    public static WristbandClock mapping(ClockBean clockBean) {
        WristbandClock bean = new WristbandClock();
        bean.setNumber(clockBean.getNumber());
        bean.setEnable(clockBean.isEnable());
        bean.setHour(clockBean.getHour());
        bean.setMinute(clockBean.getMinute());
        bean.setCycle(clockBean.getCycle());
        return bean;
    }
}
