/*
 * Holds one day's weather for the wristband behind getters and setters. Setting the weather enum
 * also sets the umbrella flag, which has no setter of its own. toString prints a short summary
 * that leaves out dayNumber.
 */
package sdk.cy.part_data.data.wristband.weather;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.enums.wristband.WristbandWeatherEnum;

public class WristbandWeatherData extends WristbandData {

    /**
     * 那一天的
     */
    private int dayNumber;

    /**
     * 时间戳
     */
    private long dateTime;

    /**
     * 天气 枚举
     */
    private WristbandWeatherEnum wristbandWeatherEnum;

    /**
     * 最低温度
     */
    private int min;

    /**
     * 最高温度
     */
    private int max;

    /**
     * 湿度
     */
    private int humidity;

    /**
     * 根据天气 进行判断  是否需要雨伞
     */
    private boolean needUmbrella;


    public long getDateTime() {
        return dateTime;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public int getHumidity() {
        return humidity;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public WristbandWeatherEnum getWristbandWeatherEnum() {
        return wristbandWeatherEnum;
    }

    /**
     * Stays false until setWristbandWeatherEnum runs, because no other code writes this field.
     */
    public boolean isNeedUmbrella() {
        return needUmbrella;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    /**
     * The only place needUmbrella changes. It becomes true for Rain and false for any other value,
     * null included, so each call replaces the earlier result.
     */
    public void setWristbandWeatherEnum(WristbandWeatherEnum wristbandWeatherEnum) {
        this.wristbandWeatherEnum = wristbandWeatherEnum;

        // 根据天气 设置是否需要带伞
        this.needUmbrella = (wristbandWeatherEnum == WristbandWeatherEnum.Rain);
    }

    @Override
    public String toString() {
        return " { t=" + dateTime +
                ", " +
                wristbandWeatherEnum +
                ", min=" + min +
                ", max=" + max +
                ", hum=" + humidity +
                ", Umb=" + needUmbrella + "} ";
    }
}
