/*
 * Holds display preferences (24-hour clock, metric units) and a personal profile in one record,
 * with defaults in place before any setter is called: 12-hour time, metric units, MAN, 170 cm, 65
 * kg and age 30. baseBPH, baseBPL and hrLim have no initializer, so they start at 0. Setters store
 * values as given, with no range or null checks.
 */
package sdk.cy.part_data.data.wristband.timeUnitUser;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.enums.wristband.WristbandSex;

public class WristbandTimeUnitUser extends WristbandData {

    /**
     * 时间格式
     */
    private boolean time24 = false;
    /**
     * 公制单位
     */
    private boolean unitCN = true;
    private int baseBPH;
    private int baseBPL;
    private int hrLim;
    /**
     * Defaults to MAN. setSex accepts null, which toString then prints as "null".
     */
    private WristbandSex sex = WristbandSex.MAN;
    /**
     * 身高 cm
     */
    private int height = 170;
    /**
     * 体重 KG
     */
    private int weight = 65;
    /**
     * 年龄
     */
    private int age = 30;

    public int getAge() {
        return age;
    }

    public int getBaseBPH() {
        return baseBPH;
    }

    public int getBaseBPL() {
        return baseBPL;
    }

    public int getHeight() {
        return height;
    }

    public int getHrLim() {
        return hrLim;
    }

    public WristbandSex getSex() {
        return sex;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isTime24() {
        return time24;
    }

    public boolean isUnitCN() {
        return unitCN;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBaseBPH(int baseBPH) {
        this.baseBPH = baseBPH;
    }

    public void setBaseBPL(int baseBPL) {
        this.baseBPL = baseBPL;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHrLim(int hrLim) {
        this.hrLim = hrLim;
    }

    public void setSex(WristbandSex sex) {
        this.sex = sex;
    }

    public void setTime24(boolean time24) {
        this.time24 = time24;
    }

    public void setUnitCN(boolean unitCN) {
        this.unitCN = unitCN;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        // Appends the superclass toString after the closing brace, so the output ends with
        // whatever WristbandData returns for itself.
        return "WristbandTimeUnitUser{" +
                "time24=" + time24 +
                ", unitCN=" + unitCN +
                ", baseBPH=" + baseBPH +
                ", baseBPL=" + baseBPL +
                ", hrLim=" + hrLim +
                ", sex=" + sex +
                ", height=" + height +
                ", weight=" + weight +
                ", age=" + age +
                "} " + super.toString();
    }
}
