/*
 * Static helper that passes a payload to the given parser's parserReadData and returns the result
 * unchanged.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import sdk.cy.part_data.data.BtData;

public final class BaseWristbandParser$_CC {
    public static BtData $default$parserReadData(final BaseWristbandParser _this,
                                                 final byte[] payload) {
        return _this.parserReadData(payload);
    }
}
