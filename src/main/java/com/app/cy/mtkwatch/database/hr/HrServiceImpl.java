/*
 * Reads, writes and aggregates HrDataTable rows for one uid through a shared LiteOrm instance,
 * mixing QueryBuilder queries with raw SQLite SQL against the table name built in the constructor.
 * Queries filter by uid, and most limit themselves to a calendar day or day range by passing the
 * stored dateTimeStr text through SQLite date(). Range and statistics queries keep only type 1
 * rows, findLast7Data only type 0 rows, while getData, findLast, findDataByYear and deleteDayData
 * ignore type. Aggregates come back either as new HrDataTable objects holding averaged numbers or
 * as a MaxAvgMinByIntBean.
 */
package com.app.cy.mtkwatch.database.hr;

import android.database.Cursor;
import android.text.TextUtils;

import com.app.cy.mtkwatch.database.DbCfgUtil;
import com.app.cy.mtkwatch.database.countMaxAvgMin.MaxAvgMinByIntBean;
import com.google.gson.Gson;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import npBase.BaseCommon.util.log.LogUtil;

import sdk.cy.part_extra.log.CYLog;

public class HrServiceImpl {

    /**
     * Single instance created eagerly; the constructor is private, so callers go through
     * getInstance, and liteOrm is fetched from DbCfgUtil when this instance is built.
     */
    private static HrServiceImpl hrDao = new HrServiceImpl();
    private static final String tag = "db HrServiceImpl ";
    protected LiteOrm liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();

    private SimpleDateFormat MMddSmp;
    private SimpleDateFormat HHmmSmp;

    String tabName;

    private HrServiceImpl() {
        MMddSmp = new SimpleDateFormat("MM-dd");
        HHmmSmp = new SimpleDateFormat("HH:mm");
        // The class name with every dot turned into an underscore, e.g.
        // com_app_cy_mtkwatch_database_hr_HrDataTable, is the table name spliced into the raw SQL
        // below.
        tabName = HrDataTable.class.getName().replaceAll("\\.", "_");

    }

    public static HrServiceImpl getInstance() {
        return hrDao;
    }

    public String getLastDataDate(String uid) {
        // Fallback day returned when the uid has no rows at all.
        String lastDate = "2019-09-09";
        // Sorted newest first by the date column, so element 0 is the latest record of any type.
        List<HrDataTable> data = liteOrm.query(QueryBuilder.create(HrDataTable.class).where("uid=?", uid).appendOrderDescBy("date"));
        if (data != null && data.size() > 0) {
            lastDate = data.get(0).getDateTimeStr();
        }
        // Keeps the first ten characters, which is the day when dateTimeStr starts with
        // yyyy-MM-dd, e.g. "2020-03-04 08:15" gives "2020-03-04"; a stored string shorter than ten
        // characters makes substring throw.
        return lastDate.substring(0, 10);
    }


    /**
     * 获取当前为同步服务器的数据
     *
     * @param uid
     * @return
     */
    public List<HrDataTable> getNotSyncData(String uid) {
        return liteOrm.query(QueryBuilder.create(HrDataTable.class).where("uid=? and isSync=?", uid, false));
    }

    public List<HrDataTable> getData(String uid, String startDateStr) {
        // Every row of any type on the same calendar day as startDateStr, oldest first by date;
        // both sides go through date(), so only the day part of the argument matters.
        return liteOrm.query(QueryBuilder.create(HrDataTable.class).where("uid=? and date(dateTimeStr)==date(?) ", uid, startDateStr).appendOrderAscBy("date"));
    }

    /**
     * 查询指定一天的数据
     *
     * @param uid
     * @param startDate
     * @param endDate
     * @return
     */
    public List<HrDataTable> findDataByRange(String uid, String startDate, String endDate) {
        LogUtil.e("debug==查询的日期=dateBean==>" + startDate + "~" + endDate);
        // Millisecond clock used both to derive today's date and, divided by 1000, as a seconds
        // cut-off against the date column.
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        //获取当天日期
        String thisDate = simpleDateFormat.format(currentTime);
        // Only when start and end are both today is "date < now in seconds" added, dropping rows
        // stamped at or after the current moment; e.g. at 1700000000123 ms, rows with date >=
        // 1700000000 are left out.
        if (startDate.equals(endDate) && startDate.equals(thisDate)) {
            return liteOrm.query(QueryBuilder.create(HrDataTable.class).where("uid = ? and date(dateTimeStr)>=date(?) and date(dateTimeStr)<=date(?) and date < ?  and type=1", uid, startDate, endDate, currentTime / 1000).appendOrderAscBy("dateTimeStr"));
        } else { //非当日
            // Any other range returns every type 1 row between the two days inclusive, ordered by
            // the dateTimeStr text.
            return liteOrm.query(QueryBuilder.create(HrDataTable.class).where("uid=? and date(dateTimeStr)>=date(?) and date(dateTimeStr)<=date(?) and type=1", uid, startDate, endDate).appendOrderAscBy("dateTimeStr"));
        }
    }





    /**
     * 查询时间段内每天的平均值（日，周，月统计）
     *
     * @param uid
     * @param startDate
     * @param endDate
     * @return
     */
    public List<HrDataTable> findDataByWeekAndMonth(String uid, String startDate, String endDate) {
        List<HrDataTable> mListHrData = new ArrayList<>();
        // Returns null rather than an empty list when no readable database exists, so callers must
        // handle both results.
        if(null == liteOrm.getReadableDatabase()){
            return null;
        }
        // One result row per calendar day: number is the average of that day's positive type 1
        // values, e.g. 60, 0 and 80 give 70.0, while dateTimeStr, uid and date are bare columns
        // that SQLite fills from one row of the group.
        String sql = " ifnull(avg(number),0) as number ,dateTimeStr,uid, date " + " from " + tabName + " where date(dateTimeStr) >=date(?) " + " and uid =?" + " and number > 0 "+ " and type = 1 "+" and date(dateTimeStr) <=date(?) group by date(dateTimeStr)";
        // Arguments bind in placeholder order: startDate, uid, endDate.
        Cursor cursor = liteOrm.getReadableDatabase().rawQuery("select " + sql, new String[]{String.valueOf(startDate), String.valueOf(uid), String.valueOf(endDate)});
        if (cursor == null) {
            return null;
        }
        while (cursor.moveToNext()) {
            HrDataTable hrDay = new HrDataTable();
            // The average is stored as text, so it can keep a fraction such as "72.5".
            hrDay.setNumber(cursor.getString(cursor.getColumnIndex("number")));
            hrDay.setUid(cursor.getString(cursor.getColumnIndex("uid")));
            hrDay.setDateTimeStr(cursor.getString(cursor.getColumnIndex("dateTimeStr")));
            hrDay.setDate(cursor.getLong(cursor.getColumnIndex("date")));
            mListHrData.add(hrDay);
        }
        cursor.close();
        logE("所有的心率数据:"+new Gson().toJson(mListHrData));
        return mListHrData;
    }

    public HrDataTable findLast(String uid,String date){
        // The argument is compared without date(), so date must already be plain yyyy-MM-dd;
        // returns the row of any type with the largest date value, or null.
        List<HrDataTable> hrDataTables = liteOrm.query(QueryBuilder.create(HrDataTable.class).where(" uid=? and date(dateTimeStr) = ? ",uid,date).appendOrderDescBy("date").limit("1"));
        if(hrDataTables!=null&&hrDataTables.size()>=1){
            return hrDataTables.get(0);
        }else {
            return null;
        }
    }


    /**
     * The returned bean keeps its constructed defaults when the ORM or database is missing or the
     * query throws.
     */
    public MaxAvgMinByIntBean getMaxMinAvg(String uid, String startDate, String endDate) {
        MaxAvgMinByIntBean maxAvgMinByIntBean = new MaxAvgMinByIntBean();
        if (null == liteOrm ) {
            return maxAvgMinByIntBean;
        }
        if (null  == liteOrm.getReadableDatabase()) {
            return maxAvgMinByIntBean;
        }
        try {
            // An aggregate without GROUP BY yields exactly one row, and ifnull turns the NULLs of
            // an empty match into 0; number is cast to int before max, min and avg, and rows whose
            // number text is '0' are skipped.
            String sSql = " ifnull(max(cast(number as int)),0) as maxValue, " +
                    " ifnull(min(cast(number as int)),0) as minValue , ifnull(avg(cast(number as int)),0) as avgValue ,type " +
                    " from " + tabName +
                    " where uid=? " +
                    " and number != '0' " +
                    " and type = 1 "+
                    " and date(dateTimeStr) >=date(?) " +
                    " and date(dateTimeStr) <=date(?) ";

            // Bound in order uid, startDate, endDate.
            Cursor cursor = liteOrm.getReadableDatabase().rawQuery(" select " + sSql, new String[]{String.valueOf(uid), String.valueOf(startDate), String.valueOf(endDate)});
            if (cursor != null) {
                // Float.valueOf followed by intValue truncates, so an average of 72.6 is stored as
                // 72.
                while (cursor.moveToNext()) {
                    // Logs and saves the bare type column of the single result row.
                    CYLog.logAndSave("Fuck type = " +cursor.getString(cursor.getColumnIndex("type")));
                    //最大值
                    maxAvgMinByIntBean.setMax(Float.valueOf(cursor.getString(cursor.getColumnIndex("maxValue"))).intValue());
                    //最小值
                    maxAvgMinByIntBean.setMin(Float.valueOf(cursor.getString(cursor.getColumnIndex("minValue"))).intValue());
                    //平均值
                    maxAvgMinByIntBean.setAvg(Float.valueOf(cursor.getString(cursor.getColumnIndex("avgValue"))).intValue());
                }
                cursor.close();
            }
            return maxAvgMinByIntBean;
        } catch (Exception e) {
            // The failure is only printed; the bean returns with whatever values were set before
            // it.
            e.printStackTrace();
        }
        return maxAvgMinByIntBean;
    }

    public void save(HrDataTable hrDataTable) {
       // Logging happens before the check, so null or id-less objects are logged but not saved;
       // only a non-empty dataId reaches LiteOrm.save.
       logE("debug 保存的心率对象是:"+new Gson().toJson(hrDataTable));
        if (hrDataTable != null && !TextUtils.isEmpty(hrDataTable.getDataId())) {
            liteOrm.save(hrDataTable);
        }
    }

    public void save(List<HrDataTable> list) {
        // Null or empty lists are skipped.
        if (list != null && list.size() >= 1) {
            liteOrm.save(list);
        }
    }

    //获取年数据
    public List<HrDataTable> findDataByYear(String uid, String startDate, String endDate) {
        List<HrDataTable> mListHrData = new ArrayList<>();

        // Groups by month of the date column read as unix seconds in local time, over every type
        // and including zeros; dateStr looks like "2024-05".
        String sql = " ifnull(avg(number),0) as number, strftime('%Y-%m',date,'unixepoch','localtime') as dateStr "
                + " from " + tabName
                + " where date(dateTimeStr) >=date(?) "
                + " and date(dateTimeStr) <= date(?) "
                + " and uid = ?"
                + " group by strftime('%Y-%m',date,'unixepoch','localtime')";

        // Arguments bind as startDate, endDate, uid, matching the placeholder order.
        Cursor cursor = liteOrm.getReadableDatabase().rawQuery("select " + sql, new String[]{String.valueOf(startDate), String.valueOf(endDate), String.valueOf(uid)});
        while (cursor.moveToNext()) {
            HrDataTable mHrData = new HrDataTable();
            mHrData.setDateTimeStr(cursor.getString(cursor.getColumnIndex("dateStr")));

            // The monthly average is truncated, e.g. 71.8 is stored as "71".
            mHrData.setNumber("" + Float.valueOf(cursor.getString(cursor.getColumnIndex("number"))).intValue());
            mListHrData.add(mHrData);
        }
        cursor.close();
        return mListHrData;
    }




    private void logE(String msg) {
        // Prefixes every message with the class tag.
        LogUtil.e(tag + msg);
    }

    public void deleteDayData(String uid, String dateTime) {
        // Removes the whole day for this uid, whatever the type.
        liteOrm.delete(WhereBuilder.create(HrDataTable.class).where("uid=? and date(dateTimeStr)=date(?)", uid, dateTime));
    }

    public void deleteTimingDayData(String uid,String dateTime) {
        // Removes only that day's type 1 rows, leaving other types in place.
        liteOrm.delete(WhereBuilder.create(HrDataTable.class).where("uid=? and date(dateTimeStr)=date(?) and type = 1",uid,dateTime));
    }

    public List<HrDataTable> findLast7Data(String uid) {
        // Up to seven type 0 rows from any day, newest date first.
        return liteOrm.query(QueryBuilder.create(HrDataTable.class).where(" uid=? and type = 0"
                ,uid).appendOrderDescBy("date").limit("7"));
    }
}
