/*
 * Wraps one camera enum value, fixed at construction, with no setter.
 */
package sdk.cy.part_data.data.wristband.camera;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.enums.wristband.WristbandCameraEnum;

public class WristbandCamera extends WristbandData {
    private WristbandCameraEnum wristbandCameraEnum;


    /**
     * The argument is stored without a null check.
     */
    public WristbandCamera(WristbandCameraEnum wristbandCameraEnum) {
        this.wristbandCameraEnum = wristbandCameraEnum;
    }

    public WristbandCameraEnum getWristbandCameraEnum() {
        return wristbandCameraEnum;
    }
}
