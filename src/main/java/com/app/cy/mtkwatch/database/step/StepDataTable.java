/*
 * Defines one stored step record that LiteOrm persists, keyed by a dataId the caller must set
 * before saving (AssignType.BY_MYSELF). StepServiceImpl reads and writes these rows. It filters
 * them by uid and by dateStr through SQLite date(), orders them by date, and groups them by month
 * by reading date as Unix seconds. The isSync flag is what the service uses to select rows not yet
 * uploaded.
 */
package com.app.cy.mtkwatch.database.step;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 数据库运动数据
 * 计步表
 */
public class StepDataTable implements Serializable {
    /**
     * 唯一标识
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;

    /***
     * 用户id
     */
    private String uid;


    /**
     * 卡路里
     */
    private int calorie;


    /**
     * 距离
     */
    private int distance;

    /**
     * 运动时长
     */
    private int sportTime;

    /**
     * 运动步数
     */
    private int step;

    /**
     * 时间
     */
    private long date;

    /**
     * 蓝牙数据采集
     */
    private String bleHexStr;

    /**
     * 是否已同步
     */
    private boolean isSync;

    /**
     * 日期字符串
     */
    private String dateStr;

    /**
     * 手环mac
     */
    private String mac;


    /**
     * The primary key; StepServiceImpl.saveData drops any record whose dataId is null or empty, so
     * set it before saving.
     */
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

    public int getCalorie() {
        return calorie;
    }

    public void setCalorie(int calorie) {
        this.calorie = calorie;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getSportTime() {
        return sportTime;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * findDataByYear reads this value with strftime(..., 'unixepoch', 'localtime'), so it must be
     * seconds since the epoch, not milliseconds; the services also sort on it to find the newest
     * row.
     */
    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getBleHexStr() {
        return bleHexStr;
    }

    public void setBleHexStr(String bleHexStr) {
        this.bleHexStr = bleHexStr;
    }

    /**
     * The service queries the column by the name isSync, so renaming the field breaks
     * getNotSyncData.
     */
    public boolean isSync() {
        return isSync;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }

    /**
     * Every date filter wraps this value in SQLite date(), so it must be a form date() parses such
     * as yyyy-MM-dd; otherwise date() yields null and the row matches no range.
     */
    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Prints every field, including the raw bleHexStr, for logging.
     */
    @Override
    public String toString() {
        return "StepDataTable{" +
                "dataId='" + dataId + '\'' +
                ", uid='" + uid + '\'' +
                ", calorie=" + calorie +
                ", distance=" + distance +
                ", sportTime=" + sportTime +
                ", step=" + step +
                ", date=" + date +
                ", bleHexStr='" + bleHexStr + '\'' +
                ", isSync=" + isSync +
                ", dateStr='" + dateStr + '\'' +
                ", mac='" + mac + '\'' +
                '}';
    }
}
