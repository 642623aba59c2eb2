/*
 * Static helper that casts any BtData to WristbandData and forwards it to the given packer's
 * packWriteData.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import sdk.cy.part_data.data.BtData;
import sdk.cy.part_data.data.wristband.WristbandData;

public final class BaseWristbandPacker$_CC {
    public static byte[] $default$packWriteData(final BaseWristbandPacker _this,
                                                final BtData data) {
        return _this.packWriteData((WristbandData) data);
    }
}
