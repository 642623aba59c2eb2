/*
 * Carries the index of a chosen automatic reply.
 */
package sdk.cy.part_data.data.wristband.autoReplySms;

import sdk.cy.part_data.data.wristband.WristbandData;

public class WristbandAutoReplySmsReplay extends WristbandData {

    /**
     * Defaults to 0 until set.
     */
    public int replyIndex;

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("WristbandAutoReplySmsReplay{");
        sb.append("replyIndex=").append(replyIndex);
        sb.append('}');
        return sb.toString();
    }
}
