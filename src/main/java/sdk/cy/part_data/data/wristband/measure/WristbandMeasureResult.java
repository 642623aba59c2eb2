/*
 * Holds the outcome of one finished measurement: the measured type and the values for heart rate,
 * blood oxygen, systolic and diastolic pressure and temperature, plus a validity flag. All fields
 * are private and reached only through getters and setters. Nothing links the type to which values
 * get filled, so values left unset read 0. WristbandMeasureHistoryPart overrides the value
 * accessors with fields of its own.
 */
package sdk.cy.part_data.data.wristband.measure;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;

/**
 * 测量结果（单个测量项目完成后响应）
 */
public class WristbandMeasureResult extends WristbandData {


    public WristbandHealthEnum getMeasureType() {
        return measureType;
    }

    public int getHr() {
        return hr;
    }

    public int getBo() {
        return bo;
    }

    public int getBpH() {
        return bpH;
    }

    public int getBpL() {
        return bpL;
    }

    /**
     * Starts false, so a result counts as not valid until setRightData(true) is called.
     */
    public boolean isRightData(){
        return isRightData;
    }

    public void setMeasureType(WristbandHealthEnum measureType) {
        this.measureType = measureType;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public void setBo(int bo) {
        this.bo = bo;
    }

    public void setBpH(int bpH) {
        this.bpH = bpH;
    }

    public void setBpL(int bpL) {
        this.bpL = bpL;
    }
    /**
     * Assigns without "this." because the parameter name differs from the field name isRightData.
     */
    public void setRightData(boolean rightData) {
        isRightData = rightData;
    }

    /**
     * Returns a float, unlike the int vitals, so a reading such as 36.5 keeps its decimal.
     */
    public float getTemp() {
        return temp;
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }

    /**
     * Reads the fields directly, not through the getters, so for a WristbandMeasureHistoryPart it
     * prints this class's values, not the subclass's.
     */
    @Override
    public String toString() {
        return "WristbandMeasureResult{" +
                "measureType=" + measureType +
                ", hr=" + hr +
                ", bpH=" + bpH +
                ", bpL=" + bpL +
                ", bo=" + bo +
                ", temp=" + temp +
                ", isRightData=" + isRightData +
                '}';
    }

    /**
     * 测量项目类型
     */
    private WristbandHealthEnum measureType;
    private int hr;
    private int bo;
    private int bpH; //收缩压/高压
    private int bpL; //舒张压/低压
    private boolean isRightData;

    private float temp;
}
