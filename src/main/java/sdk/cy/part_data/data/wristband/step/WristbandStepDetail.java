/*
 * Groups one day's step totals with a per-minute breakdown. The day sums sit in plain fields, and
 * each minute is a WristbandStepPartData in minuteDetails. Unlike the minute records, time here is
 * never derived from date, so the caller must set both and keep them in agreement.
 */
package sdk.cy.part_data.data.wristband.step;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import sdk.cy.part_data.data.wristband.WristbandData;

public class WristbandStepDetail extends WristbandData {
    /**
     * calorieSum : 大卡
     * date : 步数详细的的当前日期
     * distanceSum : 距离 单位米
     * stepSum : 总步数
     */
    /**
     * 分钟数据
     */
    private List<WristbandStepPartData> minuteDetails = new ArrayList<>();
    private int calorieSum;
    /**
     * 日期，例如：2000-01-01 （yyyy-MM-dd）
     */
    private String date;
    private int distanceSum;
    private int stepSum;
    /**
     * date对应的时间戳，单位：秒
     */
    private long time;

    public int getCalorieSum() {
        return calorieSum;
    }

    public String getDate() {
        return date;
    }

    public int getDistanceSum() {
        return distanceSum;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this record. It starts as an
     * empty list, but setMinuteDetails can replace it with null.
     */
    public List<WristbandStepPartData> getMinuteDetails() {
        return minuteDetails;
    }

    public int getStepSum() {
        return stepSum;
    }

    public long getTime() {
        return time;
    }

    public void setCalorieSum(int calorieSum) {
        this.calorieSum = calorieSum;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDistanceSum(int distanceSum) {
        this.distanceSum = distanceSum;
    }

    public void setMinuteDetails(List<WristbandStepPartData> minuteDetails) {
        this.minuteDetails = minuteDetails;
    }

    public void setStepSum(int stepSum) {
        this.stepSum = stepSum;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // minuteDetails is printed through List.toString, which writes each minute record with its
        // own toString.
        return "WristbandStepDetail{" +
                "date='" + date + '\'' +
                ", time=" + time +
                ", stepSum=" + stepSum +
                ", distanceSum=" + distanceSum +
                ", calorieSum=" + calorieSum +
                ", minuteDetails=" + minuteDetails +
                "} ";
    }

    /**
     * Same rule as the daily sport record: false for a null or empty date, or for any date
     * starting with "2000".
     */
    public boolean isRightData() {
        return !TextUtils.isEmpty(getDate()) && !getDate().startsWith("2000");
    }
}
