package sdk.cy.part_data.data.wristband.timing;

/**
 * Holds one timed sample of health values, with a date string and a numeric time stored side by
 * side. Unlike WristbandStepPartData, neither value is derived from the other, so the caller must
 * keep them consistent. This class does not extend WristbandData, unlike the WristbandTimingData
 * container that lists it.
 */
public class WristbandTimingPart {

    private String date;
    private long time;
    private int hrValue;
    private int boValue;
    private int bpHValue;//高压
    private int bpLValue;//低压
    /**
     * Temperature is the only float here; every other reading is a whole number.
     */
    private float tempValue;

    public int getBoValue() {
        return boValue;
    }

    public int getBpHValue() {
        return bpHValue;
    }

    public int getBpLValue() {
        return bpLValue;
    }

    public String getDate() {
        return date;
    }

    public int getHrValue() {
        return hrValue;
    }

    public float getTempValue() {
        return tempValue;
    }

    public long getTime() {
        return time;
    }

    public void setBoValue(int boValue) {
        this.boValue = boValue;
    }

    public void setBpHValue(int bpHValue) {
        this.bpHValue = bpHValue;
    }

    public void setBpLValue(int bpLValue) {
        this.bpLValue = bpLValue;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHrValue(int hrValue) {
        this.hrValue = hrValue;
    }

    public void setTempValue(float tempValue) {
        this.tempValue = tempValue;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Prints time first and date second, the reverse of their declaration order.
        return new StringBuffer("WristbandTimingPart{")
                .append("time=").append(time)
                .append(", date='").append(date).append('\'')
                .append(", hrValue=").append(hrValue)
                .append(", boValue=").append(boValue)
                .append(", bpHValue=").append(bpHValue)
                .append(", bpLValue=").append(bpLValue)
                .append(", tempValue=").append(tempValue)
                .append('}').toString();
    }
}
