/*
 * Translates one drink-water reminder between WristbandDrinkWater and bytes through one stateless
 * instance. The parser skips data[0] and reads the slot number, an enable flag stored as 2, a BCD
 * hour and minute, and a weekday bit mask. The packer writes the same five fields in that order,
 * without a leading byte.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import sdk.cy.part_data.data.wristband.drinkWater.WristbandDrinkWater;
import sdk.cy.part_extra.utils.BtDataUtil;

/**
 * 消息：喝水提醒
 */
class WristbandDrinkWaterCodec implements BaseWristbandParser<WristbandDrinkWater>,BaseWristbandPacker<WristbandDrinkWater> {

    private static WristbandDrinkWaterCodec INSTANCE = new WristbandDrinkWaterCodec();

    private WristbandDrinkWaterCodec() {
    }

    public static WristbandDrinkWaterCodec getInstance() {
        return INSTANCE;
    }

    @Override
    public WristbandDrinkWater parserReadData(byte[] data) {
        WristbandDrinkWater result = new WristbandDrinkWater();
        int drinkIndex = BtDataUtil.byte2IntLR(data[1]);
        result.setNumber(drinkIndex);
        // Only the value 2 means enabled; 1 or any other value reads as disabled, matching the 2
        // or 0 that packWriteData writes.
        boolean enable = BtDataUtil.byte2IntLR(data[2]) == 2;
        result.setEnable(enable);
        byte[] timeArray = BtDataUtil.bcdToNumber(new byte[]{data[3], data[4]});
        result.setHour(timeArray[0]);
        result.setMinute(timeArray[1]);
        int cycleEncode = BtDataUtil.byte2IntLR(data[5]);
        boolean[] cycle = decodeFlags(cycleEncode);
        result.setCycle(cycle);
        return result;
    }

    @Override
    public byte[] packWriteData(WristbandDrinkWater drinkWater) {
        byte[] result = new byte[5];
        result[0] = (byte) (drinkWater.getNumber());
        result[1] = (byte) (drinkWater.isEnable() ? 2 : 0);
        byte[] bytes = new byte[]{(byte) drinkWater.getHour(), (byte) drinkWater.getMinute()};
        bytes = BtDataUtil.numberToBCD(bytes);
        result[2] = bytes[0];
        result[3] = bytes[1];
        //按位表示重复周期
        int cycleEncode = encodeFlags(drinkWater.getCycle());
        result[4] = (byte) cycleEncode;
        return result;
    }

    /**
     * 把boolean数组编码成整数
     */
    private int encodeFlags(boolean[] flagArray) {
        // Bit i is set when flagArray[i] is true, so {true,false,true,false,false,false,true}
        // gives 1+4+64=69. The array needs at least seven elements, or it throws
        // ArrayIndexOutOfBoundsException.
        return (flagArray[0] ? 1 : 0) + (flagArray[1] ? 2 : 0) + (flagArray[2] ? 4 : 0) + (flagArray[3] ? 8 : 0) + (flagArray[4] ? 16 : 0) + (flagArray[5] ? 32 : 0) + (flagArray[6] ? 64 : 0);
    }

    /**
     * 把返回整数解析成boolean数组
     */
    private boolean[] decodeFlags(int data) {
        // Inverse of encodeFlags: 69 yields true at indexes 0, 2 and 6, and bit 7 is ignored.
        return new boolean[]{(data & 0x01) == 0x01,
                (data & 0x02) == 0x02,
                (data & 0x04) == 0x04,
                (data & 0x08) == 0x08,
                (data & 0x10) == 0x10,
                (data & 0x20) == 0x20,
                (data & 0x40) == 0x40};
    }
}
