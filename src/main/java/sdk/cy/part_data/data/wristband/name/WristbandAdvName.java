/*
 * Holds an advertised name string as one WristbandData value; it stays null until the setter is
 * called.
 */
package sdk.cy.part_data.data.wristband.name;

import sdk.cy.part_data.data.wristband.WristbandData;

public class WristbandAdvName extends WristbandData {
    private String advName;

    public String getAdvName() {
        return advName;
    }

    public void setAdvName(String advName) {
        this.advName = advName;
    }
}
