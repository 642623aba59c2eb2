/*
 * Holds a clock-format flag, a unit flag, three integer settings named baseBPH, baseBPL and hrLim,
 * and the user's sex, height, weight and age. It converts to and from WristbandTimeUnitUser. Both
 * static mapping overloads copy all nine values one to one, with no conversion or range check. A
 * new field must be added to both overloads and to toString, or it is silently dropped in that
 * direction.
 */
package com.app.cy.mtkwatch.sp.bean;

import java.io.Serializable;

import sdk.cy.part_data.data.wristband.timeUnitUser.WristbandTimeUnitUser;
import sdk.cy.part_data.enums.wristband.WristbandSex;

public class TimeUnitUserBean implements Serializable {
    /**
     * A fresh bean means a 12-hour clock, unitCN on, sex MAN, height 170, weight 65 and age 20.
     * baseBPH, baseBPL and hrLim have no initializer, so they start at 0.
     */
    private boolean time24 = false;
    private boolean unitCN = true;
    private int baseBPH;
    private int baseBPL;
    private int hrLim;
    private WristbandSex sex = WristbandSex.MAN;
    private int height = 170;
    private int weight = 65;
    private int age = 20;

    public boolean isTime24() {
        return time24;
    }

    public void setTime24(boolean time24) {
        this.time24 = time24;
    }

    public boolean isUnitCN() {
        return unitCN;
    }

    public void setUnitCN(boolean unitCN) {
        this.unitCN = unitCN;
    }

    public int getBaseBPH() {
        return baseBPH;
    }

    public void setBaseBPH(int baseBPH) {
        this.baseBPH = baseBPH;
    }

    public int getBaseBPL() {
        return baseBPL;
    }

    public void setBaseBPL(int baseBPL) {
        this.baseBPL = baseBPL;
    }

    public int getHrLim() {
        return hrLim;
    }

    public void setHrLim(int hrLim) {
        this.hrLim = hrLim;
    }

    public WristbandSex getSex() {
        return sex;
    }

    public void setSex(WristbandSex sex) {
        this.sex = sex;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    @Override
    public String toString() {
        return new StringBuffer("TimeUnitUserBean{").append("time24=").append(time24).append(", unitCN=").append(unitCN).append(", baseBPH=").append(baseBPH).append(", baseBPL=").append(baseBPL).append(", hrLim=").append(hrLim).append(", sex=").append(sex).append(", height=").append(height).append(", weight=").append(weight).append(", age=").append(age).append('}').toString();
    }

    /**
     * A null argument throws NullPointerException at the first getter call, before anything is
     * copied into the new bean.
     */
    public static TimeUnitUserBean mapping(WristbandTimeUnitUser bean) {
        TimeUnitUserBean user = new TimeUnitUserBean();
        user.setTime24(bean.isTime24());
        user.setUnitCN(bean.isUnitCN());
        user.setBaseBPH(bean.getBaseBPH());
        user.setBaseBPL(bean.getBaseBPL());
        user.setHrLim(bean.getHrLim());
        // A null sex is passed through unchanged, and toString would then print sex=null.
        user.setSex(bean.getSex());
        user.setHeight(bean.getHeight());
        user.setWeight(bean.getWeight());
        user.setAge(bean.getAge());
        return user;
    }

    public static WristbandTimeUnitUser mapping(TimeUnitUserBean bean) {
        WristbandTimeUnitUser user = new WristbandTimeUnitUser();
        user.setTime24(bean.isTime24());
        user.setUnitCN(bean.isUnitCN());
        user.setBaseBPH(bean.getBaseBPH());
        user.setBaseBPL(bean.getBaseBPL());
        user.setHrLim(bean.getHrLim());
        user.setSex(bean.getSex());
        user.setHeight(bean.getHeight());
        user.setWeight(bean.getWeight());
        user.setAge(bean.getAge());
        return user;
    }
}
