/*
 * Carries a day's step, distance and calorie totals, with the date split into separate year, month
 * and day integers instead of one date string. No field is checked, so a month of 13 or a negative
 * total is stored unchanged.
 */
package sdk.cy.part_data.data.wristband.step;

import sdk.cy.part_data.data.wristband.WristbandData;

public class WristbandStepTotal extends WristbandData {
    /**
     * year : 2000
     * month : 1
     * day : 1
     * stepTotal : 0
     * distanceTotal : 0
     * calorieTotal : 0
     */

    /**
     * 年
     */
    private int year;
    /**
     * 月
     */
    private int month;
    /**
     * 日
     */
    private int day;
    /**
     * 步数
     */
    private int stepTotal;
    /**
     * 距离，单位 米
     */
    private int distanceTotal;
    /**
     * 卡路里，单位 大卡
     */
    private int calorieTotal;

    public int getCalorieTotal() {
        return calorieTotal;
    }

    public int getDay() {
        return day;
    }

    public int getDistanceTotal() {
        return distanceTotal;
    }

    public int getMonth() {
        return month;
    }

    public int getStepTotal() {
        return stepTotal;
    }

    /**
     * The field sample shows the full year, as in 2000, rather than a two-digit value.
     */
    public int getYear() {
        return year;
    }

    public void setCalorieTotal(int calorieTotal) {
        this.calorieTotal = calorieTotal;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDistanceTotal(int distanceTotal) {
        this.distanceTotal = distanceTotal;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setStepTotal(int stepTotal) {
        this.stepTotal = stepTotal;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        // The printed label is "BtStepTotal", not the class name, so log searches for this type
        // must use that label. Fields print in declaration order.
        return "BtStepTotal{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", stepTotal=" + stepTotal +
                ", distanceTotal=" + distanceTotal +
                ", calorieTotal=" + calorieTotal +
                "}";
    }
}
