/*
 * A WristbandData that carries the firmware version as a string, written by setVersion and read by
 * getVersion.
 */
package sdk.cy.part_data.data.wristband.version;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * 固件版本
 */
public class WristbandFirmware extends WristbandData {

    /**
     * Null until setVersion is called.
     */
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
