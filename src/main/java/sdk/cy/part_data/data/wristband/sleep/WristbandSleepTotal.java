/*
 * Holds one day's sleep totals as date parts, start and end hour and minute, and deep, light,
 * awake and total minutes, all plain int fields with getters and setters. getDate joins the date
 * parts into one string and toString lists every field for logging.
 */
package sdk.cy.part_data.data.wristband.sleep;

import java.util.Locale;

import sdk.cy.part_data.data.wristband.WristbandData;

public class WristbandSleepTotal extends WristbandData {

    private int year;
    private int month;
    private int day;
    /**
     * Set by the caller on its own; nothing here derives it from totalDeep, totalLight and
     * totalAwake.
     */
    private int totalSleep;
    /**
     * Start and end times are kept as separate hour and minute ints, and the setters do no range
     * check.
     */
    private int startSleepHour;
    private int startSleepMinute;
    private int endSleepHour;
    private int endSleepMinute;
    private int totalDeep;
    private int totalLight;
    private int totalAwake;

    public String getDate(){
        // Locale.US keeps ASCII digits whatever the default locale; %02d pads month and day to two
        // digits but the year is not padded, so year 7, month 3, day 9 gives "7-03-09", and an
        // unset object gives "0-00-00".
        return String.format(Locale.US,"%d-%02d-%02d",getYear(),getMonth(),getDay());
    }

    public int getDay() {
        return day;
    }

    public int getEndSleepHour() {
        return endSleepHour;
    }

    public int getEndSleepMinute() {
        return endSleepMinute;
    }

    public int getMonth() {
        return month;
    }

    public int getStartSleepHour() {
        return startSleepHour;
    }

    public int getStartSleepMinute() {
        return startSleepMinute;
    }

    public int getTotalAwake() {
        return totalAwake;
    }

    public int getTotalDeep() {
        return totalDeep;
    }

    public int getTotalLight() {
        return totalLight;
    }

    public int getTotalSleep() {
        return totalSleep;
    }

    public int getYear() {
        return year;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setEndSleepHour(int endSleepHour) {
        this.endSleepHour = endSleepHour;
    }

    public void setEndSleepMinute(int endSleepMinute) {
        this.endSleepMinute = endSleepMinute;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setStartSleepHour(int startSleepHour) {
        this.startSleepHour = startSleepHour;
    }

    public void setStartSleepMinute(int startSleepMinute) {
        this.startSleepMinute = startSleepMinute;
    }

    public void setTotalAwake(int totalAwake) {
        this.totalAwake = totalAwake;
    }

    public void setTotalDeep(int totalDeep) {
        this.totalDeep = totalDeep;
    }

    public void setTotalLight(int totalLight) {
        this.totalLight = totalLight;
    }

    public void setTotalSleep(int totalSleep) {
        this.totalSleep = totalSleep;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        // The superclass's toString is appended after the closing brace.
        return "WristbandSleepTotal{" +
                "year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", totalSleep=" + totalSleep +
                ", startSleepHour=" + startSleepHour +
                ", startSleepMinute=" + startSleepMinute +
                ", endSleepHour=" + endSleepHour +
                ", endSleepMinute=" + endSleepMinute +
                ", totalDeep=" + totalDeep +
                ", totalLight=" + totalLight +
                ", totalAwake=" + totalAwake +
                "} " + super.toString();
    }
}
