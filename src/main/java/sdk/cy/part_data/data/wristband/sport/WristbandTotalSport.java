/*
 * Holds one day's summed activity figures in plain fields, each set through its own setter, with
 * no value derived from another. isRightData is the only check, and it looks only at the date
 * text, so callers should test it before trusting the numbers. Values are stored exactly as given,
 * with no unit conversion or range check.
 */
package sdk.cy.part_data.data.wristband.sport;

import android.text.TextUtils;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * Description:各种参数数据
 */
public class WristbandTotalSport extends WristbandData {
    /**
     * date : 2000-01-01
     * totalStep : 200
     * sleepTime : 150
     */


    /***
     * 每日的日期，格式为 yyyy-MM-dd
     */
    private String date;
    /***
     * 运动的总距离，单位为m
     */
    private int distance;
    /***
     * 运动的睡眠时间，单位分钟
     */
    private int sleepTime;
    /***
     * 运动的跑步步数时间，单位步
     */
    private int runStep;
    /***
     * 运动的运动时间，单位秒
     */
    private int sportTime;
    /***
     * 运动的总卡路里
     */
    private int calorie;
    /**
     * 运动的总步数，单位步
     */
    private int totalStep;

    public int getCalorie() {
        return calorie;
    }

    public String getDate() {
        return date;
    }

    public int getDistance() {
        return distance;
    }

    public int getRunStep() {
        return runStep;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public int getSportTime() {
        return sportTime;
    }

    public int getTotalStep() {
        return totalStep;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setRunStep(int runStep) {
        this.runStep = runStep;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    /**
     * True only when the date is non-null, non-empty and does not begin with "2000". A record
     * dated 2000-01-01, as in the field sample, returns false. A null date also returns false,
     * because TextUtils.isEmpty accepts null and stops the check before startsWith runs.
     */
    public boolean isRightData() {
        return !TextUtils.isEmpty(getDate()) && !getDate().startsWith("2000");
    }

    @Override
    public String toString() {
        // Fields print in a fixed order that differs from declaration order, with totalStep before
        // calorie, so anything parsing this log text must follow this order.
        return new StringBuffer("WristbandTotalSport{")
                .append("date='").append(date).append('\'')
                .append(", distance=").append(distance)
                .append(", sleepTime=").append(sleepTime)
                .append(", runStep=").append(runStep)
                .append(", sportTime=").append(sportTime)
                .append(", totalStep=").append(totalStep)
                .append(", calorie=").append(calorie)
                .append('}').toString();
    }
}
