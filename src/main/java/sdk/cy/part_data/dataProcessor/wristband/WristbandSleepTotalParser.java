/*
 * Decodes one day's sleep summary from a reply frame through one stateless instance. Bytes 1 to 7
 * are BCD-decoded into the year offset from 2000, month, day, sleep start and sleep end. Bytes 8
 * to 13 are three two-byte durations for deep sleep, light sleep and awake time.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import sdk.cy.part_data.data.wristband.sleep.WristbandSleepTotal;
import sdk.cy.part_extra.utils.BtDataUtil;

/**
 * 消息：手表 规律睡眠 当天检测总数据
 */
class WristbandSleepTotalParser implements BaseWristbandParser<WristbandSleepTotal> {

    private static WristbandSleepTotalParser INSTANCE = new WristbandSleepTotalParser();

    private WristbandSleepTotalParser() {
    }

    public static WristbandSleepTotalParser getInstance() {
        return INSTANCE;
    }

    @Override
    public WristbandSleepTotal parserReadData(byte[] data) {
        WristbandSleepTotal sleepTotal = new WristbandSleepTotal();
        // One BCD call decodes the date and both times, so the indexes into timeArray follow byte
        // offsets 1 to 7.
        byte[] timeArray = BtDataUtil.bcdToNumber(new byte[]{data[1], data[2], data[3], data[4], data[5], data[6], data[7]});
        // The device sends only the last two digits of the year: a decoded 24 gives 2024.
        int year = timeArray[0] + 2000;
        byte month = timeArray[1];
        byte day = timeArray[2];
        sleepTotal.setYear(year);
        sleepTotal.setMonth(month);
        sleepTotal.setDay(day);
        int startSleepHour = BtDataUtil.byte2IntLR(timeArray[3]);
        int startSleepMinute = BtDataUtil.byte2IntLR(timeArray[4]);
        int endSleepHour = BtDataUtil.byte2IntLR(timeArray[5]);
        int endSleepMinute = BtDataUtil.byte2IntLR(timeArray[6]);
        sleepTotal.setStartSleepHour(startSleepHour);
        sleepTotal.setStartSleepMinute(startSleepMinute);
        sleepTotal.setEndSleepHour(endSleepHour);
        sleepTotal.setEndSleepMinute(endSleepMinute);
        // Each duration combines two consecutive bytes through byte2IntLR; this method does not
        // change their byte order.
        int deepTime = BtDataUtil.byte2IntLR(data[8], data[9]);
        int lightTime = BtDataUtil.byte2IntLR(data[10], data[11]);
        int awakeTime = BtDataUtil.byte2IntLR(data[12], data[13]);
        sleepTotal.setTotalDeep(deepTime);
        sleepTotal.setTotalLight(lightTime);
        sleepTotal.setTotalAwake(awakeTime);
        // The total is derived, not read: the sum of deep, light and awake, so 120 + 200 + 15
        // gives 335, counting awake time as part of sleep.
        sleepTotal.setTotalSleep(deepTime + lightTime + awakeTime);
        return sleepTotal;
    }
}
