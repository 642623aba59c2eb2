/*
 * Holds request parameters for reading stored data, built through one of three constructors: a day
 * offset, a day offset plus an index range, or a dial number string. Fields a constructor does not
 * set keep their defaults. A day-only object has startIndex 0 and endIndex 150, and a dial-number
 * object has a day offset of 0. The setters can adjust the day and range after construction;
 * dialNumber has no setter but is a public field.
 */
package sdk.cy.part_data.data.wristband.dayOrNo;

import sdk.cy.part_data.data.wristband.WristbandData;

public class WristbandDayOrNo extends WristbandData{

    //读取第i天的历史数据，第0天为当天，第1天为昨天。可以根据这些进行读取
    private int dayBeforeOrNumber;

    //读取历史数据中，字段 hr 的第 i 至 j; 可根据情况进行使用
    public int startIndex;
    /**
     * The default 150 survives only for the two constructors that do not take a range; the
     * three-argument constructor overwrites it.
     */
    private int endIndex = 150;

    public String dialNumber;


    public WristbandDayOrNo(int dayBeforeOrNumber, int startIndex, int endIndex) {
        this.dayBeforeOrNumber = dayBeforeOrNumber;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    /**
     * For example, new WristbandDayOrNo(1) gives dayBeforeOrNumber 1, startIndex 0, endIndex 150
     * and a null dialNumber.
     */
    public WristbandDayOrNo(int dayBeforeOrNumber) {
        this.dayBeforeOrNumber = dayBeforeOrNumber;
    }

    /**
     * Only this constructor sets dialNumber; it leaves dayBeforeOrNumber and startIndex at 0 and
     * endIndex at 150.
     */
    public WristbandDayOrNo(String dialNumber) {
        this.dialNumber = dialNumber;
    }

    public int getDayBeforeOrNumber() {
        return dayBeforeOrNumber;
    }

    public String getDialNumber() {
        return dialNumber;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setDayBeforeOrNumber(int dayBeforeOrNumber) {
        this.dayBeforeOrNumber = dayBeforeOrNumber;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    @Override
    public String toString() {
        return "WristbandDayOrNo{" +
                "dayBeforeOrNumber=" + dayBeforeOrNumber +
                ", startIndex=" + startIndex +
                ", endIndex=" + endIndex +
                ", dialNumber='" + dialNumber + '\'' +
                "} " + super.toString();
    }
}
