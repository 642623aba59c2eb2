/*
 * Plain holder whose only state is the day's date text, set through setDate.
 */
package com.app.cy.common.main.sport.bean;

/**
 * 运动历史的日期分组 (yyyy-MM-dd).
 */
public class TrainHistoryGroupBean {
    private String date;

    public void setDate(String date) {
        this.date = date;
    }
}
