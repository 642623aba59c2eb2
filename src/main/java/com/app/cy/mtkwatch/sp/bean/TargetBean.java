/*
 * Keeps a step, calorie and distance goal with defaults of 8000, 300 and 5.0. It converts to and
 * from WristbandTarget through two static mapping overloads, chosen by argument type.
 */
package com.app.cy.mtkwatch.sp.bean;

import java.io.Serializable;

import sdk.cy.part_data.data.wristband.target.WristbandTarget;

public class TargetBean implements Serializable {

    private int step = 8000;
    private int calorie = 300;
    private float distance = 5.0F;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return new StringBuffer("TargetBean{").append("step=").append(step).append(", calorie=").append(calorie).append(", distance=").append(distance).append('}').toString();
    }


    /**
     * Copies the three goals into a new bean. A null argument throws NullPointerException.
     */
    public static TargetBean mapping(WristbandTarget wristbandTarget) {
        TargetBean bean = new TargetBean();
        bean.setCalorie(wristbandTarget.getCalorie());
        bean.setDistance(wristbandTarget.getDistance());
        bean.setStep(wristbandTarget.getStep());
        return bean;
    }


    public static WristbandTarget mapping(TargetBean target) {
        WristbandTarget wristbandTarget = new WristbandTarget();
        wristbandTarget.setCalorie(target.getCalorie());
        // The cast drops the fraction instead of rounding, so 5.9 is sent as 5, and a round trip
        // through both mappings turns 5.9 into 5.0.
        wristbandTarget.setDistance((int) target.getDistance());
        wristbandTarget.setStep(target.getStep());
        return wristbandTarget;
    }
}
