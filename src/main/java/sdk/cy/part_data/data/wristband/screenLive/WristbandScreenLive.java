/*
 * Holds one int screen-live time that starts at 15 until it is set.
 */
package sdk.cy.part_data.data.wristband.screenLive;

import sdk.cy.part_data.data.wristband.WristbandData;

public class WristbandScreenLive extends WristbandData {
    /**
     * The setter does no range check, so any int, including 0 or a negative value, replaces the
     * default of 15.
     */
    private int screenLiveTime = 15;

    public int getScreenLiveTime() {
        return screenLiveTime;
    }

    public void setScreenLiveTime(int screenLiveTime) {
        this.screenLiveTime = screenLiveTime;
    }
}
