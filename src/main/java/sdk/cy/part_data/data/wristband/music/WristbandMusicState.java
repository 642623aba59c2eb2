/*
 * Holds one int music state, given at construction and kept in a public field that callers can
 * change.
 */
package sdk.cy.part_data.data.wristband.music;

import sdk.cy.part_data.data.wristband.WristbandData;

public class WristbandMusicState extends WristbandData {
    public int state;

    public WristbandMusicState(int state){
        this.state =state;
    }
}
