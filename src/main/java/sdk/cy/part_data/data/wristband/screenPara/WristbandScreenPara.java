/*
 * Groups a screen shape from WristbandScreenShapeEnum with width, height and a max push length,
 * all kept as plain fields behind getters and setters.
 */
package sdk.cy.part_data.data.wristband.screenPara;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.enums.wristband.WristbandScreenShapeEnum;

public class WristbandScreenPara extends WristbandData {

    /**
     * Null until setWristbandScreenShapeEnum is called.
     */
    private WristbandScreenShapeEnum wristbandScreenShapeEnum;
    private int screenWidth;
    private int screenHeight;
    /**
     * Like the other ints it starts at 0, and no setter checks sign or range, so a reader must
     * handle 0 when nothing was set.
     */
    private int maxPushLength;

    public int getMaxPushLength() {
        return maxPushLength;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public WristbandScreenShapeEnum getWristbandScreenShapeEnum() {
        return wristbandScreenShapeEnum;
    }

    public void setMaxPushLength(int maxPushLength) {
        this.maxPushLength = maxPushLength;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setWristbandScreenShapeEnum(WristbandScreenShapeEnum wristbandScreenShapeEnum) {
        this.wristbandScreenShapeEnum = wristbandScreenShapeEnum;
    }
}
