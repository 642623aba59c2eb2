/*
 * Converts the long-sitting reminder between WristbandLongSit and bytes through one stateless
 * instance. The parser skips data[0] and reads four BCD time bytes (start hour and minute, then
 * end hour and minute), an enable byte and the reminder interval. The packer writes those same six
 * fields in that order, without a leading byte.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import sdk.cy.part_data.data.wristband.longSit.WristbandLongSit;
import sdk.cy.part_extra.utils.BtDataUtil;

/**
 * 消息：久坐提醒
 */
class WristbandLongSitCodec implements BaseWristbandParser<WristbandLongSit>, BaseWristbandPacker<WristbandLongSit> {

    private static WristbandLongSitCodec INSTANCE = new WristbandLongSitCodec();

    private WristbandLongSitCodec() {
    }

    public static WristbandLongSitCodec getInstance() {
        return INSTANCE;
    }

    @Override
    public WristbandLongSit parserReadData(byte[] data) {
        WristbandLongSit result = new WristbandLongSit();
        // All four time bytes are BCD-decoded in one call, and the result keeps their order: start
        // hour, start minute, end hour, end minute.
        byte[] timeArray = BtDataUtil.bcdToNumber(new byte[]{data[1], data[2], data[3], data[4]});
        result.setStartHour(timeArray[0]);
        result.setStartMinute(timeArray[1]);
        result.setEndHour(timeArray[2]);
        result.setEndMinute(timeArray[3]);
        // Only 1 counts as enabled, which matches the 1 or 0 that packWriteData writes.
        boolean enable = BtDataUtil.byte2IntLR(data[5]) == 1;
        result.setEnable(enable);
        result.setRemindInterval(BtDataUtil.byte2IntLR(data[6]));
        return result;
    }

    @Override
    public byte[] packWriteData(WristbandLongSit longSit) {
        byte[] result = new byte[6];
        byte[] bytes = new byte[]{(byte) longSit.getStartHour(), (byte) longSit.getStartMinute(), (byte) longSit.getEndHour(), (byte) longSit.getEndMinute()};
        bytes = BtDataUtil.numberToBCD(bytes);
        result[0] = bytes[0];
        result[1] = bytes[1];
        result[2] = bytes[2];
        result[3] = bytes[3];
        result[4] = (byte) (longSit.isEnable() ? 1 : 0);
        // The interval is sent as one raw byte, not BCD, so values above 255 are cut to their low
        // 8 bits.
        result[5] = (byte) longSit.getRemindInterval();
        return result;
    }

    /**
     * 把boolean数组编码成整数
     */
    private int encodeFlags(boolean[] flagArray) {
        return (flagArray[0] ? 1 : 0) + (flagArray[1] ? 2 : 0) + (flagArray[2] ? 4 : 0) + (flagArray[3] ? 8 : 0) + (flagArray[4] ? 16 : 0) + (flagArray[5] ? 32 : 0) + (flagArray[6] ? 64 : 0);
    }

    /**
     * 把返回整数解析成boolean数组
     */
    private boolean[] decodeFlags(int data) {
        return new boolean[]{(data & 0x01) == 0x01,
                (data & 0x02) == 0x02,
                (data & 0x03) == 0x04,
                (data & 0x08) == 0x08,
                (data & 0x10) == 0x10,
                (data & 0x20) == 0x20,
                (data & 0x40) == 0x40};
    }
}
