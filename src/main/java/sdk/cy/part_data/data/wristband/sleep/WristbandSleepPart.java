/*
 * Marks where a sleep state begins, using public state, hour and minute fields, with helpers for
 * the minute of the day and a zero-padded label.
 */
package sdk.cy.part_data.data.wristband.sleep;

import java.io.Serializable;
import java.util.Locale;

/**
 * 睡眠状态点：状态与开始的时、分
 */
public class WristbandSleepPart implements Serializable {

    public int state;
    public int hour;
    public int minute;

    public WristbandSleepPart(int state, int hour, int minute) {
        this.state = state;
        this.hour = hour;
        this.minute = minute;
    }

    /**
     * 当天的分钟位置
     */
    public int getMinutePosition() {
        // 23:45 gives 23 * 60 + 45 = 1425.
        return hour * 60 + minute;
    }

    /**
     * HH:mm
     */
    public String getTime() {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    @Override
    public String toString() {
        return "WristbandSleepPart{state=" + state + ", time=" + getTime() + '}';
    }
}
