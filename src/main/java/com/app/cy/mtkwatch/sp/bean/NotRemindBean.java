/*
 * A Serializable do-not-disturb window with start and end hour and minute plus an on flag. Two
 * static mapping overloads copy all five fields to and from the watch SDK's WristbandNotRemind.
 * Which overload runs depends on the argument's static type.
 */
package com.app.cy.mtkwatch.sp.bean;

import java.io.Serializable;

import sdk.cy.part_data.data.wristband.notRemind.WristbandNotRemind;

/**
 * Serializable copy of a WristbandNotRemind (do-not-disturb), converted both ways like LongsitBean.
 */
public class NotRemindBean implements Serializable {
    /**
     * Without a set value, the window runs 22:00 to 08:00. It crosses midnight, so the end is
     * earlier than the start.
     */
    private int startHour = 22;
    private int startMinute;
    private int endHour = 8;
    private int endMinute;
    /**
     * Off until set.
     */
    private boolean enable;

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

    /**
     * Copies each field from the device object. The argument must not be null, since its getters
     * are called directly.
     */
    public static NotRemindBean mapping(WristbandNotRemind bean) {
        NotRemindBean notRemindBean = new NotRemindBean();
        notRemindBean.setStartHour(bean.getStartHour());
        notRemindBean.setStartMinute(bean.getStartMinute());
        notRemindBean.setEndHour(bean.getEndHour());
        notRemindBean.setEndMinute(bean.getEndMinute());
        notRemindBean.setEnable(bean.isEnable());
        return notRemindBean;
    }

    /**
     * The reverse copy, producing a new WristbandNotRemind. A null argument fails at the first
     * getter.
     */
    public static WristbandNotRemind mapping(NotRemindBean notRemindBean) {
        WristbandNotRemind bean = new WristbandNotRemind();
        bean.setStartHour(notRemindBean.getStartHour());
        bean.setStartMinute(notRemindBean.getStartMinute());
        bean.setEndHour(notRemindBean.getEndHour());
        bean.setEndMinute(notRemindBean.getEndMinute());
        bean.setEnable(notRemindBean.isEnable());
        return bean;
    }
}
