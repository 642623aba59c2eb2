package com.app.cy.mtkwatch.database.countMaxAvgMin;

/**
 * Max, average and min of a range of readings, as ints; all 0 when the range is empty.
 */
public class MaxAvgMinByIntBean {
    private int max;
    private int avg;
    private int min;

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getAvg() {
        return avg;
    }

    public void setAvg(int avg) {
        this.avg = avg;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }
}
