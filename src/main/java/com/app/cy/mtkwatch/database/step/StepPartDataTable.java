/*
 * LiteOrm entity holding one user's step totals for one day, plus the day's segment list as a json
 * string. Its totals have setters only in this class.
 */
package com.app.cy.mtkwatch.database.step;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 计步分段表: one row a day, dataId "dateStr_uid", with the day's totals and the json of its
 * List&lt;WristbandStepPartData&gt;.
 */
public class StepPartDataTable implements Serializable {

    /**
     * BY_MYSELF: built by the caller from dateStr and uid, so each user has one row per day.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;

    private String uid;

    /**
     * Day totals of steps, calorie, distance and sport time.
     */
    private int step;

    private int calorie;

    private int distance;

    private int sportTime;

    /**
     * 时间 (seconds)
     */
    private long time;

    /**
     * 时间 (seconds), as the SQL orders and groups by it
     */
    private long date;

    /**
     * yyyy-MM-dd
     */
    private String dateStr;

    /**
     * Serialized list of the day's step segments, parsed again by whoever reads it.
     */
    private String json;

    /**
     * Written through setSync.
     */
    private boolean isSync;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }
}
