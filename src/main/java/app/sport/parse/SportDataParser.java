/*
 * Decodes a fixed sample sport packet, held as hex, into DeviceSportPart objects and logs them.
 * parseData checks the header and hands the bytes from offset 7 onward to parseSubParts, which
 * cuts them into length-prefixed sub-parts. parseSubPart splits each sub-part into length-prefixed
 * fields, and parseSubField stores each field's value in the part through a setter chosen by the
 * field's option byte. Nothing is returned; the results only reach the log.
 */
package app.sport.parse;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportPart;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportType;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;

class SportDataParser {

    // 运动数据包的十六进制样本
    static String packetHex = "BC426D025728141F08060105B331620402D2040403F62B0604637F0000030DA706197D1000001F09060104B3316204026E0404031B30060466690000030DB10619B50F00001F0E060103B331620402D9030403443006049EB30000030D2B0619EF0D00001F12060102B33162040248050403FE3406042E9C0000030D5F06192D1500001F0C060100B33162040248050403FE3406042E9C0000030D5F06192D1500001F0C060100B33162040248050403FE3406042E9C0000030D5F06192D1500001F070601866130620402CE040403E22B0604E7860000030DC80619A91100001F080601856130620402D2040403F62B0604637F0000030DA706197D1000001F0906018461306204026E0404031B30060466690000030DB10619B50F00001F0E0601836130620402D9030403443006049EB30000030D2B0619EF0D00001F12060182613062040248050403FE3406042E9C0000030D5F06192D1500001F0C060180613062040248050403FE3406042E9C0000030D5F06192D1500001F0506017F613062040248050403FE3406042E9C0000030D5F06192D1500001F07060106102F620402CE040403E22B0604E7860000030DC80619A91100001F08060105102F620402D2040403F62B0604637F0000030DA706197D1000001F09060104102F6204026E0404031B30060466690000030DB10619B50F00001F0E060103102F620402D9030403443006049EB30000030D2B0619EF0D00001F12060102102F62040248050403FE3406042E9C0000030D5F06192D1500001F0C060100102F62040248050403FE3406042E9C0000030D5F06192D1500001F050601FF0F2F62040248050403FE3406042E9C0000030D"
            + "5F06192D150000".replace("", "");

    /**
     * Header layout: bytes 0–1 hold the type, bytes 2–3 the body length and byte 6 a data type,
     * and sub-parts start at byte 7.
     */
    public static void parseData() {
        byte[] sportDataBytes = BtDataUtil.hexStr2Byte(packetHex);
        int type = BtDataUtil.byte2IntLR(sportDataBytes[0], sportDataBytes[1]); // 0xbc42
        int totalDataLen = BtDataUtil.byte2IntRL(sportDataBytes[2], sportDataBytes[3]);
        // The sub-part body runs from byte 7 to the end of the array, and its size comes from the
        // array length, not from the header length field.
        int _subPartsDataLen = sportDataBytes.length-7;
        byte[] _n_subPartsDataBuf = new byte[_subPartsDataLen];
        System.arraycopy(sportDataBytes, 7, _n_subPartsDataBuf, 0, _n_subPartsDataBuf.length);


        CYLog.log("type = " + type);
        CYLog.log("totalDataLen = " + totalDataLen);


        // The length in bytes 2–3 counts everything after the first six bytes, so a 100-byte
        // packet passes only if it reads 94. On a mismatch or a wrong type the method logs and
        // returns without parsing.
        if (type != 0xBC42 || totalDataLen != sportDataBytes.length - 6) {
            //数据不合法
            CYLog.log("数据头部不匹配！！！，数据不合法");
            return;
        }

        int dateType = BtDataUtil.byte2IntLR(sportDataBytes[6]);
        parseSubParts(dateType, _n_subPartsDataBuf);

    }

    /**
     * 解析分段数据，包括分段类型和N个子数据
     */
    private static void parseSubParts(int dateType, byte[] _n_subPartsDataBuf) {
        // The list is only logged at the end, never returned.
        List<DeviceSportPart> parts = new CopyOnWriteArrayList<>();
        int _subPartDataLen = 0;
        for (int i = 0; i < _n_subPartsDataBuf.length; ) {
            // Each sub-part's first byte is its full length including that byte, so copying from i
            // and then adding the length lands on the next sub-part's length byte.
            _subPartDataLen = BtDataUtil.byte2IntLR(_n_subPartsDataBuf[i]);
            byte[] _subPartDataBuf = new byte[_subPartDataLen];
            System.arraycopy(_n_subPartsDataBuf, i, _subPartDataBuf, 0, _subPartDataBuf.length);
            CYLog.log("分段数据的总数据体 = " + BtDataUtil.byte2HexStr(_subPartDataBuf));
            parts.add(parseSubPart(_subPartDataBuf));
            i += _subPartDataLen;
        }

        CYLog.log("解析后的数据 = " + parts);
    }

    /**
     * Byte 1 of the sub-part picks its sport type. The rest, after the length and option bytes, is
     * a run of fields in the same length-first layout.
     */
    private static DeviceSportPart parseSubPart(byte[] _subPartDataBuf) {
        byte _1byte_length = _subPartDataBuf[0]; // 总数据体的长度
        byte _1byte_option = _subPartDataBuf[1]; // 单点数据的标志位
        DeviceSportPart deviceSportPart = new DeviceSportPart();
        DeviceSportType sportType = DeviceSportType.mapping(_1byte_option);
        deviceSportPart.setDeviceSportType(sportType);


        int _value_dataLen = _subPartDataBuf.length-2;
        byte[] _value_n_subFieldDataBuf = new byte[_value_dataLen];
        System.arraycopy(_subPartDataBuf, 2, _value_n_subFieldDataBuf, 0, _value_n_subFieldDataBuf.length);

        int _subFieldDataLen = 0;
        // Each field's length byte counts the field's own length and option bytes, so the fields
        // 04 02 12 34 and then 03 05 07 are read as a two-byte value and a one-byte value.
        for (int i = 0; i < _value_n_subFieldDataBuf.length; ) {
            _subFieldDataLen = BtDataUtil.byte2IntLR(_value_n_subFieldDataBuf[i]);
            byte[] _subFieldDataBuf = new byte[_subFieldDataLen];
            System.arraycopy(_value_n_subFieldDataBuf, i, _subFieldDataBuf, 0, _subFieldDataBuf.length);
            CYLog.log("最小分段数据的总数据体 = " + BtDataUtil.byte2HexStr(_subFieldDataBuf));
            parseSubField(deviceSportPart, _subFieldDataBuf);
            i += _subFieldDataLen;
        }




        return deviceSportPart;
    }

    /**
     * Changes the given part in place and returns that same instance.
     */
    private static DeviceSportPart parseSubField(DeviceSportPart deviceSportPart, byte[] _subFieldDataBuf) {
        byte _1byte_length = _subFieldDataBuf[0]; // 具体运动数据总长度
        byte _1byte_option = _subFieldDataBuf[1]; // 标志位表示data数据的类型


        // A field's value is whatever follows its two header bytes. With a length byte of 6 that
        // is four bytes, which byte2IntRL turns into one int.
        int _value_rDataLen = _1byte_length - 2;
        byte[] _value_rDataBuf = new byte[_value_rDataLen];
        System.arraycopy(_subFieldDataBuf, 2, _value_rDataBuf, 0, _value_rDataBuf.length);

        int time;
        int value = BtDataUtil.byte2IntRL(_value_rDataBuf);
        switch (_1byte_option) {

            // Option 0x01 is a start time in seconds. Multiplying by 1000L widens to long first,
            // so a large seconds value cannot overflow int on its way to milliseconds. The text
            // uses the default time zone.
            case 0x01:
                time = value;
                deviceSportPart.setStartTime((long) value);// 运动开始时间戳
                deviceSportPart.setStartTimeStr(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(time * 1000L));
                break;
            case 0x02:
                deviceSportPart.setSportTime(value); // 运动时长
                break;
            case 0x03:
                deviceSportPart.setDistance(value);// 运动里程
                break;
            case 0x04:
                deviceSportPart.setCalorie(value);// 卡路里
                break;
            case 0x05:
                deviceSportPart.setAvgSpeed(value);;// 平均速度
                break;
            case 0x06:
                deviceSportPart.setMaxSpeed(value);;// 最大速度
                break;
            case 0x07:
                deviceSportPart.setAvgHr(value);;// 平均心率
                break;
            case 0x08:
                deviceSportPart.setMinHr(value);;// 最小心率
                break;
            case 0x09:
                deviceSportPart.setMaxHr(value);;// 最大心率
                break;
            case (byte) 0x0A:
                deviceSportPart.setAvgAltitude(value);;// 平均海拔
                break;
            case (byte) 0x0B:
                deviceSportPart.setSumClimb(value);;// 累计爬升
                break;
            case (byte) 0x0C:
                deviceSportPart.setSumDownhill(value);;// 累计下降
                break;
            case (byte) 0x0D:
                deviceSportPart.setAvgCadence(value);; // 平均步频或转速
                break;
            case (byte) 0x0E:
                deviceSportPart.setSportFrequency(value);;// 运动过程次数
                break;
            case (byte) 0x0F:
                deviceSportPart.setRealTimLong(value);; // 运动时实时经度
                break;
            case (byte) 0x10:
                deviceSportPart.setRealTimLat(value);; // 运动时实时纬度
                break;
            case (byte) 0x11:
                deviceSportPart.setRealTimHr(value);; // 运动时实时心率
                break;
            case (byte) 0x12:
                deviceSportPart.setRealTimSpeed(value);; // 运动时实时速度
                break;
            case (byte) 0x13:
                deviceSportPart.setStep(value);;// 步数
                break;

            // Unknown option bytes are skipped and leave the part unchanged.
            default:
                break;
        }
        return deviceSportPart;
    }


}
