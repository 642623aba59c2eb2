/*
 * Reads and writes SleepDataTable rows per user through the LiteOrm instance taken from DbCfgUtil
 * when the single eager instance is built. Most lookups are LiteOrm queries that pass both the
 * stored dateStr and the day arguments through SQLite date(), so day strings compare as dates.
 * Many of them also split rows by sleepDataType: 0 for the night queries, 1 for the nap ones.
 * Totals, averages and monthly averages use raw SQL over a table name derived from the class name,
 * then parse each Cursor value as a string. Writes go through saveData.
 */
package com.app.cy.mtkwatch.database.sleep;

import android.database.Cursor;
import android.text.TextUtils;

import com.app.cy.mtkwatch.database.DbCfgUtil;
import com.google.gson.Gson;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.ArrayList;
import java.util.List;

import npBase.BaseCommon.util.log.LogUtil;

import npLog.nopointer.core.NpLog;

import sdk.cy.part_extra.log.CYLog;

public class SleepServiceImpl {
   private static SleepServiceImpl instance = new SleepServiceImpl();

   /**
    * Captured once when the instance is created, so DbCfgUtil must already supply its LiteOrm when
    * this class first loads. Every method shares this field.
    */
   protected LiteOrm liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();

   /**
    * The class name with dots replaced by underscores; the raw SQL methods need this to name the
    * table LiteOrm writes the entity to.
    */
   private String tabName =
           SleepDataTable.class.getName().replaceAll("\\.", "_");

   private SleepServiceImpl() {
   }

   public static SleepServiceImpl getInstance() {
      return instance;
   }

   /**
    * 获取没有同步的睡眠数据.
    */
   public List<SleepDataTable> getNotSyncData(String uid) {
      // Returns every row of the user whose sync flag is false, in no set order.
      List<SleepDataTable> list = liteOrm.query(QueryBuilder.create(SleepDataTable.class).where("uid=? and isSync=?",
              uid, false));
      return list;
   }

   /**
    * 获取最后一条数据是什么时候.
    */
   public String getLastDataDate(String uid) {
      // The row with the largest date value decides the answer. With no rows for the user, a fixed
      // default day string comes back instead of null.
      List<SleepDataTable> list = liteOrm.query(QueryBuilder.create(SleepDataTable.class).where("uid=?", uid)
              .appendOrderDescBy("date"));
      if (list != null && list.size() > 0) {
         return list.get(0).getDateStr();
      }
      return "2018-09-09";
   }

   /**
    * 获取最后一个数据.
    */
   public SleepDataTable getLastData(String uid) {
      // Same newest-first order as getLastDataDate, but returns the whole row, or null when the
      // user has none.
      List<SleepDataTable> list = liteOrm.query(QueryBuilder.create(SleepDataTable.class).where("uid=?  ", uid).appendOrderDescBy("date"));
      if (list != null && list.size() >= 1) {
         return list.get(0);
      }
      return null;
   }

   /**
    * 按照时间区间查询.
    *
    * @param frontDay 最前面的日期.
    * @param nextDay  后面的日期.
    */
   public List<SleepDataTable> findDataByRange(String uid, String frontDay, String nextDay) {
      LogUtil.e("debug==\u67e5\u8be2\u7684\u65e5\u671f=dateBean==>" + frontDay + "~" + nextDay);
      // Both bounds are inclusive and compared as dates. Results are ordered by the dateStr text,
      // which matches date order for zero-padded yyyy-MM-dd strings.
      List<SleepDataTable> list = liteOrm.query(QueryBuilder.create(SleepDataTable.class).where("uid=? " +
              "and date(dateStr)>=date(?) and date(dateStr)<=date(?)", uid, frontDay, nextDay).appendOrderAscBy("dateStr"));
      return list;
   }

   public List<SleepDataTable> findDataByRangeWithNight(String uid, String frontDay, String nextDay) {
      LogUtil.e("debug==\u67e5\u8be2\u7684\u65e5\u671f=dateBean==>" + frontDay + "~" + nextDay);
      // Keeps only type 0 rows with at least one stage above zero, so rows whose four stage totals
      // are all zero are left out.
      List<SleepDataTable> list = liteOrm.query(QueryBuilder.create(SleepDataTable.class).where("uid=? " +
              "and date(dateStr)>=date(?) and date(dateStr)<=date(?) and  sleepDataType=0 and (totalAwake >0 or totalDeep > 0 or totalLight > 0 or totalREM > 0 ) ", uid, frontDay, nextDay).appendOrderAscBy("dateStr"));
      return list;
   }

   public List<SleepDataTable> findDataByRangeWithNap(String uid, String frontDay, String nextDay) {
      LogUtil.e("debug==\u67e5\u8be2\u7684\u65e5\u671f=dateBean==>" + frontDay + "~" + nextDay);
      // Same filter as the night query but for sleepDataType 1. The result list is also logged as
      // JSON.
      List<SleepDataTable> list = liteOrm.query(QueryBuilder.create(SleepDataTable.class).where("uid=? " +
              "and date(dateStr)>=date(?) and date(dateStr)<=date(?)  and  sleepDataType=1 and (totalAwake >0 or totalDeep > 0 or totalLight > 0 or totalREM > 0 )", uid, frontDay, nextDay).appendOrderAscBy("dateStr"));
      NpLog.log("result = " + new Gson().toJson(list));
      return list;
   }

   public SleepDataTable findDataByDay(String uid, String date) {
      // No order or sleep type is given, so when a day has several rows the first one the database
      // returns is used.
      List<SleepDataTable> list = liteOrm.query(QueryBuilder.create(SleepDataTable.class).where("uid=? " +
              "and date(dateStr) = date(?)", uid, date));
      if (list != null && list.size() > 0) {
         return list.get(0);
      }
      return null;
   }

   public List<SleepDataTable> findDataByDayWithNight(String uid, String date) {
      CYLog.log("data = " + date);
      // Unlike findDataByDay, this returns every night row of the day as a list, which may be
      // empty.
      List<SleepDataTable> list = liteOrm.query(QueryBuilder.create(SleepDataTable.class).where("uid=? and  date(dateStr) = date(?) and sleepDataType=0", uid, date));
      return list;
   }

   public List<SleepDataTable> findDataByDayWithNap(String uid, String date) {
      CYLog.log("data = " + date);
      List<SleepDataTable> list = liteOrm.query(QueryBuilder.create(SleepDataTable.class).where("uid=? and  date(dateStr) = date(?) and sleepDataType=1", uid, date));
      return list;
   }


   /**
    * 保存数据.
    */
   public void saveData(SleepDataTable sleepBean) {
      LogUtil.e("debug \u4fdd\u5b58\u7684\u7761\u7720\u5bf9\u8c61\u662f:" + sleepBean);
      // Records without dateStr are skipped, because every day query keys on that column.
      if (sleepBean != null && !TextUtils.isEmpty(sleepBean.getDateStr())) {
         liteOrm.save(sleepBean);
      }
   }

   /**
    * 保存数据.
    */
   public void saveData(List<SleepDataTable> lists) {
      if (lists != null && lists.size() >= 1) {
         liteOrm.save(lists);
      }
   }

   /**
    * 查询总共睡眠状态的时长.
    */
   public SleepTotalBean sleepTotalBean(String uid, String start, String end) {
      SleepTotalBean totalBean = new SleepTotalBean();
      // When no readable database is available, the bean is returned with its default values.
      if (liteOrm == null || liteOrm.getReadableDatabase() == null) {
         return totalBean;
      }
      // ifnull turns the NULL that sum gives over zero matching rows into 0, so the parsing below
      // gets a number. REM is not summed.
      String sql = "select  ifnull(sum(totalDeep),0) as totalDeep , ifnull(sum(totalLight),0) as totalLight , " +
              "ifnull(sum(totalAwake),0) as totalAwake  from " + tabName + "  " +
              "where date(dateStr) >=date(?)  and date(dateStr) <=date(?)  and uid =?";
      Cursor cursor = liteOrm.getReadableDatabase().rawQuery(sql,
              new String[]{String.valueOf(start), String.valueOf(end), String.valueOf(uid)});
      if (cursor == null) {
         return totalBean;
      }
      // An aggregate with no group by yields exactly one row, so only that row is read.
      if (cursor.moveToNext()) {
         totalBean.setDeep(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalDeep"))));
         totalBean.setLight(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalLight"))));
         totalBean.setAwake(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalAwake"))));
      }
      cursor.close();
      return totalBean;
   }

   /**
    * 睡眠的平均时间.
    */
   public SleepTotalBean sleepAvgBean(String uid, String start, String end) {
      SleepTotalBean totalBean = new SleepTotalBean();
      if (liteOrm == null || liteOrm.getReadableDatabase() == null) {
         return totalBean;
      }
      // avg can be fractional. Each value is parsed as a Float and truncated, so an average of
      // 95.6 deep becomes 95.
      String sql = "select  ifnull(avg(totalDeep),0) as totalDeep , ifnull(avg(totalLight),0) as totalLight , ifnull(avg(totalAwake),0) as totalAwake  from " + tabName + "  " +
              "where date(dateStr) >=date(?)  and date(dateStr) <=date(?)  and uid =?";
      Cursor cursor = liteOrm.getReadableDatabase().rawQuery(sql,
              new String[]{String.valueOf(start), String.valueOf(end), String.valueOf(uid)});
      if (cursor == null) {
         return totalBean;
      }
      if (cursor.moveToNext()) {
         totalBean.setDeep(Float.valueOf(cursor.getString(cursor.getColumnIndex("totalDeep"))).intValue());
         totalBean.setLight(Float.valueOf(cursor.getString(cursor.getColumnIndex("totalLight"))).intValue());
         totalBean.setAwake(Float.valueOf(cursor.getString(cursor.getColumnIndex("totalAwake"))).intValue());
      }
      cursor.close();
      return totalBean;
   }


   public List<SleepDataTable> findDataByYear(String uid, String frontDay, String nextDay) {
      LogUtil.e("debug==\u67e5\u8be2\u7684\u65e5\u671f=dateBean==>" + frontDay + "~" + nextDay + "//" + uid);
      List<SleepDataTable> resultList = new ArrayList<>();
      // Averages each calendar month of the date column, read as Unix seconds in local time. Rows
      // with zero deep or zero light sleep are excluded. The leading select keyword is added at
      // the rawQuery call.
      String sql = " ifnull(avg(totalDeep),0) as totalDeep, ifnull(avg(totalLight),0) as totalLight,  " +
              "ifnull(avg(totalAwake),0) as totalAwake,  strftime('%Y-%m',date,'unixepoch','localtime') as dateStr2 " +
              " from " + tabName + " where " +
              "date(dateStr) >=date(?)  and date(dateStr) <= date(?) " +
              " and uid = ? and totalDeep!=0 and totalLight!=0  group by strftime('%Y-%m',date,'unixepoch','localtime')";
      Cursor cursor = liteOrm.getReadableDatabase().rawQuery("select" + sql,
              new String[]{String.valueOf(frontDay), String.valueOf(nextDay), String.valueOf(uid)});
      // Each month with qualifying rows becomes one record, whose dateStr holds the month as
      // yyyy-MM and whose stage fields hold the truncated averages.
      while (cursor.moveToNext()) {
         SleepDataTable monthSleep = new SleepDataTable();
         monthSleep.setTotalDeep(Float.valueOf(cursor.getString(cursor.getColumnIndex("totalDeep"))).intValue());
         monthSleep.setTotalLight(Float.valueOf(cursor.getString(cursor.getColumnIndex("totalLight"))).intValue());
         monthSleep.setTotalAwake(Float.valueOf(cursor.getString(cursor.getColumnIndex("totalAwake"))).intValue());
         monthSleep.setDateStr(cursor.getString(cursor.getColumnIndex("dateStr2")));
         resultList.add(monthSleep);
      }
      cursor.close();
      return resultList;
   }

   public SleepDataTable findLast(String uid, String day) {
      // Here day is compared with date(dateStr) as given, not through date(?), so it must already
      // match date()'s yyyy-MM-dd output. Descending date with limit 1 picks the latest row of
      // that day.
      List<SleepDataTable> list = liteOrm.query(QueryBuilder.create(SleepDataTable.class).where("uid=?  and date(dateStr) = ? ", uid, day).appendOrderDescBy("date").limit("1"));
      if (list != null && list.size() >= 1) {
         return list.get(0);
      }
      return null;
   }


   public void deleteDayData(String uid, String day) {
      // Removes every row of the user on that day, for both sleep types.
      liteOrm.delete(WhereBuilder.create(SleepDataTable.class)
              .where("uid=? and date(dateStr)=date(?)", uid, day));
   }

}
