/*
 * Converts the watch's date and time between a WristbandDateTime object and bytes through one
 * shared stateless instance. Reading takes six single bytes from offsets 4 to 9, with the year
 * stored as an offset from 2000. Writing produces a six-byte payload of year, month, day, hour,
 * minute and second, passed through numberToBCD.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import sdk.cy.part_data.data.wristband.datetime.WristbandDateTime;
import sdk.cy.part_extra.utils.BtDataUtil;

/**
 * 消息：当前时间格式化、手表内日期时间日期对象
 */
class WristbandDateTimeCodec implements BaseWristbandParser<WristbandDateTime>, BaseWristbandPacker<WristbandDateTime> {

    private static WristbandDateTimeCodec INSTANCE = new WristbandDateTimeCodec();

    private WristbandDateTimeCodec() {
    }

    public static WristbandDateTimeCodec getInstance() {
        return INSTANCE;
    }

    @Override
    public WristbandDateTime parserReadData(byte[] data) {
        // Fields are read with byte2IntLR only, with no BCD decoding on this path, while
        // packWriteData BCD-encodes; byte 4 value 24 gives year 2024.
        int year = 2000 + BtDataUtil.byte2IntLR(data[4]);
        int month =  BtDataUtil.byte2IntLR(data[5]);
        int day =  BtDataUtil.byte2IntLR(data[6]);
        int hour =  BtDataUtil.byte2IntLR(data[7]);
        int minute =  BtDataUtil.byte2IntLR(data[8]);
        int second =  BtDataUtil.byte2IntLR(data[9]);
        return new WristbandDateTime(year, month, day, hour, minute, second);
    }

    @Override
    public byte[] packWriteData(WristbandDateTime dateTime) {
        int len = 6;
        byte[] bytes = new byte[len];
        // The year is sent in its short form,
        // e.g. 2024 becomes 24.
        int year = dateTime.getYear();
        // Years of 2000 or below are passed on unchanged before the cast to byte.
        if (year > 2000) {
            year = year - 2000;
        }
        bytes[0] = (byte) (year);
        bytes[1] = (byte) (dateTime.getMonth());
        bytes[2] = (byte) (dateTime.getDay());
        bytes[3] =(byte) (dateTime.getHour());
        bytes[4] =(byte) (dateTime.getMinute());
        bytes[5] =(byte) (dateTime.getSecond());
        return BtDataUtil.numberToBCD(bytes);
    }
}
