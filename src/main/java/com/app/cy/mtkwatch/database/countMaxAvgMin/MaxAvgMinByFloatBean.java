package com.app.cy.mtkwatch.database.countMaxAvgMin;

/**
 * Max, average and min of a range of readings, as floats; all 0 when the range is empty.
 */
public class MaxAvgMinByFloatBean {
    private float max;
    private float avg;
    private float min;

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public float getAvg() {
        return avg;
    }

    public void setAvg(float avg) {
        this.avg = avg;
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
    }
}
