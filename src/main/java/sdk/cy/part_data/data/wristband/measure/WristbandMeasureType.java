/*
 * Names the measurement to work with by wrapping one WristbandHealthEnum value, which can be given
 * in the constructor or set later.
 */
package sdk.cy.part_data.data.wristband.measure;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;

/**
 * 测量类型
 */
public class WristbandMeasureType extends WristbandData {

    private WristbandHealthEnum wristbandMeasureEnum;

    /**
     * Leaves the type null until setWristbandMeasureEnum is called.
     */
    public WristbandMeasureType() {

    }

    public WristbandHealthEnum getWristbandMeasureEnum() {
        return wristbandMeasureEnum;
    }

    public void setWristbandMeasureEnum(WristbandHealthEnum wristbandMeasureEnum) {
        this.wristbandMeasureEnum = wristbandMeasureEnum;
    }

    public WristbandMeasureType(WristbandHealthEnum wristbandMeasureEnum) {
        this.wristbandMeasureEnum = wristbandMeasureEnum;
    }
}
