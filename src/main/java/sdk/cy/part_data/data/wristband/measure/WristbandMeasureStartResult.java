/*
 * Reports whether the watch accepted a request to start measuring, pairing the requested type with
 * a success flag. isSuccess starts false, so an object whose setSuccess is never called reads as
 * failed.
 */
package sdk.cy.part_data.data.wristband.measure;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;

/**
 * 开始测量结果（请求测量后响应）
 */
public class WristbandMeasureStartResult extends WristbandData {
    private boolean isSuccess;

    public WristbandHealthEnum getMeasureType() {
        return measureType;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setMeasureType(WristbandHealthEnum measureType) {
        this.measureType = measureType;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    @Override
    public String toString() {
        // Prints the label BtMeasureStartResult rather than the class name, and leaves out the
        // parent's string.
        return "BtMeasureStartResult{" +
                "measureType=" + measureType +
                ", isSuccess=" + isSuccess +
                '}';
    }

    /**
     * Declared after the methods that use it, which Java allows; it stays null until
     * setMeasureType is called.
     */
    private WristbandHealthEnum measureType;
}
