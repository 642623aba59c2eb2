/*
 * Holds one alarm: an on/off flag, hour, minute, alarm number and a seven-entry repeat cycle. It
 * is set and read through plain accessors, with no checks on ranges.
 */
package sdk.cy.part_data.data.wristband.clock;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * 闹钟
 */
public class WristbandClock extends WristbandData {

    private boolean enable;
    private int hour;
    private int minute;
    private int number;
    /**
     * Seven flags, all false by default.
     */
    private boolean[] cycle = new boolean[7];

    /**
     * Returns the stored array itself, so writes by the caller change this alarm.
     */
    public boolean[] getCycle() {
        return cycle;
    }

    /**
     * @return 0~23
     */
    public int getHour() {
        return hour;
    }

    /**
     * @return 0~59
     */
    public int getMinute() {
        return minute;
    }

    public int getNumber() {
        return number;
    }

    /**
     * @return 是否开启
     */
    public boolean isEnable() {
        return enable;
    }

    /**
     * Keeps the caller's array as given, without copying it or checking its length.
     */
    public void setCycle(boolean[] cycle) {
        this.cycle = cycle;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Stores the value as given; nothing enforces the 0~23 range.
     */
    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
