package sdk.cy.part_data.data.wristband.timing;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;

/**
 * Describes a request for timed health data: which health type to fetch, plus a dayBeforeIndex.
 * The two constructors are the only ways to build one, and each requires a health type argument.
 * The one-argument constructor leaves dayBeforeIndex at 0.
 */
public class WristbandTimingReq extends WristbandData {

    private WristbandHealthEnum wristbandHealthEnum;
    private int dayBeforeIndex;

    public WristbandTimingReq(WristbandHealthEnum wristbandHealthEnum) {
        this.wristbandHealthEnum = wristbandHealthEnum;
    }

    public int getDayBeforeIndex() {
        return dayBeforeIndex;
    }

    public WristbandHealthEnum getWristbandHealthEnum() {
        return wristbandHealthEnum;
    }

    /**
     * Stores the value as given with no range check, so negative values pass through unchanged.
     */
    public void setDayBeforeIndex(int dayBeforeIndex) {
        this.dayBeforeIndex = dayBeforeIndex;
    }

    public void setWristbandHealthEnum(WristbandHealthEnum wristbandHealthEnum) {
        this.wristbandHealthEnum = wristbandHealthEnum;
    }

    @Override
    public String toString() {
        return "WristbandTimingReq{" +
                "wristbandHealthEnum=" + wristbandHealthEnum +
                ", dayBeforeIndex=" + dayBeforeIndex +
                "} " + super.toString();
    }

    public WristbandTimingReq(WristbandHealthEnum wristbandHealthEnum, int dayBeforeIndex) {
        this.wristbandHealthEnum = wristbandHealthEnum;
        this.dayBeforeIndex = dayBeforeIndex;
    }
}
