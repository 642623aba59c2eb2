/*
 * Gives a singleton data-access layer over the StepDataTable rows, sharing the LiteOrm instance
 * obtained from DbCfgUtil. Query-builder calls handle lookups by uid, sync state and day. Raw SQL
 * on tabName produces range totals, averages and per-month sums. Day matching generally runs both
 * sides through SQLite date(), so dateStr values and arguments must be strings date() can parse.
 * Aggregate cursors are read as text and parsed into StepDataTable or StepTotalBean ints.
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

public class StepServiceImpl {


    /**
     * Built during class initialisation, so the database config must be ready before getInstance
     * is first called.
     */
    private static StepServiceImpl stepDao = new StepServiceImpl();
    private static final SimpleDateFormat yyyyMMddSmp = new SimpleDateFormat("yyyy-MM-dd");


    public static StepServiceImpl getInstance() {
        return stepDao;
    }

    protected LiteOrm liteOrm;
    /**
     * Must equal the table name LiteOrm uses for StepDataTable, because the raw SQL below names
     * the table directly.
     */
    String tabName = StepDataTable.class.getName().replaceAll("\\.", "_");

    private StepServiceImpl() {
        liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();
    }


    /**
     * Pulls all of the user's rows sorted by date descending just to read the newest dateStr. A
     * user with no rows gets a fixed fallback date string.
     */
    public String getLastDataDate(String uid) {
        List<StepDataTable> list = liteOrm.query(QueryBuilder.create(StepDataTable.class).where("uid=?", uid).appendOrderDescBy("date"));
        if (list != null && list.size() > 0) {
            return list.get(0).getDateStr();
        } else {
            return "2018-09-09";
        }

    }

    /**
     * Every unsynced row for the user, in no defined order.
     */
    public List<StepDataTable> getNotSyncData(String uid) {
        return liteOrm.query(QueryBuilder.create(StepDataTable.class).where("uid=? and isSync=?", uid, false));
    }



    /***
     * 获取某一段时间的数据
     * @param uid
     * @param startTime
     * @param endTime
     * @return
     */
    public List<StepDataTable> findDataByRange(String uid, String startTime, String endTime) {
        // Inclusive on both ends via date(); ascending text order on dateStr is chronological only
        // for zero-padded dates.
        return liteOrm.query(QueryBuilder.create(StepDataTable.class).where("uid=? and date(dateStr)>=date(?) and date(dateStr)<=date(?)", uid, startTime, endTime).appendOrderAscBy("dateStr"));
    }

    /***
     * 按年统计
     * @param uid
     * @param startTime
     * @param endTime
     * @return
     */
    public List<StepDataTable> findDataByYear(String uid, String startTime, String endTime) {
        List<StepDataTable> list = new ArrayList<>();
        // Rows are selected by dateStr but bucketed by month from date as local-time epoch
        // seconds. Each result therefore carries a YYYY-MM key in dateStr, and both columns must
        // describe the same day for the totals to line up.
        String sql = " ifnull(sum(step),0) as totalStep, ifnull(sum(calorie),0) as totalCalorie,  ifnull(sum(distance),0) as totalDistance,  ifnull(sum(sportTime),0) as totalSportTime , strftime('%Y-%m',date,'unixepoch','localtime') as dateStr  from " + tabName + " where date(dateStr) >=date(?)  and date(dateStr) <= date(?)  and uid = ? group by strftime('%Y-%m',date,'unixepoch','localtime')";
        // The string omits select, so it is added here; parameters bind in the order start, end,
        // uid.
        Cursor cursor = liteOrm.getReadableDatabase().rawQuery("select" + sql, new String[]{String.valueOf(startTime), String.valueOf(endTime), String.valueOf(uid)});
        while (cursor.moveToNext()) {
            StepDataTable t = new StepDataTable();
            // Integer sums arrive as text and are parsed back to int.
            t.setStep(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalStep"))));
            t.setCalorie(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalCalorie"))));
            t.setDistance(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalDistance"))));
            t.setSportTime(Integer.valueOf(cursor.getString(cursor.getColumnIndex("totalSportTime"))));
            t.setDateStr(cursor.getString(cursor.getColumnIndex("dateStr")));
            list.add(t);
        }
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
        // Returns the bean's defaults when no database is available, never null.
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
        // Without GROUP BY the aggregate always returns one row, so an empty range gives ifnull
        // zeros rather than no row.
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
        // Averages per row over the range. Every exception or error is caught, so a failure
        // returns a partly filled or default bean.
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
                // avg yields a real; Float parsing then intValue truncates toward zero, for
                // example 120.9 becomes 120.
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
     * A null or empty dataId would fail as a primary key, so such records are logged as JSON and
     * skipped.
     */
    public void saveData(StepDataTable tab) {
        //记录数据无效不保存
        if (tab != null && !TextUtils.isEmpty(tab.getDataId())) {
            liteOrm.save(tab);
        } else {
            LogUtil.e("数据格式不对," + new Gson().toJson(tab));
        }

    }

    /**
     * 保存步数记录
     *
     * @param list
     */
    public void saveData(List<StepDataTable> list) {
        // Does nothing for a null or empty list; otherwise saves elements one by one through the
        // dataId check.
        if (list == null || list.size() < 1)
            return;
        for (StepDataTable tab : list) {
            saveData(tab);
        }
    }

    public StepDataTable findLast(String uid, String date) {

        // Unlike the other filters, the argument is not wrapped in date(), so it must already be
        // exactly yyyy-MM-dd to equal date(dateStr). The newest row for that day is chosen by date
        // descending with limit 1.
        List<StepDataTable> list = liteOrm.query(QueryBuilder.create(StepDataTable.class).where("uid=?  and date(dateStr) = ? ", uid,date).appendOrderDescBy("date").limit("1"));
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
        // Deletes all of the user's rows whose dateStr falls on that day.
        liteOrm.delete(WhereBuilder.create(StepDataTable.class).where("uid=? and date(dateStr)=date(?)", uid, date));
    }

    /***
     * 查询今日数据
     * @param uid
     * @return
     */
    public StepDataTable findTodayStepData(String uid) {
        // Today's day string is formatted in the default time zone with US digits. When several
        // rows share the day, which one comes first is not defined.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
        String timeStr = format.format(new Date());
        List<StepDataTable> list = liteOrm.query(QueryBuilder.create(StepDataTable.class).where("uid=? and date(dateStr)=date(?)", uid, timeStr));
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

}
