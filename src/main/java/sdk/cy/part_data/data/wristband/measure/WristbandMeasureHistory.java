/*
 * Groups a list of timestamped readings under one measurement type. The list starts as an empty
 * ArrayList, so callers can add to getMeasureHistoryParts straight away without setting a list
 * first. The setter replaces the list object itself.
 */
package sdk.cy.part_data.data.wristband.measure;

import java.util.ArrayList;
import java.util.List;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;

public class WristbandMeasureHistory extends WristbandData {
    /**
     * The getter returns this live list, so parts added through it become part of this history.
     */
    private List<WristbandMeasureHistoryPart> measureHistoryParts= new ArrayList<WristbandMeasureHistoryPart>();
    private WristbandHealthEnum measureType;

    public List<WristbandMeasureHistoryPart> getMeasureHistoryParts() {
        return measureHistoryParts;
    }

    public WristbandHealthEnum getMeasureType() {
        return measureType;
    }

    /**
     * Keeps the caller's list by reference; passing null makes getMeasureHistoryParts return null.
     */
    public void setMeasureHistoryParts(List<WristbandMeasureHistoryPart> measureHistoryParts) {
        this.measureHistoryParts = measureHistoryParts;
    }

    public void setMeasureType(WristbandHealthEnum measureType) {
        this.measureType = measureType;
    }

    @Override
    public String toString() {
        // Prints the label BtMeasureHistory rather than the class name, and leaves out the
        // parent's string.
        return "BtMeasureHistory{" +
                "measureType=" + measureType +
                ", measureHistoryParts=" + measureHistoryParts +
                '}';
    }
}
