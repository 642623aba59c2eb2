/*
 * Adds a timestamp and a time string to a measurement result, for history entries. It declares its
 * own private hr, bo, bpH, bpL and temp fields and overrides each matching getter and setter to
 * use them. Values set through this class are therefore kept apart from the parent's fields of the
 * same names. Parent code that reads those fields directly does not see them, while measureType
 * and isRightData still live only in the parent.
 */
package sdk.cy.part_data.data.wristband.measure;

/**
 * 测量历史数据
 */
public class WristbandMeasureHistoryPart extends WristbandMeasureResult {

    /**
     * Returns 0 until setDatetime runs; this class applies no unit or conversion.
     */
    public long getDatetime() {
        return datetime;
    }

    /**
     * Kept separately from datetime; nothing here derives one from the other.
     */
    public String getDatetimeStr() {
        return datetimeStr;
    }

    @Override
    public int getHr() {
        return hr;
    }

    @Override
    public int getBo() {
        return bo;
    }

    @Override
    public int getBpH() {
        return bpH;
    }

    @Override
    public int getBpL() {
        return bpL;
    }

    @Override
    public float getTemp() {
        return temp;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public void setDatetimeStr(String datetimeStr) {
        this.datetimeStr = datetimeStr;
    }

    /**
     * Writes this class's hr, not the parent's; without this override the value would land in the
     * parent field while getHr here still read the local one, which would stay 0.
     */
    @Override
    public void setHr(int hr) {
        this.hr = hr;
    }

    @Override
    public void setBo(int bo) {
        this.bo = bo;
    }

    @Override
    public void setBpH(int bpH) {
        this.bpH = bpH;
    }

    @Override
    public void setBpL(int bpL) {
        this.bpL = bpL;
    }

    @Override
    public void setTemp(float temp) {
        this.temp = temp;
    }

    /**
     * Prints only this class's fields; the parent's measureType and isRightData do not appear.
     */
    @Override
    public String toString() {
        return "WristbandMeasureHistoryPart{" +
                "datetime=" + datetime +
                ", datetimeStr='" + datetimeStr + '\'' +
                ", hr=" + hr +
                ", bo=" + bo +
                ", bpH=" + bpH +
                ", bpL=" + bpL +
                ", temp=" + temp +
                '}';
    }

    /**
     * 时间戳
     */
    private long datetime;
    private String datetimeStr;
    private int hr;//心率
    private int bo;//血氧
    private int bpH; //血压 收缩压/高压
    private int bpL; //血压 舒张压/低压
    private float temp;//体温

}
