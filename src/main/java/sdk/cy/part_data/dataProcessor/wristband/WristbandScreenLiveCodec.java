/*
 * Converts the screen-on display time between WristbandScreenLive and a single byte. Reading takes
 * it from data[2] and writing emits one byte.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import sdk.cy.part_data.data.wristband.screenLive.WristbandScreenLive;
import sdk.cy.part_extra.utils.BtDataUtil;

/**
 * 消息：循环显示时间
 */
class WristbandScreenLiveCodec implements BaseWristbandPacker<WristbandScreenLive>, BaseWristbandParser<WristbandScreenLive> {

    private static WristbandScreenLiveCodec INSTANCE = new WristbandScreenLiveCodec();

    private WristbandScreenLiveCodec() {

    }

    public static WristbandScreenLiveCodec getInstance() {
        return INSTANCE;
    }

    @Override
    public WristbandScreenLive parserReadData(byte[] data) {
        WristbandScreenLive result = new WristbandScreenLive();
        // Byte 1 is skipped; the time value sits at offset 2.
        int time = BtDataUtil.byte2IntLR(data[2]);
        result.setScreenLiveTime(time);
        return result;
    }

    @Override
    public byte[] packWriteData(WristbandScreenLive screenLive) {
        byte[] bytes = new byte[1];
        // The cast keeps only the low 8 bits, so 300 would be sent as 44.
        bytes[0] = (byte) screenLive.getScreenLiveTime();
        return bytes;
    }
}
