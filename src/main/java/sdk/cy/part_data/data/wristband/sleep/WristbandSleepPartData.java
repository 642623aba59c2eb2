/*
 * Holds one sleep segment, night or nap, as an ordered list of WristbandSleepPart entries and
 * derives stage totals from it. calSleepTime walks adjacent pairs of entries, takes the minute gap
 * between them and adds it to the deep, awake, REM or light total by state, so sleepParts must be
 * filled in time order before it is called. calStartTime and calEndTime read the first and last
 * entry's time and return null when the list is empty.
 */
package sdk.cy.part_data.data.wristband.sleep;

import java.util.ArrayList;
import java.util.List;

import sdk.cy.part_data.data.wristband.WristbandData;

public class WristbandSleepPartData extends WristbandData {

    /**
     *  夜晚晚上到第二天早上的睡眠记录
     */
    public static final int TypeNight = 0;

    /**
     *  下午小睡记录
     */
    public static final int TypeNaps = 1;

    /**
     * 晚上到第二天早上的睡眠   或者  下午小睡
     */
    public int sleepType = TypeNight;
    /**
     * 所属日期
     */
    public String date;

    /**
     * 完整标识位
     */
    public int partFlag;

    /**
     * 睡眠状态
     */
    public List<WristbandSleepPart> sleepParts = new ArrayList<>();
    /**
     * 深睡 分钟数
     */
    public int totalDeep;

    /**
     * 浅睡 分钟数
     */
    public int totalLight;

    /**
     * 清醒 分钟数
     */
    public int totalAwake;

    /**
     * 快速眼动 分钟数
     */
    public int totalREM;

    /**
     * 清醒次数
     */
    public int awakeCount;
    /**
     *  polishAwake ：入睡前有效清醒次数
     */
    public int polishAwake;
    /**
     *  polishAwakeCount : 入睡后清醒次数
     */
    public int polishAwakeCount;
    /**
     * 睡眠结束时间
     */
    public String calEndTime() {
        try {
            // On an empty list get(-1) throws, which is caught below and turns into a null result.
            return sleepParts.get(sleepParts.size() - 1).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 计算各个睡眠时长
     */
    public void calSleepTime() {
        // Every total is reset first, so calling this again recomputes from the list instead of
        // adding onto old values.
        int time = 0;
        totalDeep = 0;
        totalLight = 0;
        totalAwake = 0;
        totalREM = 0;
        awakeCount = 0;
        polishAwake = 0;
        polishAwakeCount = 0;

        try {
            // With n entries there are n-1 gaps; an empty or one-entry list gives len of -1 or 0,
            // the loop is skipped and every total stays 0.
            for (int i = 0, len = sleepParts.size() - 1; i < len; ) {
                WristbandSleepPart cur = sleepParts.get(i);
                WristbandSleepPart nxt = sleepParts.get(i + 1);
                // After the first gap, each gap is counted under the state of the entry where it
                // begins, so the last entry's state is never counted.
                int curFlag = cur.state;
                // 第一段按下一段的状态统计
                if (i == 0) {
                    curFlag = nxt.state;
                }

                // 跨零点时补上一天的分钟数
                time = nxt.getMinutePosition() - cur.getMinutePosition();
                // Example: cur at minute 1430 and nxt at minute 10 give -1420, and adding 1440
                // yields a 20-minute gap.
                if (time < 0) {
                    time += 1440;
                }
                switch (curFlag) {
                    case 2: // 深睡
                        totalDeep += time;
                        break;
                    case 3: // 清醒
                        totalAwake += time;
                        // Counts awake gaps rather than merged runs, so two awake gaps in a row
                        // add 2.
                        awakeCount ++;
                        break;
                    case 12: // 快速眼动
                        totalREM += time;
                        break;
                    default:
                        totalLight += time;
                        break;
                }
                i++;
            }
        } catch (Exception e) {
            // Any exception stops the loop, and the totals keep what was added before it.
            e.printStackTrace();
        }
    }

    /**
     * 入睡时间
     */
    public String calStartTime() {
        try {
            return sleepParts.get(0).getTime();
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 入睡时间
     */

    public String  calStartTimeByMinute(){
        try {
            // Same first-entry lookup as calStartTime, with the same null result on an empty list.
            return sleepParts.get(0).getTime();
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    public String getDate() {
        return date;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("WristbandSleepPartData{");
        sb.append("date='").append(date).append('\'');
        sb.append(", partFlag=").append(partFlag);
        sb.append(", sleepType=").append(sleepType);
        sb.append(", totalDeep=").append(totalDeep);
        sb.append(", totalLight=").append(totalLight);
        sb.append(", totalAwake=").append(totalAwake);
        sb.append(", totalREM=").append(totalREM);
        sb.append(", awakeCount=").append(awakeCount);
        sb.append(", polishAwake=").append(polishAwake);
        sb.append(", polishAwakeCount=").append(polishAwakeCount);
        sb.append(", sleepParts=").append(sleepParts);
        sb.append('}');
        return sb.toString();
    }
}
