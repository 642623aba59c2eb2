/*
 * Mutable holder for the device's name string; it stays null until setRealName is called.
 */
package sdk.cy.part_data.data.wristband.name;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * 设备的真实名称
 */
public class WristbandRealName extends WristbandData {

    private String realName;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
