/*
 * Gathers one date's sleep summary: minute sums per stage, a completeness flag and the list of
 * WristbandSleepPartData segments, all as public fields that callers fill directly.
 */
package sdk.cy.part_data.data.wristband.sleep;

import java.util.ArrayList;
import java.util.List;

import sdk.cy.part_data.data.wristband.WristbandData;

public class WristbandSleepDetail extends WristbandData {
    /**
     * 深睡 分钟数
     */
    public int sumDeep;

    /**
     * 浅睡 分钟数
     */
    public int sumLight;

    /**
     * 清醒 分钟数
     */
    public int sumAwake;

    /**
     * 快速眼动 分钟数
     */
    public int sumREM;

    /**
     * 数据日期
     */
    public String date;
    /**
     * 完整数据标志
     */
    public boolean isValidData = false;

    /**
     * 睡眠分段数据
     */
    public List<WristbandSleepPartData> sleepPartDataList = new ArrayList<>();

    /**
     * Returns the public date field as is; it is null until a caller assigns it.
     */
    public String getDate() {
        return date;
    }

    @Override
    public String toString() {
        // The list is appended through its own toString, so each segment's
        // WristbandSleepPartData.toString shows up in the output.
        final StringBuffer sb = new StringBuffer("WristbandSleepDetail{");
        sb.append("sumDeep=").append(sumDeep);
        sb.append(", sumLight=").append(sumLight);
        sb.append(", sumAwake=").append(sumAwake);
        sb.append(", sumREM=").append(sumREM);
        sb.append(", date='").append(date).append('\'');
        sb.append(", isValidData=").append(isValidData);
        sb.append(", sleepPartDataList=").append(sleepPartDataList);
        sb.append('}');
        return sb.toString();
    }
}
