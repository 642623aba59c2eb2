/*
 * Says which side controls the volume. The factories set masterType to 1 for the app and 0 for the
 * watch.
 */
package sdk.cy.part_data.data.wristband.volume;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * 手表 音量控制
 */
public class WristbandVolumeMaster extends WristbandData {
    /**
     * 0 手表
     * <p>
     * 1 app
     */
    public int masterType;

    /**
     * Private, so callers can only create the values 0 and 1.
     */
    private WristbandVolumeMaster(int masterType) {
        this.masterType = masterType;
    }

    public static WristbandVolumeMaster masterOfApp() {
        return new WristbandVolumeMaster(1);
    }

    public static WristbandVolumeMaster masterOfWatch() {
        return new WristbandVolumeMaster(0);
    }
}
