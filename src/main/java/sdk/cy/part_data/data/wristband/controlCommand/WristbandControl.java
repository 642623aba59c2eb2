/*
 * Wraps one WristbandControlEnum value as a WristbandData, so a control command can go wherever
 * that base type is accepted; the value is set only by the constructor and has no setter.
 */
package sdk.cy.part_data.data.wristband.controlCommand;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.enums.wristband.WristbandControlEnum;

/**
 * 控制类指令
 */
public class WristbandControl extends WristbandData{


    private WristbandControlEnum  wristbandControlEnum;

    public WristbandControl(WristbandControlEnum wristbandControlEnum) {
        this.wristbandControlEnum = wristbandControlEnum;
    }

    public WristbandControlEnum getWristbandControlEnum() {
        return wristbandControlEnum;
    }
}
