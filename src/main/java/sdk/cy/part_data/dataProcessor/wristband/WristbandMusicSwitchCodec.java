/*
 * Converts the music-control switch between WristbandMusicSwitch and one byte. The parser treats
 * data[1] equal to 1 as on. The packer writes 1 for on and 2 for off.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import sdk.cy.part_data.data.wristband.music.WristbandMusicSwitch;
import sdk.cy.part_extra.utils.BtDataUtil;

/**
 * 消息：音乐控制是否开启
 */
class WristbandMusicSwitchCodec implements BaseWristbandParser<WristbandMusicSwitch>, BaseWristbandPacker<WristbandMusicSwitch> {

    private static WristbandMusicSwitchCodec INSTANCE = new WristbandMusicSwitchCodec();

    private WristbandMusicSwitchCodec() {
    }

    public static WristbandMusicSwitchCodec getInstance() {
        return INSTANCE;
    }

    @Override
    public WristbandMusicSwitch parserReadData(byte[] data) {
        WristbandMusicSwitch result = new WristbandMusicSwitch();
        // Any value other than 1, including the 2 written for off, reads as disabled.
        boolean enable = BtDataUtil.byte2IntLR(data[1]) == 1;
        result.setEnable(enable);
        return result;
    }

    @Override
    public byte[] packWriteData(WristbandMusicSwitch musicSwitch) {
        byte[] bytes = new byte[1];
        bytes[0] = (byte) (!musicSwitch.isEnable() ? 2 : 1);
        return bytes;
    }
}
