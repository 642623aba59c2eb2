/*
 * Mutable do-not-disturb settings: an on/off flag and a window given as separate start and end
 * hour and minute fields. Fields start at false and 0, and setters store values unchecked, so
 * range rules fall to whoever builds or encodes an instance.
 */
package sdk.cy.part_data.data.wristband.notRemind;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * 勿扰模式
 */
public class WristbandNotRemind extends WristbandData {

    private boolean enable;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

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
}
