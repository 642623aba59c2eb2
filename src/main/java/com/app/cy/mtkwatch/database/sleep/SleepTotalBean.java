package com.app.cy.mtkwatch.database.sleep;

/**
 * 睡眠统计: deep, light and awake minutes of a range, summed or averaged.
 */
public class SleepTotalBean {
    private int deep;
    private int light;
    private int awake;

    public int getDeep() {
        return deep;
    }

    public void setDeep(int deep) {
        this.deep = deep;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public int getAwake() {
        return awake;
    }

    public void setAwake(int awake) {
        this.awake = awake;
    }
}
