/*
 * Two weather-push settings for the wristband: whether pushes are on, and whether temperatures use
 * Celsius. Both stay false until their setters run.
 */
package sdk.cy.part_data.data.wristband.weather;

import sdk.cy.part_data.data.wristband.WristbandData;

public class WristbandWeatherSwitch extends WristbandData {

    /**
     * 是否开启 天气推送的开关
     */
    private boolean enable;

    /**
     * 设置的单位为℃
     */
    private boolean unitC;

    public boolean isEnable() {
        return enable;
    }

    public boolean isUnitC() {
        return unitC;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setUnitC(boolean unitC) {
        this.unitC = unitC;
    }
}
