/*
 * Converts the wristband's step, calorie and distance goals between WristbandTarget and bytes,
 * each goal taking three bytes. Read packets hold the goals at bytes 2 to 10, after two leading
 * bytes, while packed data starts at byte 0 in the same order.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import sdk.cy.part_data.data.wristband.target.WristbandTarget;
import sdk.cy.part_extra.utils.BtDataUtil;

class WristbandTargetParser implements BaseWristbandParser<WristbandTarget>,
        BaseWristbandPacker<WristbandTarget> {

    private static WristbandTargetParser INSTANCE = new WristbandTargetParser();

    private WristbandTargetParser() {
    }

    public static WristbandTargetParser getInstance() {
        return INSTANCE;
    }

    @Override
    public WristbandTarget parserReadData(byte[] readData) {
        WristbandTarget wristbandTarget = new WristbandTarget();

        int stepTarget = BtDataUtil.byte2IntRL(readData[2], readData[3], readData[4]);
        int calorieTarget = BtDataUtil.byte2IntRL(readData[5], readData[6], readData[7]);
        // The device value is divided by 1000 with integer division, so 5500 reads back as 5.
        int distanceTarget = BtDataUtil.byte2IntRL(readData[8], readData[9], readData[10]) / 1000;

        wristbandTarget.setStep(stepTarget);
        wristbandTarget.setCalorie(calorieTarget);
        wristbandTarget.setDistance(distanceTarget);
        return wristbandTarget;
    }

    @Override
    public byte[] packWriteData(WristbandTarget data) {
        byte[] write = new byte[9];
        write[0] = (byte) (data.getStep() & 0xff);
        write[1] = (byte) ((data.getStep() & 0xff00) >> 8);
        write[2] = (byte) ((data.getStep() & 0xff0000) >> 16);

        write[3] = (byte) (data.getCalorie() & 0xff);
        write[4] = (byte) ((data.getCalorie() & 0xff00) >> 8);
        write[5] = (byte) ((data.getCalorie() & 0xff0000) >> 16);

        // Distance is scaled by 1000 and split least significant byte first, e.g. 5 becomes 5000,
        // written as 0x88, 0x13, 0x00; bits above the third byte are dropped.
        write[6] = (byte) ((data.getDistance() * 1000) & 0xff);
        write[7] = (byte) (((data.getDistance() * 1000) & 0xff00) >> 8);
        write[8] = (byte) (((data.getDistance() * 1000) & 0xff0000) >> 16);
        return write;
    }
}
