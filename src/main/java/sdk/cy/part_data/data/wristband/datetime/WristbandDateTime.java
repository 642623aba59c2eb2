/*
 * Holds a date and time as six separate ints, with no range validation. getCurrentDateTime
 * snapshots the phone clock in its default time zone.
 */
package sdk.cy.part_data.data.wristband.datetime;

import java.util.Calendar;

import sdk.cy.part_data.data.wristband.WristbandData;

/**
 * 日期时间，月份从1开始
 */
public class WristbandDateTime extends WristbandData {

    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    public WristbandDateTime(int year, int month, int day, int hour, int minute, int second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    /**
     * 手机当前的日期时间
     */
    public static WristbandDateTime getCurrentDateTime() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the + 1: March is 2 + 1 = 3. HOUR_OF_DAY gives the
        // 24-hour value, 0 to 23.
        return new WristbandDateTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    public int getYear() {
        return year;
    }

    /**
     * Only the year can change after construction; the other five fields have getters alone.
     */
    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }
}
