/*
 * Plain holder for one row of the per-kilometre pace list; the caller sets all three values, and
 * nothing is checked.
 */
package com.app.cy.common.main.sport.bean;

/**
 * 配速列表的一行：公里序号、配速文字，flag 为整公里 (false 为最后不足一公里的一段)
 */
public class TrainSpeedBean {
    private String index;
    private String dateString;
    /**
     * Stays false, which marks the last partial kilometre, until it is set.
     */
    private boolean flag;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
