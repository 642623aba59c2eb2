/*
 * LiteOrm entity for one user's body temperature reading. The key is set by the caller, and the
 * reading is stored as text in number.
 */
package com.app.cy.mtkwatch.database.temp;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * 体温表. dataId is "dateTimeStr_uid_type"; date is in seconds; dateTimeStr "yyyy-MM-dd HH:mm...";
 * type 0 measured, 1 timing.
 */
public class TempDataTable implements Serializable {

    /**
     * BY_MYSELF: LiteOrm expects dataId filled before save, as it generates none.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String dataId;

    private String uid;

    /**
     * The temperature as text.
     */
    private String number;

    private int type;

    /**
     * The reading's time in seconds.
     */
    private long date;

    /**
     * Should start with yyyy-MM-dd so SQLite date() can pick out the day.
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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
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
