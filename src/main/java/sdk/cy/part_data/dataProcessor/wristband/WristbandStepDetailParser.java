/*
 * Parses segmented step packets from the wristband, collecting each day's detail packets and
 * turning them into one WristbandStepDetail with per-slot records and day totals. parserReadData
 * sorts packets by byte 1: 0xff and 0xf0 packets are answered at once, and any other value marks a
 * detail packet that is appended to its date's list in stepDataMap. When a detail packet's start
 * and end bytes mark it as the last, buildStepDetail reads that list and the date's entry is
 * removed. The map belongs to the single shared instance, so a day's packets can arrive over many
 * calls.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import sdk.cy.part_data.data.wristband.step.WristbandStepDetail;
import sdk.cy.part_data.data.wristband.step.WristbandStepPartData;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;

class WristbandStepDetailParser implements BaseWristbandParser<WristbandStepDetail> {

    private static WristbandStepDetailParser INSTANCE = new WristbandStepDetailParser();

    private WristbandStepDetailParser() {
    }

    public static WristbandStepDetailParser getInstance() {
        return INSTANCE;
    }

    /**
     * Keys are yyyy-MM-dd date strings; each list holds that date's raw detail packets in arrival
     * order.
     */
    private HashMap<String, List<byte[]>> stepDataMap = new HashMap<>();      //存储数据
    private int lastEnd = -1;

    @Override
    public WristbandStepDetail parserReadData(byte[] readData) {
        CYLog.logAndSave("解析分段计步数据 = " + BtDataUtil.byte2HexStr(readData));
        WristbandStepDetail wristbandStepDetail = null;
        int cmd = BtDataUtil.byte2IntLR(readData[1]);
        // A 0xff packet carries a BCD date in bytes 2 to 4 and yields a detail holding only that
        // date, with nothing buffered.
        if (cmd == 0xff) {
            byte[] timeNum = BtDataUtil.bcdToNumber(Arrays.copyOfRange(readData, 2, 5));
            int year = BtDataUtil.byte2IntLR(timeNum[0]) + 2000;
            int month = BtDataUtil.byte2IntLR(timeNum[1]);
            int day = BtDataUtil.byte2IntLR(timeNum[2]);

            String date = String.format(Locale.US, "%d-%02d-%02d", year, month, day);

            wristbandStepDetail = new WristbandStepDetail();
            wristbandStepDetail.setDate(date);
        } else {
            if (cmd == 0xf0) {
                lastEnd = BtDataUtil.byte2IntLR(readData[2]);
                // A 0xf0 packet whose byte 2 is zero returns an empty detail with no date; a
                // non-zero byte 2 returns null.
                if (lastEnd == 0) {
                    wristbandStepDetail = new WristbandStepDetail();
                }
            } else {
                byte[] timeNum = BtDataUtil.bcdToNumber(Arrays.copyOfRange(readData, 1, 4));
                int year = BtDataUtil.byte2IntLR(timeNum[0]) + 2000;
                int month = BtDataUtil.byte2IntLR(timeNum[1]);
                int day = BtDataUtil.byte2IntLR(timeNum[2]);

                String date = String.format(Locale.US, "%d-%02d-%02d", year, month, day);

                CYLog.log("分段计步的年月日 = " + date);

                int start = BtDataUtil.byte2IntLR(readData[4]);
                int end = BtDataUtil.byte2IntLR(readData[5]);

                int fragment = BtDataUtil.byte2IntLR(readData[6]);

                List<byte[]> currentData;

                if (stepDataMap.containsKey(date)) {
                    currentData = stepDataMap.get(date);
                } else {
                    currentData = new ArrayList<>();
                }

                currentData.add(readData);

                stepDataMap.put(date, currentData);

                // The packet where start + 1 equals end completes the day, e.g. start 4 and end 5
                // triggers the build, while start 3 and end 5 only buffers.
                if ((start + 1) == end) {
                    CYLog.log("数据接完成，开始处理");
                    try {
                        wristbandStepDetail = buildStepDetail(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    stepDataMap.remove(date);
                    CYLog.log("分段计步数据:" + wristbandStepDetail.toString());
                }
            }
        }

        return wristbandStepDetail;
    }

    /**
     * Returns null when date has no packets; otherwise it makes one part record per packet, in
     * arrival order.
     */
    private WristbandStepDetail buildStepDetail(String date) throws ParseException {

        if (!stepDataMap.containsKey(date)) {
            return null;
        }

        List<byte[]> currentData = stepDataMap.get(date);

        if (currentData == null || currentData.size() <= 0) {
            return null;
        }

        WristbandStepDetail wristbandStepDetail = new WristbandStepDetail();
        wristbandStepDetail.setDate(date);

        List<WristbandStepPartData> minuteDetails = new ArrayList<>();

        int stepSum = 0;
        int distanceSum = 0;
        int calorieSum = 0;

        for (byte[] data : currentData) {
            int time = BtDataUtil.byte2IntLR(data[6]);      //从 0 点开始的第几个 15 分钟段

            // For example, slot byte 37 gives 555 minutes, which becomes 09:15 below.
            time = time * 15;

            int hour = time / 60;

            int minute = time % 60;

            String partData = String.format(Locale.US, "%s %02d:%02d:00", date, hour, minute);

            // Bytes 7 to 14 hold four two-byte values; the pair at 11-12 becomes step and feeds
            // stepSum, while the pair at 7-8 becomes runStep and is not summed.
            int fiveMinuteTotalStep = BtDataUtil.byte2IntRL(data[7], data[8]);
            int fiveMinuteTotalDistance = BtDataUtil.byte2IntRL(data[9], data[10]);
            int fiveMinuteTotalStep1 = BtDataUtil.byte2IntRL(data[11], data[12]);
            int fiveMinuteTotalCalorie = BtDataUtil.byte2IntRL(data[13], data[14]);

            WristbandStepPartData wristbandStepPartData = new WristbandStepPartData();
            wristbandStepPartData.setDate(partData);
            wristbandStepPartData.setRunStep(fiveMinuteTotalStep);
            wristbandStepPartData.setStep(fiveMinuteTotalStep1);

            // SimpleDateFormat without a set time zone reads the slot time in the JVM default
            // zone, so the epoch seconds stored below depend on that zone.
            long milliSecond = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(partData)
                    .getTime();
            wristbandStepPartData.setTime(milliSecond / 1000);

            wristbandStepPartData.setDistance(fiveMinuteTotalDistance);
            wristbandStepPartData.setCalorie(fiveMinuteTotalCalorie);

            minuteDetails.add(wristbandStepPartData);

            stepSum += fiveMinuteTotalStep1;
            distanceSum += fiveMinuteTotalDistance;
            calorieSum += fiveMinuteTotalCalorie;
        }

        wristbandStepDetail.setStepSum(stepSum);
        wristbandStepDetail.setDistanceSum(distanceSum);
        wristbandStepDetail.setCalorieSum(calorieSum);
        wristbandStepDetail.setMinuteDetails(minuteDetails);

        return wristbandStepDetail;
    }
}
