/*
 * Turns one step-total packet into a WristbandStepTotal, keeping no state between calls: the date
 * comes from bytes 4 to 6 and the step, distance and calorie totals from the three following
 * four-byte groups.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import sdk.cy.part_data.data.wristband.step.WristbandStepTotal;
import sdk.cy.part_extra.utils.BtDataUtil;

class WristbandStepTotalParser implements BaseWristbandParser<WristbandStepTotal> {

    private static WristbandStepTotalParser INSTANCE = new WristbandStepTotalParser();

    private WristbandStepTotalParser() {
    }

    public static WristbandStepTotalParser getInstance() {
        return INSTANCE;
    }

    @Override
    public WristbandStepTotal parserReadData(byte[] readData) {
        WristbandStepTotal wristbandStepTotal = new WristbandStepTotal();
        // The year byte is stored as read, with no 2000 added and no BCD decoding, unlike the step
        // detail parser.
        int year = BtDataUtil.byte2IntLR(readData[4]);
        int month = BtDataUtil.byte2IntLR(readData[5]);
        int day = BtDataUtil.byte2IntLR(readData[6]);

        int todayTotalStep = BtDataUtil.byte2IntLR(readData[7], readData[8], readData[9], readData[10]);   //四个字节，取int
        int todayTotalDistance = BtDataUtil.byte2IntLR(readData[11], readData[12], readData[13], readData[14]);   //四个字节，取int
        int todayTotalCalorie = BtDataUtil.byte2IntLR(readData[15], readData[16], readData[17], readData[18]);   //四个字节，取int

        wristbandStepTotal.setYear(year);
        wristbandStepTotal.setMonth(month);
        wristbandStepTotal.setDay(day);

        wristbandStepTotal.setStepTotal(todayTotalStep);
        wristbandStepTotal.setDistanceTotal(todayTotalDistance);
        wristbandStepTotal.setCalorieTotal(todayTotalCalorie);

        return wristbandStepTotal;
    }
}
