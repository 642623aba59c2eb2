/*
 * Reads and writes blood pressure rows through the shared LiteOrm handle. Range queries use
 * QueryBuilder, while daily averages and max, min and average use raw SQL against the table name
 * LiteOrm derives from the entity class. Each date filter applies SQLite date() to dateTimeStr, so
 * a range includes both its start and end days. The statistics count only timing rows (type 1);
 * findLast7Data reads measured rows (type 0).
 */
package com.app.cy.mtkwatch.database.blood;

import android.database.Cursor;
import android.text.TextUtils;

import com.app.cy.mtkwatch.database.DbCfgUtil;
import com.app.cy.mtkwatch.database.countMaxAvgMin.BLoodMaxAvgMinBean;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 血压数据. Single eager instance, as HrServiceImpl; the LiteOrm handle is read once, when it is
 * created.
 */
public class BloodServiceImpl {

    /**
     * Created when the class loads, which also runs the liteOrm initializer, so DbCfgUtil.init
     * must already have run; otherwise getDbCfgUtil() returns null there.
     */
    private static BloodServiceImpl bloodDao = new BloodServiceImpl();
    protected LiteOrm liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();

    /**
     * Dots become underscores, e.g. com_app_cy_mtkwatch_database_blood_BloodDataTable, matching
     * the raw SQL below.
     */
    String tabName = BloodDataTable.class.getName().replaceAll("\\.", "_");

    private BloodServiceImpl() {
    }

    public static BloodServiceImpl getInstance() {
        return bloodDao;
    }

    /**
     * 查询指定日期范围的定时数据 (type 1); a query for today alone leaves out rows stamped after now.
     */
    public List<BloodDataTable> findDataByRange(String uid, String startDate, String endDate) {
        // date holds seconds, so the bound below is currentTime / 1000.
        long currentTime = System.currentTimeMillis();
        String thisDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(currentTime);
        // The extra condition applies only when both ends equal today's date in the device's time
        // zone.
        if (startDate.equals(endDate) && startDate.equals(thisDate)) {
            return liteOrm.query(QueryBuilder.create(BloodDataTable.class).where("uid=? and date(dateTimeStr)>=date(?) and date(dateTimeStr)<=date(?) and date < ? and type=1", uid, startDate, endDate, currentTime / 1000).appendOrderAscBy("dateTimeStr"));
        }
        return liteOrm.query(QueryBuilder.create(BloodDataTable.class).where("uid=? and date(dateTimeStr)>=date(?) and date(dateTimeStr)<=date(?) and type=1", uid, startDate, endDate).appendOrderAscBy("dateTimeStr"));
    }

    /**
     * 查询时间段内每天的平均值（周，月统计）: one row a day that has type 1 readings above 0.
     */
    public List<BloodDataTable> findDataByWeekAndMonth(String uid, String startDate, String endDate) {
        List<BloodDataTable> list = new ArrayList<>();
        // SQLite avg turns the text values into numbers; readings 120 and 121 give bpH "120.5".
        // The bare dateTimeStr, uid and date columns come from one row of each day's group.
        String sql = "select ifnull(avg(bpH),0) as bpH, ifnull(avg(bpL),0) as bpL, dateTimeStr, uid, date from " + tabName
                + " where uid=? and type=1 and bpH > 0 and bpL > 0 and date(dateTimeStr)>=date(?) and date(dateTimeStr)<=date(?) group by date(dateTimeStr)";
        // try-with-resources closes the cursor even if reading a column throws.
        try (Cursor cursor = liteOrm.getReadableDatabase().rawQuery(sql, new String[]{uid, startDate, endDate})) {
            while (cursor.moveToNext()) {
                BloodDataTable day = new BloodDataTable();
                day.setBpH(cursor.getString(cursor.getColumnIndex("bpH")));
                day.setBpL(cursor.getString(cursor.getColumnIndex("bpL")));
                day.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                day.setDateTimeStr(cursor.getString(cursor.getColumnIndex("dateTimeStr")));
                day.setDate(cursor.getLong(cursor.getColumnIndex("date")));
                list.add(day);
            }
        }
        return list;
    }

    /**
     * 最大值、最小值、平均值 of the type 1 readings in the range (averages truncated); 0 when none.
     */
    public BLoodMaxAvgMinBean getMaxMinAvg(String uid, String startDate, String endDate) {
        BLoodMaxAvgMinBean bean = new BLoodMaxAvgMinBean();
        // With no matching rows, the aggregate still returns one row of nulls, which ifnull turns
        // into 0.
        String sql = "select ifnull(max(cast(bpH as int)),0) as maxH, ifnull(max(cast(bpL as int)),0) as maxL,"
                + " ifnull(min(cast(bpH as int)),0) as minH, ifnull(min(cast(bpL as int)),0) as minL,"
                + " ifnull(avg(cast(bpH as int)),0) as avgH, ifnull(avg(cast(bpL as int)),0) as avgL from " + tabName
                + " where uid=? and type=1 and bpH != '0' and date(dateTimeStr)>=date(?) and date(dateTimeStr)<=date(?)";
        try (Cursor cursor = liteOrm.getReadableDatabase().rawQuery(sql, new String[]{uid, startDate, endDate})) {
            if (cursor.moveToNext()) {
                bean.setMaxH(cursor.getInt(0));
                bean.setMaxL(cursor.getInt(1));
                bean.setMinH(cursor.getInt(2));
                bean.setMinL(cursor.getInt(3));
                // avg returns a real number; the cast truncates, so 120.8 becomes 120.
                bean.setAvgH((int) cursor.getDouble(4));
                bean.setAvgL((int) cursor.getDouble(5));
            }
        }
        return bean;
    }

    public BloodDataTable findLast(String uid, String date) {
        // Returns the latest row of the day by its seconds stamp, of either type, or null if there
        // is none. The parameter is not wrapped in date(), so it must be exactly yyyy-MM-dd.
        List<BloodDataTable> list = liteOrm.query(QueryBuilder.create(BloodDataTable.class).where("uid=? and date(dateTimeStr) = ?", uid, date).appendOrderDescBy("date").limit("1"));
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 最近7条测量数据 (type 0), newest first.
     */
    public List<BloodDataTable> findLast7Data(String uid) {
        return liteOrm.query(QueryBuilder.create(BloodDataTable.class).where("uid=? and type = 0", uid).appendOrderDescBy("date").limit("7"));
    }

    public void save(BloodDataTable bloodDataTable) {
        // Null records and records with an empty key are skipped without error.
        if (bloodDataTable != null && !TextUtils.isEmpty(bloodDataTable.getDataId())) {
            liteOrm.save(bloodDataTable);
        }
    }

    public void save(List<BloodDataTable> list) {
        // Null or empty lists are ignored.
        if (list != null && list.size() >= 1) {
            liteOrm.save(list);
        }
    }

    /**
     * 删除某天的所有数据
     */
    public void deleteDayData(String uid, String dateTime) {
        // Removes rows of both types for that day.
        liteOrm.delete(WhereBuilder.create(BloodDataTable.class).where("uid=? and date(dateTimeStr)=date(?)", uid, dateTime));
    }

    /**
     * 删除某天的定时数据 (type 1)
     */
    public void deleteTimingDayData(String uid, String dateTime) {
        liteOrm.delete(WhereBuilder.create(BloodDataTable.class).where("uid=? and date(dateTimeStr)=date(?) and type = 1", uid, dateTime));
    }
}
