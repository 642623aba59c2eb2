/*
 * Mutable on/off flag for music control. A new instance starts off, since boolean defaults to
 * false.
 */
package sdk.cy.part_data.data.wristband.music;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * 音乐控制开关
 */
public class WristbandMusicSwitch extends WristbandData {

    private boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
