/*
 * Carries the on/off state of automatic SMS replies.
 */
package sdk.cy.part_data.data.wristband.autoReplySms;

import sdk.cy.part_data.data.wristband.WristbandData;

public class WristbandAutoReplySmsEnable extends WristbandData {

    /**
     * Defaults to false until set.
     */
    public boolean enable;

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("WristbandAutoReplySmsEnable{");
        sb.append("enable=").append(enable);
        sb.append('}');
        return sb.toString();
    }
}
