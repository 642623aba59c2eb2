/*
 * Packs and parses the weather display switch and its unit flag, two one-byte fields that start at
 * byte 0 when packed and at byte 2 when read.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import sdk.cy.part_data.data.wristband.weather.WristbandWeatherSwitch;
import sdk.cy.part_extra.utils.BtDataUtil;

class WristbandWeatherSwitchParser implements BaseWristbandParser<WristbandWeatherSwitch>,
        BaseWristbandPacker<WristbandWeatherSwitch> {

    private static WristbandWeatherSwitchParser INSTANCE = new WristbandWeatherSwitchParser();

    private WristbandWeatherSwitchParser() {
    }

    public static WristbandWeatherSwitchParser getInstance() {
        return INSTANCE;
    }

    @Override
    public WristbandWeatherSwitch parserReadData(byte[] readData) {
        WristbandWeatherSwitch wristbandWeatherSwitch = new WristbandWeatherSwitch();

        // Both fields are true only for a byte of exactly 1, so the 2 written for a disabled
        // switch reads back as false.
        boolean enable = (BtDataUtil.byte2IntLR(readData[2]) == 1);
        boolean isUnitC = (BtDataUtil.byte2IntLR(readData[3]) == 1);

        wristbandWeatherSwitch.setEnable(enable);
        wristbandWeatherSwitch.setUnitC(isUnitC);

        return wristbandWeatherSwitch;
    }

    @Override
    public byte[] packWriteData(WristbandWeatherSwitch data) {
        return new byte[]{(byte) (data.isEnable() ? 1 : 2), (byte) (data.isUnitC() ? 1 : 0)};
    }
}
