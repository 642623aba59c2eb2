/*
 * Holds one volume level as wristband data. The constructor stores the given value as is.
 */
package sdk.cy.part_data.data.wristband.volume;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * 手表 音量控制
 */
public class WristbandVolume extends WristbandData {
    /**
     * 音量的大小
     */
    public int volume = 0;

    public WristbandVolume(int volume) {
        this.volume = volume;
    }
}
