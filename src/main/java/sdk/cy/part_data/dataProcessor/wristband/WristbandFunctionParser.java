/*
 * Decodes the device's feature-support reply into a WristbandFunction through one stateless
 * instance. A frame that exactly matches the fixed hex pattern gets a preset of platform 1 with
 * dial, sleep, blood pressure and blood oxygen on and distance off. Every other frame is decoded
 * from the platform byte, three bit-mask bytes and a resolution byte at offsets 1 to 5.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import sdk.cy.part_data.data.wristband.function.WristbandFunction;
import sdk.cy.part_extra.utils.BtDataUtil;

/**
 * 消息：请求设备支援功能
 */
class WristbandFunctionParser implements BaseWristbandParser<WristbandFunction> {

    private static WristbandFunctionParser INSTANCE = new WristbandFunctionParser();

    private WristbandFunctionParser() {
    }

    public static WristbandFunctionParser getInstance() {
        return INSTANCE;
    }

    @Override
    public WristbandFunction parserReadData(byte[] data) {
        WristbandFunction function = new WristbandFunction();
        // The comparison depends on byte2HexStr producing exactly this uppercase form with no
        // separators, since a different spelling would skip the preset branch.
        String hexValue = BtDataUtil.byte2HexStr(data);
        if (hexValue.equals("6C00000000000000000000000000006C")) {//功能数据全为0时使用默认功能
            function.setDevicePlatform(1);
            function.setDial(true);
            function.setSleep(true);
            function.setBp(true);
            function.setBo(true);
            function.setDistance(false);
        } else {
            // Bytes 1 and 2 are read outside the try block, so a frame shorter than three bytes
            // throws out of the method.
            function.setDevicePlatform(BtDataUtil.byte2IntLR(data[1]));
            int function1Encode = BtDataUtil.byte2IntLR(data[2]);
            function.setDial((function1Encode & 0x01) == 0x01);
            function.setSleep((function1Encode & 0x02) == 0x02);
            function.setBp((function1Encode & 0x04) == 0x04);
            function.setBo((function1Encode & 0x08) == 0x08);
            function.setTemp((function1Encode & 0x10) == 0x10);
            function.setDistance((function1Encode & 0x20) == 0x20);
            // These two flags are inverted: sport record and calorie count as supported when bit 6
            // or bit 7 is clear. For example, 0x43 sets dial and sleep, makes sportRecord false
            // and leaves calorie true.
            function.setSportRecord((function1Encode & 0x40) != 0x40);
            function.setCalorie((function1Encode & 0x80) != 0x80);

            // A frame too short for bytes 3 to 5 throws ArrayIndexOutOfBoundsException here. The
            // exception is printed and the flags set so far are kept, so older devices still
            // return a partly filled object.
            try {
                int function2Encode = BtDataUtil.byte2IntLR(data[3]);
                function.setCustomDial((function2Encode & 0x01) == 0x01);
                function.setMoreScreenLive((function2Encode & 0x02) == 0x02);
                function.setContactSync((function2Encode & 0x04) == 0x04);
                function.setJxBtSppConn((function2Encode & 0x08) == 0x08);
                function.setSupportGsensorGame((function2Encode & 0x10) == 0x10);//設備是否支持搖一搖遊戲，1：表示支持，0：表示不支持
                function.setSupportSleepDetailData((function2Encode & 0x20) == 0x20);

                function.setDeviceResolution(BtDataUtil.byte2IntLR(data[4]));

                int function3Encode = BtDataUtil.byte2IntLR(data[5]);

                function.setNewSportMode((function3Encode & 0x01) == 0x01);
                function.setCardCenter((function3Encode & 0x02) == 0x02);
                function.setNewSportModeMoreThan255((function3Encode & 0x04) == 0x04); //運動模式大於255
                function.setSupportBleMusicControl((function3Encode & 0x08) == 0x08);
                function.setSupportAutoReplySms((function3Encode & 0x010) == 0x010);
                function.setHealthMeasureRecord((function3Encode & 0x020) == 0x020); //检测记录
                function.setIskaKaoTelegramDiscordViber((function3Encode & 0x040) == 0x040);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return function;
    }
}
