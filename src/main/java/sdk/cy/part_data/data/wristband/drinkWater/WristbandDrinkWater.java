/*
 * Holds one drink-water reminder setting for the watch: a reminder number, an on/off flag, a time
 * of day split into hour and minute, and a seven-slot weekday repeat mask. Values go in through
 * the setters or the number constructor and come out through the getters. No method checks ranges
 * or ties the fields together.
 */
package sdk.cy.part_data.data.wristband.drinkWater;

import java.util.Arrays;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * 手表喝水提醒
 */
public class WristbandDrinkWater extends WristbandData {

    /**
     * 手表喝水提醒提醒数量
     */
    private int number;
    /**
     * Defaults to false, so a new reminder stays off until setEnable(true) is called.
     */
    private boolean enable;
    /**
     * 时
     */
    private int hour;
    /**
     * 分
     */
    private int minute;
    /**
     * sun、mon、tue、wed、thu、fri、sat
     * [y0,y1,y2,y3,y4,y5,y6]
     */
    private boolean[] cycle = new boolean[7];

    public WristbandDrinkWater() {

    }

    /**
     * Sets only the number; enable stays false, hour and minute stay 0, and cycle stays an
     * all-false array of seven.
     */
    public WristbandDrinkWater(int number) {
        this.number = number;
    }

    /**
     * Returns the array itself, so writing into it changes this reminder's days; index 0 is Sunday
     * and index 6 is Saturday, per the field comment.
     */
    public boolean[] getCycle() {
        return cycle;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getNumber() {
        return number;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Keeps the caller's array by reference with no length check, so later writes to that array
     * show up in getCycle.
     */
    public void setCycle(boolean[] cycle) {
        this.cycle = cycle;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the mask as, for example, [false, true, false, false, false,
        // false, false] for Mondays only, followed by the parent's own string.
        return "WristbandDrinkWater{" +
                "number=" + number +
                ", enable=" + enable +
                ", hour=" + hour +
                ", minute=" + minute +
                ", cycle=" + Arrays.toString(cycle) +
                "} " + super.toString();
    }
}
