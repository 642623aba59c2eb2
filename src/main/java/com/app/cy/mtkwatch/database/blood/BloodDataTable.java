/*
 * LiteOrm entity for one user's blood pressure reading. Its key is built by the caller, not
 * generated.
 */
package com.app.cy.mtkwatch.database.blood;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 血压表. dataId is "dateTimeStr_uid_type"; date is in seconds; dateTimeStr "yyyy-MM-dd HH:mm...";
 * type 0 measured, 1 timing.
 */
public class BloodDataTable implements Serializable {

    /**
     * BY_MYSELF means the caller must fill dataId before saving; BloodServiceImpl.save skips rows
     * whose dataId is empty.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;

    private String uid;

    /**
     * Kept as text; BloodServiceImpl casts these to int in SQL and leaves out rows where bpH is
     * the string '0'.
     */
    private String bpH;

    private String bpL;

    private int type;

    /**
     * findDataByRange compares this with the current time divided by 1000.
     */
    private long date;

    /**
     * Queries pass this through SQLite date(), so it must begin with a yyyy-MM-dd date.
     */
    private String dateTimeStr;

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

    public String getBpH() {
        return bpH;
    }

    public void setBpH(String bpH) {
        this.bpH = bpH;
    }

    public String getBpL() {
        return bpL;
    }

    public void setBpL(String bpL) {
        this.bpL = bpL;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getDateTimeStr() {
        return dateTimeStr;
    }

    public void setDateTimeStr(String dateTimeStr) {
        this.dateTimeStr = dateTimeStr;
    }
}
