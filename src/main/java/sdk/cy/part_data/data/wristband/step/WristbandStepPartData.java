package sdk.cy.part_data.data.wristband.step;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * Description:步数详细的分钟数
 */
public class WristbandStepPartData extends WristbandData {


    /**
     * date : 13:00:00
     * runStep : 0
     * distance : 0
     * calorie : 0
     * step : 3
     * time : 1540789236
     */

    private String date;
    private int runStep;
    /**
     * 距离，单位m
     */
    private int distance;
    /**
     * 卡路里，单位大卡
     */
    private int calorie;
    /**
     * 步数
     */
    private int step;
    /**
     * date对应的时间戳，单位：秒
     */
    private long time;

    public int getCalorie() {
        return calorie;
    }

    public String getDate() {
        return date;
    }

    public int getDistance() {
        return distance;
    }

    public int getRunStep() {
        return runStep;
    }

    public int getStep() {
        return step;
    }

    /**
     * Recomputes time from date, when date is set, on every call and overwrites any value given to setTime. The date
     * must match "yyyy-MM-dd HH:mm:ss" and is read in the default time zone. Milliseconds are
     * divided by 1000, so 1540789236000 becomes 1540789236. On ParseException the previously
     * stored time is returned.
     */
    public long getTime() {
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            if (date != null) time = df.parse(date).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setRunStep(int runStep) {
        this.runStep = runStep;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * This value lasts only until the next getTime call with a date that parses.
     */
    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "WristbandStepPartData{" +
                "date='" + date + '\'' +
                ", runStep=" + runStep +
                ", distance=" + distance +
                ", calorie=" + calorie +
                ", step=" + step +
                ", time=" + time +
                "} ";
    }
}
