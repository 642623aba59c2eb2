/*
 * Packs and parses the single on/off flag for timed heart rate measurement.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import sdk.cy.part_data.data.wristband.hr.WristbandTimingHrSwitch;
import sdk.cy.part_extra.utils.BtDataUtil;

/**
 * 定时测心率开关 的 打包 与 解析
 */
class WristbandTimingHrSwitchParser implements BaseWristbandParser<WristbandTimingHrSwitch>,
        BaseWristbandPacker<WristbandTimingHrSwitch> {

    private static WristbandTimingHrSwitchParser INSTANCE = new WristbandTimingHrSwitchParser();

    private WristbandTimingHrSwitchParser() {
    }

    public static WristbandTimingHrSwitchParser getInstance() {
        return INSTANCE;
    }

    @Override
    public byte[] packWriteData(WristbandTimingHrSwitch data) {
        // Enabled is sent as 1 and disabled as 2, not 0.
        return new byte[]{(byte) (data.isEnable() ? 1 : 2)};
    }

    @Override
    public WristbandTimingHrSwitch parserReadData(byte[] readData) {
        WristbandTimingHrSwitch wristbandTimingHrSwitch = new WristbandTimingHrSwitch();

        // Only a byte 2 of exactly 1 reads as enabled, so the 2 written for off, or any other
        // value, reads as disabled.
        boolean enable = (BtDataUtil.byte2IntLR(readData[2]) == 1);

        wristbandTimingHrSwitch.setEnable(enable);

        return wristbandTimingHrSwitch;
    }
}
