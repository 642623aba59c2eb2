/*
 * Reads and writes temperature records for one user id through the single LiteOrm instance fetched
 * when the singleton is built. Day lookups and deletes use LiteOrm builders that match the uid and
 * the calendar day of the dateTimeStr text. The daily averages, the monthly averages and the
 * max/min/avg figures run raw SQL against tabName. The range and statistics queries keep only type
 * 1 rows, while findLast7Data reads type 0 rows, and the seconds column date orders several
 * queries.
 */
package com.app.cy.mtkwatch.database.temp;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.app.cy.mtkwatch.database.DbCfgUtil;
import com.app.cy.mtkwatch.database.countMaxAvgMin.MaxAvgMinByFloatBean;
import com.google.gson.Gson;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import npBase.BaseCommon.util.log.LogUtil;

public class TempServiceImpl {
    private static final String tag = "db TempServiceImpl ";
    protected LiteOrm liteOrm;
    /**
     * Built eagerly when the class loads, so the constructor's DbCfgUtil lookup happens once.
     * liteOrm is never reassigned, and every method shares that instance.
     */
    private static TempServiceImpl tempDao = new TempServiceImpl();

    /**
     * Table name for the raw SQL queries: the fully qualified class name with every dot turned
     * into an underscore, so a.b.TempDataTable becomes a_b_TempDataTable. Those queries work only
     * while this matches the table LiteOrm keeps for TempDataTable.
     */
    String tabName = TempDataTable.class.getName().replaceAll("\\.", "_");

    private TempServiceImpl() {
        liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();
    }

    public static TempServiceImpl getInstance() {
        return tempDao;
    }

    /**
     * 获取最后一条数据的时间
     **/
    public String getLastDataDate(String uid) {
        // Sorting by the seconds column date, newest first, makes index 0 the user's latest row.
        // Every row is loaded, but only the first is read.
        QueryBuilder qb = QueryBuilder.create(TempDataTable.class)
                .where("uid=?", uid).appendOrderDescBy("date");
        List<TempDataTable> data = liteOrm.query(qb);
        String curDateStr = "2019-09-09";
        if (data != null && data.size() > 0) {//取出最新的一条数据时间
            curDateStr = data.get(0).getDateTimeStr();
        }
        // Keeps the first ten characters, the yyyy-MM-dd part of a yyyy-MM-dd HH:mm:ss value; the
        // fixed fallback covers a user with no rows. A stored string shorter than ten characters
        // makes substring throw.
        curDateStr = curDateStr.substring(0, 10);
        return curDateStr;
    }

    /**
     * 查询没有同步完成的
     */
    public List<TempDataTable> getNotSyncData(String uid) {
        QueryBuilder qb = QueryBuilder.create(TempDataTable.class)
                .where("uid=? and isSync=?", uid, false);

        return liteOrm.query(qb);
    }

    /**
     * 获取指定日期的数据
     */
    public List<TempDataTable> getData(String uid, String startDate) {
        QueryBuilder qb;
        // date() on both sides compares only the calendar day, so a row at any time on startDate
        // matches. Rows of every type are returned, in ascending order of the seconds column date.
        qb = QueryBuilder.create(TempDataTable.class)
                .where("uid=? and date(dateTimeStr)==date(?) ", uid, startDate).appendOrderAscBy("date");

        List<TempDataTable> data = liteOrm.query(qb);
        return data;
    }

    /**
     * 查询日期范围内的数据
     **/
    public List<TempDataTable> findDataByRange(String uid, String startDate, String endDate) {
        LogUtil.e("debug==查询的日期=dateBean==>" + startDate + "~" + endDate);
        List<TempDataTable> timingTimeData;
        long time = System.currentTimeMillis();
        String formatStr = "yyyy-MM-dd";
        SimpleDateFormat df = new SimpleDateFormat(formatStr, Locale.US);
        // Locale.US keeps the digits ASCII, so the string compares equal to yyyy-MM-dd arguments
        // whatever the device locale.
        String today = df.format(time); //yyyy-MM-dd
        //只查询今天时，只取当前时间之前的数据
        if (startDate.equals(endDate) && startDate.equals(today)) {
            // For today only, rows whose date is not before now are also dropped. time / 1000
            // turns milliseconds into seconds for the date column, e.g. 1700000000123 becomes
            // 1700000000.
            QueryBuilder qb = QueryBuilder.create(TempDataTable.class)
                    .where("uid=? and date(dateTimeStr)>=date(?) and date(dateTimeStr)<=date(?) and date <? and type =1", uid, startDate, endDate, time / 1000).appendOrderAscBy("dateTimeStr");
            timingTimeData = liteOrm.query(qb);
        } else {
            // Any other range, a single past day included, takes every type 1 row from the start
            // day through the end day inclusive.
            QueryBuilder qb = QueryBuilder.create(TempDataTable.class)
                    .where("uid=? and date(dateTimeStr)>=date(?) and date(dateTimeStr)<=date(?) and type=1", uid, startDate, endDate).appendOrderAscBy("dateTimeStr");
            timingTimeData = liteOrm.query(qb);
        }
        return timingTimeData;
    }

    /**
     * 查询单条
     */
    public TempDataTable findTempData(String uid, String startDate) {
        LogUtil.e("debug==查询的日期=dateBean==>" + startDate);

        // Ascending dateTimeStr puts the day's earliest reading first; it is returned, or null
        // when the day has none. No type filter is applied.
        QueryBuilder qb = QueryBuilder.create(TempDataTable.class)
                .where("uid=? and date(dateTimeStr)=date(?)", uid, startDate).appendOrderAscBy("dateTimeStr");
        List<TempDataTable> tempData = liteOrm.query(qb);

        if (null != tempData && tempData.size() > 0) {
            return tempData.get(0);
        }
        return null;
    }

    /**
     * 按天统计日期范围内的平均值
     */
    @SuppressLint("Range")
    public List<TempDataTable> findDataByWeekAndMonth(String uid, String startDate, String endDate) {
        // Returns null, not an empty list, when the database or cursor is missing; a range with no
        // matching rows gives an empty list.
        SQLiteDatabase sqLiteDatabase = liteOrm.getReadableDatabase();
        List<TempDataTable> weekMonthTempDers = new ArrayList<>();
        if (sqLiteDatabase == null) {
            return null;
        }

        // One row per calendar day with the average of number. dateTimeStr, uid and date are not
        // aggregated, so SQLite fills them from one row of the group. The bind order start, uid,
        // end matches the placeholders.
        String sql = " ifnull(avg(number),0) as number ,dateTimeStr,uid," +
                " date " +
                " from " + tabName +
                " where date(dateTimeStr) >=date(?) " +
                " and uid=? " +
                " and type = 1" +
                " and date(dateTimeStr) <=date(?)" +
                " group by date(dateTimeStr)";
        @SuppressLint("Recycle") Cursor cursor = sqLiteDatabase.rawQuery("select " + sql,
                new String[]{String.valueOf(startDate), String.valueOf(uid), String.valueOf(endDate)});

        if (cursor == null) {
            return null;
        }
        while (cursor.moveToNext()) {
            TempDataTable tempDer = new TempDataTable();
            String number = cursor.getString(cursor.getColumnIndex("number"));
            tempDer.setNumber(number);
            String uid1 = cursor.getString(cursor.getColumnIndex("uid"));
            tempDer.setUid(uid1);
            String dateTimeStr = cursor.getString(cursor.getColumnIndex("dateTimeStr"));
            tempDer.setDateTimeStr(dateTimeStr);
            long date = cursor.getLong(cursor.getColumnIndex("date"));
            tempDer.setDate(date);
            weekMonthTempDers.add(tempDer);
        }
        cursor.close();
        logE("所有的体温数据:" + new Gson().toJson(weekMonthTempDers));
        return weekMonthTempDers;
    }

    /**
     * 查询指定日期的最后一条数据
     */
    public TempDataTable findLast(String uid, String startDate) {
        // Sorting by date descending with a limit of 1 gives the day's latest reading. The
        // argument is not wrapped in date() here, so startDate matches only when written exactly
        // as yyyy-MM-dd.
        QueryBuilder qb = QueryBuilder.create(TempDataTable.class)
                .where("uid=? and date(dateTimeStr) = ? ", uid, startDate).appendOrderDescBy("date").limit("1");
        List<TempDataTable> tempDataList = liteOrm.query(qb);

        if (tempDataList != null && tempDataList.size() >= 1) {
            return tempDataList.get(0);
        }
        return null;
    }

    /**
     * 获取指定日期范围的最大、最小、平均值
     **/
    public MaxAvgMinByFloatBean getMaxMinAvg(String uid, String startDate, String endDate) {
        MaxAvgMinByFloatBean bean = new MaxAvgMinByFloatBean();
        if (liteOrm == null) return bean;
        SQLiteDatabase sqLiteDatabase = liteOrm.getReadableDatabase();
        if (sqLiteDatabase == null) {
            return bean;
        }

        try {
            // number is cast to float before aggregating. With no matching rows the three
            // aggregates are null and ifnull turns each into 0. Readings 36.5 and 37.1 give max
            // 37.1, min 36.5 and avg 36.8.
            String sql = " ifnull(max(cast(number as float)),0) as maxValue, " +
                    " ifnull(min(cast(number as float)),0) as minValue , " +
                    " ifnull(avg(cast(number as float)),0) as avgValue  " +
                    " from " + tabName +
                    " where uid=? " +
                    " and type = 1" +
                    " and date(dateTimeStr) >=date(?) " +
                    " and date(dateTimeStr) <=date(?) ";

            Cursor cursor = liteOrm.getReadableDatabase()
                    .rawQuery(" select " + sql,
                            new String[]{String.valueOf(uid), String.valueOf(startDate), String.valueOf(endDate)});
            if (cursor != null) {
                // An aggregate with no group by yields exactly one row, so this loop runs once. A
                // parse failure jumps to the catch and leaves the later fields unset.
                while (cursor.moveToNext()) {
                    @SuppressLint("Range") String maxValue = cursor.getString(cursor.getColumnIndex("maxValue"));
                    bean.setMax(Float.valueOf(maxValue));
                    @SuppressLint("Range") String minValue = cursor.getString(cursor.getColumnIndex("minValue"));
                    bean.setMin(Float.valueOf(minValue));
                    @SuppressLint("Range") String avgValue = cursor.getString(cursor.getColumnIndex("avgValue"));
                    bean.setAvg(Float.valueOf(avgValue));
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Only a non-null record with a non-empty dataId is saved; other input is logged and dropped.
     */
    public void saveData(TempDataTable tempDer) {
        logE("debug 保存的体温对象是:" + new Gson().toJson(tempDer));
        if (tempDer != null && !TextUtils.isEmpty(tempDer.getDataId())) {
            liteOrm.save(tempDer);
        }
    }

    public void save(List<TempDataTable> listDers) {
        if (listDers != null && listDers.size() >= 1) {
            liteOrm.save(listDers);
        }
    }

    /**
     * 按月统计日期范围内的平均值
     **/
    @SuppressLint("Range")
    public List<TempDataTable> findDataByYear(String uid, String startDate, String endDate) {
        List<TempDataTable> monthTempList = new ArrayList<>();
        // Groups by local-time month of the seconds column, e.g. "yyyy-MM", while the range filter
        // uses dateTimeStr. Only type 1 rows are averaged, as in the daily query.
        String sql = " ifnull(avg(number),0) as number,  " +
                " strftime('%Y-%m',date,'unixepoch','localtime') as dateStr " +
                " from " + tabName +
                " where date(dateTimeStr) >=date(?) " +
                " and date(dateTimeStr) <= date(?) " +
                " and uid = ?" +
                " and type = 1" +
                " group by strftime('%Y-%m',date,'unixepoch','localtime')";
        Cursor cursor = liteOrm.getReadableDatabase()
                .rawQuery("select " + sql,
                        new String[]{String.valueOf(startDate), String.valueOf(endDate), String.valueOf(uid)});
        while (cursor.moveToNext()) {
            TempDataTable temp = new TempDataTable();
            // Each result row carries only the yyyy-MM month key in dateTimeStr and the month's
            // average in number; uid and date stay unset.
            temp.setDateTimeStr(cursor.getString(cursor.getColumnIndex("dateStr")));
            // Passing the text through Float.valueOf rewrites the average in float form and drops
            // the digits beyond float precision.
            temp.setNumber("" + Float.valueOf(cursor.getString(cursor.getColumnIndex("number"))));
            monthTempList.add(temp);
        }
        cursor.close();
        return monthTempList;
    }

    private void logE(String content) {
        LogUtil.e(tag + content);
    }

    /**
     * 清除指定ID指定日期的数据
     */
    public void deleteDayData(String uid, String currentDate) {
        WhereBuilder whereBuilder = WhereBuilder.create(TempDataTable.class)
                .where("uid=? and date(dateTimeStr)=date(?)", uid, currentDate);
        liteOrm.delete(whereBuilder);
    }

    /**
     * 清除指定ID指定日期的数据
     */
    public void deleteTimingDayData(String uid, String currentDate) {
        // Uses the same day match as deleteDayData but removes only type 1 rows, so rows of other
        // types on that day stay in place.
        WhereBuilder whereBuilder = WhereBuilder.create(TempDataTable.class)
                .where("uid=? and date(dateTimeStr)=date(?) and type = 1", uid, currentDate);
        liteOrm.delete(whereBuilder);
    }

    public List<TempDataTable> findLast7Data(String uid) {
        // Returns up to seven of the most recent type 0 rows, newest first, or fewer when the user
        // has fewer.
        QueryBuilder qb = QueryBuilder.create(TempDataTable.class)
                .where(" uid=? and type = 0", uid).appendOrderDescBy("date").limit("7");
        return liteOrm.query(qb);
    }
}
