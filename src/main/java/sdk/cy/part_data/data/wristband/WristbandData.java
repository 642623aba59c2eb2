/*
 * Base type for wristband payloads, tagging each object with the command enum it belongs to.
 * Subclasses add their own fields on top of this tag.
 */
package sdk.cy.part_data.data.wristband;

import sdk.cy.part_data.data.BtData;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;

public class WristbandData extends BtData {

    private WristbandCommandEnum wristbandCommandEnum;

    public WristbandCommandEnum getWristbandCommandEnum() {
        return wristbandCommandEnum;
    }

    public void setWristbandCommandEnum(WristbandCommandEnum wristbandCommandEnum) {
        this.wristbandCommandEnum = wristbandCommandEnum;
    }

    @Override
    public String toString() {
        // Prints only the command tag with a trailing space, for example "WristbandData{X} ". A
        // null tag prints as "null".
        final StringBuilder sb = new StringBuilder("WristbandData{");
        sb.append(wristbandCommandEnum);
        sb.append('}').append(" ");
        return sb.toString();
    }
}
