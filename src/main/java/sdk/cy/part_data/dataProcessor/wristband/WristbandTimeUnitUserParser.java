/*
 * Packs and parses the time format, unit system and user profile settings as nine one-byte fields
 * in a fixed order. packWriteData writes them from byte 0, and parserReadData reads the same order
 * from byte 2 on, so a field at write index i is found at read index i + 2.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import sdk.cy.part_data.data.wristband.timeUnitUser.WristbandTimeUnitUser;
import sdk.cy.part_data.enums.wristband.WristbandSex;
import sdk.cy.part_extra.utils.BtDataUtil;

/**
 * 手环的时间制式、单位制 和 用户数据解析
 */
class WristbandTimeUnitUserParser implements BaseWristbandParser<WristbandTimeUnitUser>,
        BaseWristbandPacker<WristbandTimeUnitUser> {

    private static WristbandTimeUnitUserParser INSTANCE = new WristbandTimeUnitUserParser();

    private WristbandTimeUnitUserParser() {
    }

    public static WristbandTimeUnitUserParser getInstance() {
        return INSTANCE;
    }

    @Override
    public byte[] packWriteData(WristbandTimeUnitUser wristbandTimeUnitUser) {
        byte[] writeData = new byte[9];

        // Zero stands for the true case of each flag: 24-hour time and CN units both write 0, the
        // other choice writes 1.
        writeData[0] = (byte) (wristbandTimeUnitUser.isTime24() ? 0 : 1);
        writeData[1] = (byte) (wristbandTimeUnitUser.isUnitCN() ? 0 : 1);      //注意 1为美制

        // Numeric fields are cast to one byte, so only the low 8 bits survive; a weight of 300
        // would be sent as 44.
        writeData[2] = (byte) wristbandTimeUnitUser.getBaseBPH();
        writeData[3] = (byte) wristbandTimeUnitUser.getBaseBPL();

        writeData[4] = (byte) wristbandTimeUnitUser.getHrLim();

        writeData[5] = (byte) (wristbandTimeUnitUser.getSex() == WristbandSex.MAN ? 0 : 1);     //注意 1为女

        writeData[6] = (byte) wristbandTimeUnitUser.getHeight();

        writeData[7] = (byte) wristbandTimeUnitUser.getWeight();

        writeData[8] = (byte) wristbandTimeUnitUser.getAge();

        return writeData;
    }

    @Override
    public WristbandTimeUnitUser parserReadData(byte[] readData) {
        WristbandTimeUnitUser wristbandTimeUnitUser = new WristbandTimeUnitUser();

        // Flags compare against 0 only, so any non-zero byte reads as 12-hour time or non-CN
        // units, and any non-zero sex byte reads as WOMAN.
        boolean time24 = (BtDataUtil.byte2IntLR(readData[2]) == 0);
        boolean unitCN = (BtDataUtil.byte2IntLR(readData[3]) == 0);

        int baseBPH = BtDataUtil.byte2IntLR(readData[4]);
        int baseBPL = BtDataUtil.byte2IntLR(readData[5]);
        int hrLim = BtDataUtil.byte2IntLR(readData[6]);
        WristbandSex sex = (BtDataUtil.byte2IntLR(readData[7]) == 0 ? WristbandSex.MAN : WristbandSex.WOMAN);
        int height = BtDataUtil.byte2IntLR(readData[8]);
        int weight = BtDataUtil.byte2IntLR(readData[9]);
        int age = BtDataUtil.byte2IntLR(readData[10]);

        wristbandTimeUnitUser.setTime24(time24);
        wristbandTimeUnitUser.setUnitCN(unitCN);

        wristbandTimeUnitUser.setBaseBPH(baseBPH);
        wristbandTimeUnitUser.setBaseBPL(baseBPL);
        wristbandTimeUnitUser.setHrLim(hrLim);

        wristbandTimeUnitUser.setSex(sex);
        wristbandTimeUnitUser.setHeight(height);
        wristbandTimeUnitUser.setWeight(weight);
        wristbandTimeUnitUser.setAge(age);
        return wristbandTimeUnitUser;
    }
}
