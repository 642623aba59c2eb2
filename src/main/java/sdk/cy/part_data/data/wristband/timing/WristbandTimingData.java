/*
 * Bundles one day's list of timed health readings with the health type they belong to, given by
 * wristbandHealthEnum. Each WristbandTimingPart in the list holds one reading with its own date
 * and time.
 */
package sdk.cy.part_data.data.wristband.timing;

import java.util.List;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;

public class WristbandTimingData extends WristbandData {

    /**
     * date : 2018-11-05
     */
    private String date;
    /**
     * Has no initializer, so it is null until setWristbandTimingParts is called, and callers
     * iterating it must check for null.
     */
    private List<WristbandTimingPart> wristbandTimingParts;
    private WristbandHealthEnum wristbandHealthEnum;

    public String getDate() {
        return date;
    }

    public WristbandHealthEnum getWristbandHealthEnum() {
        return wristbandHealthEnum;
    }

    public List<WristbandTimingPart> getWristbandTimingParts() {
        return wristbandTimingParts;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setWristbandHealthEnum(WristbandHealthEnum wristbandHealthEnum) {
        this.wristbandHealthEnum = wristbandHealthEnum;
    }

    public void setWristbandTimingParts(List<WristbandTimingPart> wristbandTimingParts) {
        this.wristbandTimingParts = wristbandTimingParts;
    }

    @Override
    public String toString() {
        // Appends the superclass toString after the closing brace.
        return "WristbandTimingData{" +
                "date='" + date + '\'' +
                ", wristbandTimingParts=" + wristbandTimingParts +
                ", wristbandHealthEnum=" + wristbandHealthEnum +
                "} " + super.toString();
    }
}
