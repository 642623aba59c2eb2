/*
 * Gives a singleton data-access layer over the StepPartDataTable rows through the shared LiteOrm
 * instance from DbCfgUtil. Simple lookups use LiteOrm query builders. Range totals, averages and
 * monthly sums use raw SQL against tabName. All day matching compares SQLite date(dateStr) with
 * date(?), so callers pass day strings in a form date() accepts. Cursor results are parsed from
 * strings into the int fields of StepPartDataTable or StepTotalBean.
 */
package com.app.cy.mtkwatch.database.step;

import android.database.Cursor;
import android.text.TextUtils;

import com.app.cy.mtkwatch.database.DbCfgUtil;
import com.google.gson.Gson;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import npBase.BaseCommon.util.log.LogUtil;

public class StepPartServiceImpl {


    /**
     * Created eagerly at class load, so DbCfgUtil must already be able to supply a LiteOrm when
     * this class is first touched.
     */
    private static StepPartServiceImpl stepPartDao = new StepPartServiceImpl();
    private static final SimpleDateFormat yyyyMMddSmp = new SimpleDateFormat("yyyy-MM-dd");


    public static StepPartServiceImpl getInstance() {
        return stepPartDao;
    }

    protected LiteOrm liteOrm;
    /**
     * Raw SQL uses this as the table name, so it must equal the name LiteOrm gives the
     * StepPartDataTable table; it is the class name with dots replaced by underscores.
     */
    String tabName = StepPartDataTable.class.getName().replaceAll("\\.", "_");

    private StepPartServiceImpl() {
        liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();
    }


    /**
     * Loads every row for the user, newest date first, and returns the first row's dateStr; with
     * no rows it returns a fixed fallback date string instead of null.
     */
    public String getLastDataDate(String uid) {
        List<StepPartDataTable> list = liteOrm.query(QueryBuilder.create(StepPartDataTable.class).where("uid=?", uid).appendOrderDescBy("date"));
        if (list != null && list.size() > 0) {
            return list.get(0).getDateStr();
        } else {
            return "2018-09-09";
        }
    }


    /**
     * Returns rows for the user whose isSync flag is false, whatever their date.
     */
    public List<StepPartDataTable> getNotSyncData(String uid) {
        return liteOrm.query(QueryBuilder.create(StepPartDataTable.class).where("uid=? and isSync=?", uid, false));
    }


    /***
     * 获取某一段时间的数据
     * @param uid
     * @param startTime
     * @param endTime
     * @return
     */
    public List<StepPartDataTable> findDataByRange(String uid, String startTime, String endTime) {
        // Both bounds are inclusive, and the day comparison goes through date(). Sorting on
        // dateStr as text gives chronological order only while dates are zero-padded yyyy-MM-dd.
        return liteOrm.query(QueryBuilder.create(StepPartDataTable.class).where("uid=? and date(dateStr)>=date(?) and date(dateStr)<=date(?)", uid, startTime, endTime).appendOrderAscBy("dateStr"));
    }

    /***
     * 按年统计
     * @param uid
     * @param startTime
     * @param endTime
     * @return
     */
    public List<StepPartDataTable> findDataByYear(String uid, String startTime, String endTime) {
        List<StepPartDataTable> list = new ArrayList<>();
        // Filters on dateStr but groups on date, read as local-time Unix seconds, into one row per
        // month. The returned dateStr alias is therefore a YYYY-MM month key, not a day.
        String sql = " ifnull(sum(step),0) as totalStep, ifnull(sum(calorie),0) as totalCalorie,  ifnull(sum(distance),0) as totalDistance,  ifnull(sum(sportTime),0) as totalSportTime , strftime('%Y-%m',date,'unixepoch','localtime') as dateStr  from " + tabName + " where date(dateStr) >=date(?)  and date(dateStr) <= date(?)  and uid = ? group by strftime('%Y-%m',date,'unixepoch','localtime')";
        // The select keyword is prepended here because the string starts after it; bind order
        // start, end, uid matches the three placeholders.
        Cursor cursor = liteOrm.getReadableDatabase().rawQuery("select" + sql, new String[]{String.valueOf(startTime), String.valueOf(endTime), String.valueOf(uid)});
        while (cursor.moveToNext()) {
            StepPartDataTable t = new StepPartDataTable();
            // sum of integer columns comes back as integer text, which Integer.valueOf parses;
            // ifnull keeps it from being null.
            t.setStep(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalStep"))));
            t.setCalorie(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalCalorie"))));
            t.setDistance(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalDistance"))));
            t.setSportTime(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalSportTime"))));
            t.setDateStr(cursor.getString(cursor.getColumnIndex("dateStr")));
            list.add(t);
        }
        // The cursor is closed only after the loop, so an exception while parsing a row leaves it
        // open.
        cursor.close();
        return list;
    }


    /**
     * 查询某段时间总数
     *
     * @param uid
     * @param startDate
     * @param endDate
     * @return
     */
    public StepTotalBean stepTotalBean(String uid, String startDate, String endDate) {
        // If no database is available, this returns an untouched bean, so callers get the bean's
        // default totals rather than null.
        StepTotalBean bean = new StepTotalBean();
        if (liteOrm == null || liteOrm.getReadableDatabase() == null)
            return bean;

        StringBuffer sql = new StringBuffer();
        sql.append("select  ");
        sql.append(" ifnull(sum(step),0) as totalStep ,");
        sql.append(" ifnull(sum(sportTime),0) as totalSportTime ,");
        sql.append(" ifnull(sum(calorie),0) as totalCalorie ,");
        sql.append(" ifnull(sum(distance),0) as totalDistance ");
        sql.append(" from ");
        sql.append(tabName);
        sql.append("  where ");
        sql.append(" date(dateStr) >=date(?) ");
        sql.append(" and date(dateStr) <=date(?) ");
        sql.append(" and uid =?");
        // An aggregate with no GROUP BY always yields exactly one row, and ifnull turns an empty
        // match into 0. A range with no data therefore reads as zeros instead of skipping the
        // moveToNext branch.
        Cursor cursor = liteOrm.getReadableDatabase().rawQuery(sql.toString(), new String[]{String.valueOf(startDate), String.valueOf(endDate), String.valueOf(uid)});
        if (cursor == null)
            return bean;
        if (cursor.moveToNext()) {
            bean.setTotalStep(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalStep"))));
            bean.setTotalTime(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalSportTime"))));
            bean.setTotalCalorie(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalCalorie"))));
            bean.setTotalDistance(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalDistance"))));
        }
        cursor.close();
        return bean;

    }




    /***
     * 统计时间范围内的平均数
     * @param uid
     * @param startDate
     * @param endDate
     * @return
     */
    public StepTotalBean stepAvgBean(String uid, String startDate, String endDate) {
        // Same filter as stepTotalBean but with avg per row. Any exception or error is swallowed,
        // and the bean is returned with whatever fields were set before the failure.
        StepTotalBean bean = new StepTotalBean();
        try {
            if (liteOrm == null || liteOrm.getReadableDatabase() == null)
                return bean;


            StringBuffer sql = new StringBuffer();
            sql.append("select  ");
            sql.append(" ifnull(avg(step),0) as totalStep ,");
            sql.append(" ifnull(avg(sportTime),0) as totalSportTime ,");
            sql.append(" ifnull(avg(calorie),0) as totalCalorie ,");
            sql.append(" ifnull(avg(distance),0) as totalDistance ");
            sql.append(" from ");
            sql.append(tabName);
            sql.append("  where ");
            sql.append(" date(dateStr) >=date(?) ");
            sql.append(" and date(dateStr) <=date(?) ");
            sql.append(" and uid =?");
            Cursor cursor = liteOrm.getReadableDatabase().rawQuery(sql.toString(), new String[]{String.valueOf(startDate), String.valueOf(endDate), String.valueOf(uid)});
            if (cursor == null)
                return bean;
            if (cursor.moveToNext()) {
                // avg returns a real, so the text is parsed as Float and truncated. For example,
                // rows of 3 and 4 steps average 3.5 and become 3.
                bean.setTotalStep(Float.valueOf(cursor.getString(cursor.getColumnIndex("totalStep"))).intValue());
                bean.setTotalTime(Float.valueOf(cursor.getString(cursor.getColumnIndex("totalSportTime"))).intValue());
                bean.setTotalCalorie(Float.valueOf(cursor.getString(cursor.getColumnIndex("totalCalorie"))).intValue());
                bean.setTotalDistance(Float.valueOf(cursor.getString(cursor.getColumnIndex("totalDistance"))).intValue());
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }

        return bean;
    }

    /**
     * Only records with a non-empty dataId reach LiteOrm; others are logged as JSON and dropped
     * without an exception.
     */
    public void saveData(StepPartDataTable tab) {
        //记录数据无效不保存
        if (tab != null && !TextUtils.isEmpty(tab.getDataId())) {
            liteOrm.save(tab);
        } else {
            LogUtil.e("数据格式不对," + new Gson().toJson(tab));
        }

    }

    /**
     * 保存步数记录分表
     *
     * @param list
     */
    public void saveData(List<StepPartDataTable> list) {
        // A null or empty list is a no-op. Otherwise each element goes through the single-record
        // check, so one bad entry does not stop the rest.
        if (list == null || list.size() < 1)
            return;
        for (StepPartDataTable partTab : list) {
            saveData(partTab);
        }
    }

    /**
     * Sorts by date descending and limits to one row in SQL, returning the newest record for the
     * user or null.
     */
    public StepPartDataTable findLast(String uid) {

        List<StepPartDataTable> list = liteOrm.query(QueryBuilder.create(StepPartDataTable.class).where("uid=?", uid).appendOrderDescBy("date").limit("1"));
        if (list != null && list.size() >= 1) {
            return list.get(0);
        }
        return null;
    }


    /***
     * 删除对于某日 数据
     * @param uid
     * @param date
     */
    public void deleteDayData(String uid, String date) {
        // Removes every row of that user whose dateStr falls on the given day, whatever the time
        // part.
        liteOrm.delete(WhereBuilder.create(StepPartDataTable.class).where("uid=? and date(dateStr)=date(?)", uid, date));
    }

    /***
     * 查询今日数据
     * @param uid
     * @return
     */
    public StepPartDataTable findTodayStepData(String uid) {
        // Locale.US keeps the digits ASCII on any device. The day is taken in the device's default
        // time zone, and with no ORDER BY the first match is arbitrary if a day has several rows.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
        String timeStr = format.format(new Date());
        List<StepPartDataTable> list = liteOrm.query(QueryBuilder.create(StepPartDataTable.class).where("uid=? and date(dateStr)=date(?)", uid, timeStr));
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Same as findTodayStepData but for a caller-supplied day string, which date() must be able to
     * parse.
     */
    public StepPartDataTable findStepData(String uid, String timeStr) {
        List<StepPartDataTable> list = liteOrm.query(QueryBuilder.create(StepPartDataTable.class).where("uid=? and date(dateStr)=date(?)", uid, timeStr));
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

}
