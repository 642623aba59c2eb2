/*
 * Holds the battery level as a plain int, fixed at construction, with no range check or setter.
 */
package sdk.cy.part_data.data.wristband.battery;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * 电量
 */
public class WristbandBattery extends WristbandData {

    private int battery;

    public WristbandBattery(int battery) {
        this.battery = battery;
    }

    public int getBattery() {
        return battery;
    }
}
