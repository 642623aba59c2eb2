/*
 * Assembles a WristbandTotalSport from a pair of packets whose byte 1 is 0 for the first and 1 for
 * the second. The packets are buffered in dataList on the shared instance between calls; the
 * second one triggers buildSport, which reads the date, distance, sleep time and run steps from
 * the first packet and sport time, total steps and calories from the second.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import sdk.cy.part_data.data.wristband.sport.WristbandTotalSport;
import sdk.cy.part_extra.utils.BtDataUtil;

class WristbandTotalSportParser implements BaseWristbandParser<WristbandTotalSport> {

    private static WristbandTotalSportParser INSTANCE = new WristbandTotalSportParser();
    private List<byte[]> dataList = new ArrayList<>();

    private WristbandTotalSportParser() {
    }

    public static WristbandTotalSportParser getInstance() {
        return INSTANCE;
    }

    @Override
    public WristbandTotalSport parserReadData(byte[] readData) {
        WristbandTotalSport wristbandTotalSport = null;
        int index = BtDataUtil.byte2IntLR(readData[1]);
        // Index 0 clears the buffer first, so a new pair drops any leftover packets.
        if (index == 0) {
            dataList.clear();
        }

        dataList.add(readData);

        // Packets with other index values are still buffered but never trigger a build.
        if (index == 1) {
            wristbandTotalSport = buildSport();
        }

        return wristbandTotalSport;
    }

    private WristbandTotalSport buildSport() {

        WristbandTotalSport wristbandTotalSport = new WristbandTotalSport();

        // Anything but exactly two buffered packets yields a WristbandTotalSport with no fields
        // set, and the buffer is then left as it is.
        if (dataList.size() == 2) {
            byte[] readData1 = dataList.get(0);

            // The hex text of each date byte is parsed as a decimal number, which requires each
            // nibble to be a decimal digit.
            int year = Integer.valueOf(BtDataUtil.byte2HexStr(new byte[]{readData1[3]}));
            int month = Integer.valueOf(BtDataUtil.byte2HexStr(new byte[]{readData1[4]}));
            int day = Integer.valueOf(BtDataUtil.byte2HexStr(new byte[]{readData1[5]}));

            String date = String.format(Locale.US, "%d-%02d-%02d", year + 2000, month, day);

            int distance = BtDataUtil.byte2IntLR(readData1[6], readData1[7], readData1[8]);
            int sleepTime = BtDataUtil.byte2IntLR(readData1[9], readData1[10]);
            int step = BtDataUtil.byte2IntLR(readData1[11], readData1[12], readData1[13]);

            wristbandTotalSport.setDate(date);
            wristbandTotalSport.setDistance(distance);
            wristbandTotalSport.setSleepTime(sleepTime);
            wristbandTotalSport.setRunStep(step);

            byte[] readData2 = dataList.get(1);

            int sportTime = BtDataUtil.byte2IntLR(readData2[6], readData2[7]);
            int totalStep = BtDataUtil.byte2IntLR(readData2[8], readData2[9], readData2[10]);
            int calorie = BtDataUtil.byte2IntLR(readData2[11], readData2[12], readData2[13]);

            wristbandTotalSport.setSportTime(sportTime);
            wristbandTotalSport.setTotalStep(totalStep);
            wristbandTotalSport.setCalorie(calorie);

            dataList.clear();
        }

        return wristbandTotalSport;
    }
}
