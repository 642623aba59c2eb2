/*
 * Mutable on/off flag for timed heart-rate measurement. A new instance starts off, since boolean
 * defaults to false.
 */
package sdk.cy.part_data.data.wristband.hr;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * 定时测心率开关
 */
public class WristbandTimingHrSwitch extends WristbandData {

    private boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
