/*
 * Converts do-not-disturb settings between WristbandNotRemind and bytes through one stateless
 * instance. The parser skips bytes 0 and 1, then reads an enable byte and four plain time bytes.
 * The packer writes five bytes: enable, then start hour and minute, then end hour and minute.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import sdk.cy.part_data.data.wristband.notRemind.WristbandNotRemind;
import sdk.cy.part_extra.utils.BtDataUtil;

/**
 * 消息：勿扰模式
 */
class WristbandNotRemindCodec implements BaseWristbandParser<WristbandNotRemind>, BaseWristbandPacker<WristbandNotRemind> {

    private static WristbandNotRemindCodec INSTANCE = new WristbandNotRemindCodec();

    private WristbandNotRemindCodec() {
    }

    public static WristbandNotRemindCodec getInstance() {
        return INSTANCE;
    }

    @Override
    public WristbandNotRemind parserReadData(byte[] data) {
        WristbandNotRemind result = new WristbandNotRemind();
        // Only 1 means on, so the 2 that packWriteData writes for off reads back as false.
        boolean open = BtDataUtil.byte2IntLR(data[2]) == 1;
        result.setEnable(open);
        // Times here are raw byte values with no BCD step, unlike the drink-water and long-sit
        // codecs.
        result.setStartHour(BtDataUtil.byte2IntLR(data[3]));
        result.setStartMinute(BtDataUtil.byte2IntLR(data[4]));
        result.setEndHour(BtDataUtil.byte2IntLR(data[5]));
        result.setEndMinute(BtDataUtil.byte2IntLR(data[6]));
        return result;
    }

    @Override
    public byte[] packWriteData(WristbandNotRemind notRemind) {
        byte[] result = new byte[5];
        result[0] = (byte) (notRemind.isEnable() ? 1 : 2);
        result[1] = (byte) notRemind.getStartHour();
        result[2] = (byte) notRemind.getStartMinute();
        result[3] = (byte) notRemind.getEndHour();
        result[4] = (byte) notRemind.getEndMinute();
        return result;
    }
}
