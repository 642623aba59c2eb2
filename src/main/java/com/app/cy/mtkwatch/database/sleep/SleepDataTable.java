/*
 * Holds one stored sleep record as a LiteOrm-mapped row: the raw data string, totals per sleep
 * stage, start and end clock times, the owning user, a day key and a sync flag. SleepServiceImpl
 * filters these rows by field name in SQL (uid, dateStr, isSync, sleepDataType, the stage totals
 * and date). Renaming a field therefore changes the column those queries rely on. The primary key
 * is never generated, so the caller must set dataId before a row is saved.
 */
package com.app.cy.mtkwatch.database.sleep;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

public class SleepDataTable implements Serializable {
   /**
    * AssignType.BY_MYSELF means LiteOrm expects this key to be filled in by the code that builds
    * the record.
    */
   @PrimaryKey(AssignType.BY_MYSELF)
   private String dataId;

   //睡眠数据.
   private String bleHexStr;

   //数据同步.
   private boolean isSync;

   //深睡.
   private int totalDeep = 0;

   //浅睡.
   private int totalLight = 0;

   //清醒.
   private int totalAwake = 0;

   //时间长串.
   private long date;

   //用户id.
   private String uid;

   //yyyy-MM-dd
   private String dateStr;

   //开始睡眠的小时.
   private int startSleepHour;

   //开始睡眠的分钟
   private int startSleepMinute;

   //结束睡眠的小时
   private int endSleepHour;

   //结束睡眠的分钟
   private int endSleepMinute;

   private int partIndex = 0;

   /**
    * The night and nap range queries count this stage when deciding whether a row is non-empty,
    * but getTotal does not add it.
    */
   private int totalREM = 0;

   private int awakeCount = 0;

   /**
    * The service's WithNight queries select 0 and its WithNap queries select 1, so a record saved
    * without setting this is treated as night sleep.
    */
   private int sleepDataType = 0;

   public String getUid() {
      return uid;
   }

   public void setUid(String uid) {
      this.uid = uid;
   }

   /**
    * The service wraps this value in SQLite date() for every day lookup, so it must be a form
    * date() accepts, such as yyyy-MM-dd. saveData refuses records where it is empty.
    */
   public String getDateStr() {
      return dateStr;
   }

   public void setDateStr(String dateStr) {
      this.dateStr = dateStr;
   }

   public String getBleHexStr() {
      return bleHexStr;
   }

   public void setBleHexStr(String bleHexStr) {
      this.bleHexStr = bleHexStr;
   }

   /**
    * The isSync column behind this pair is what getNotSyncData filters on, picking rows still set
    * to false.
    */
   public boolean isSync() {
      return isSync;
   }

   public void setSync(boolean sync) {
      isSync = sync;
   }

   public int getTotalDeep() {
      return totalDeep;
   }

   public void setTotalDeep(int totalDeep) {
      this.totalDeep = totalDeep;
   }

   public int getTotalLight() {
      return totalLight;
   }

   public void setTotalLight(int totalLight) {
      this.totalLight = totalLight;
   }

   public int getTotalAwake() {
      return totalAwake;
   }

   /**
    * Adds only deep, light and awake. For example, 120 deep, 200 light, 15 awake and 30 REM gives
    * 335.
    */
   public int getTotal() {
      return getTotalDeep() + getTotalLight() + getTotalAwake();
   }

   public void setTotalAwake(int totalAwake) {
      this.totalAwake = totalAwake;
   }

   public String getDataId() {
      return dataId;
   }

   public void setDataId(String dataId) {
      this.dataId = dataId;
   }

   /**
    * The year query reads this column as Unix seconds ('unixepoch'), and the last-record lookups
    * order rows by it, newest first.
    */
   public long getDate() {
      return date;
   }

   public void setDate(long date) {
      this.date = date;
   }

   public int getStartSleepHour() {
      return startSleepHour;
   }

   public void setStartSleepHour(int startSleepHour) {
      this.startSleepHour = startSleepHour;
   }

   public int getStartSleepMinute() {
      return startSleepMinute;
   }

   public void setStartSleepMinute(int startSleepMinute) {
      this.startSleepMinute = startSleepMinute;
   }

   public int getEndSleepHour() {
      return endSleepHour;
   }

   public void setEndSleepHour(int endSleepHour) {
      this.endSleepHour = endSleepHour;
   }

   public int getEndSleepMinute() {
      return endSleepMinute;
   }

   public void setEndSleepMinute(int endSleepMinute) {
      this.endSleepMinute = endSleepMinute;
   }

   public int getPartIndex() {
      return partIndex;
   }

   public void setPartIndex(int partIndex) {
      this.partIndex = partIndex;
   }

   public int getTotalREM() {
      return totalREM;
   }

   public void setTotalREM(int totalREM) {
      this.totalREM = totalREM;
   }

   public int getAwakeCount() {
      return awakeCount;
   }

   public void setAwakeCount(int awakeCount) {
      this.awakeCount = awakeCount;
   }

   public int getSleepDataType() {
      return sleepDataType;
   }

   public void setSleepDataType(int sleepDataType) {
      this.sleepDataType = sleepDataType;
   }

   /**
    * saveData logs each record it is given through this text form.
    */
   @Override
   public String toString() {
      return "SleepDataTable{" +
              "dataId='" + dataId + '\'' +
              ", bleHexStr='" + bleHexStr + '\'' +
              ", isSync=" + isSync +
              ", totalDeep=" + totalDeep +
              ", totalLight=" + totalLight +
              ", totalAwake=" + totalAwake +
              ", date=" + date +
              ", uid='" + uid + '\'' +
              ", dateStr='" + dateStr + '\'' +
              ", startSleepHour=" + startSleepHour +
              ", startSleepMinute=" + startSleepMinute +
              ", endSleepHour=" + endSleepHour +
              ", endSleepMinute=" + endSleepMinute +
              ", partIndex=" + partIndex +
              ", totalREM=" + totalREM +
              ", awakeCount=" + awakeCount +
              ", sleepDataType=" + sleepDataType +
              '}';
   }
}
