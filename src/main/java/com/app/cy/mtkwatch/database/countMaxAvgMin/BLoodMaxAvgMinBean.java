/*
 * Plain holder for six int values: maximum, average and minimum, each split into an H and an L
 * value. It has a no-argument constructor, a getter and setter for each field, and a toString that
 * prints all six. It holds no logic of its own.
 */
package com.app.cy.mtkwatch.database.countMaxAvgMin;

public class BLoodMaxAvgMinBean {
    /**
     * Every field starts at 0 until its setter is called, so a reader cannot tell an unset value
     * from a stored zero.
     */
    private int maxH;
    private int maxL;
    private int avgH;
    private int avgL;
    private int minH;
    private int minL;

    public BLoodMaxAvgMinBean() {
    }

    public int getMaxH() {
        return maxH;
    }

    public void setMaxH(int maxH) {
        this.maxH = maxH;
    }

    public int getMaxL() {
        return maxL;
    }

    public void setMaxL(int maxL) {
        this.maxL = maxL;
    }

    public int getAvgH() {
        return avgH;
    }

    public void setAvgH(int avgH) {
        this.avgH = avgH;
    }

    public int getAvgL() {
        return avgL;
    }

    public void setAvgL(int avgL) {
        this.avgL = avgL;
    }

    public int getMinH() {
        return minH;
    }

    public void setMinH(int minH) {
        this.minH = minH;
    }

    public int getMinL() {
        return minL;
    }

    public void setMinL(int minL) {
        this.minL = minL;
    }

    @Override
    public String toString() {
        return "BLoodMaxAvgMinBean{" +
                "maxH=" + maxH +
                ", maxL=" + maxL +
                ", avgH=" + avgH +
                ", avgL=" + avgL +
                ", minH=" + minH +
                ", minL=" + minL +
                '}';
    }
}
