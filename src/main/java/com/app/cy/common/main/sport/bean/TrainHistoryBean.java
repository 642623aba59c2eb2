/*
 * Plain holder with getters and setters for one month group; nothing is computed or checked, and
 * the record list stays null until it is set.
 */
package com.app.cy.common.main.sport.bean;

import com.app.cy.mtkwatch.database.sport.SportDataTable;

import java.util.List;

/**
 * 运动历史的一个月份分组：月份 (yyyy-MM)、该月的运动记录、是否展开
 */
public class TrainHistoryBean {
    private String name;
    private List<SportDataTable> trainDataTableList;
    /**
     * False by default, so a new group starts collapsed.
     */
    private boolean expanded;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SportDataTable> getTrainDataTableList() {
        return trainDataTableList;
    }

    public void setTrainDataTableList(List<SportDataTable> trainDataTableList) {
        this.trainDataTableList = trainDataTableList;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
