/*
 * Wraps the shared LiteOrm instance for SportDataTable rows: saving records (deriving latLngList
 * from locations first), listing the distinct local days a user has records on, deleting by day or
 * by record, fetching a latest record, summing distance per category and listing records per
 * category newest first. Typed lookups and deletes go through LiteOrm builders, while day grouping
 * and sums run raw SQL on the readable database against the table name built from the class name.
 * The raw-SQL methods and the single-record save catch every exception and return an empty list, 0
 * or false; the builder-based methods let exceptions propagate.
 */
package com.app.cy.mtkwatch.database.sport;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.app.cy.common.main.sport.bean.TrainHistoryGroupBean;
import com.app.cy.mtkwatch.database.DbCfgUtil;
import com.google.gson.Gson;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.ArrayList;
import java.util.List;

import npBase.BaseCommon.util.log.LogUtil;

import npLog.nopointer.core.NpLog;

import org.json.JSONArray;
import org.json.JSONException;

public class SportServiceImpl {
    /**
     * Built eagerly when the class loads, so DbCfgUtil's LiteOrm has to exist by then; the
     * constructor stores it once, and every method that uses liteOrm keeps that same instance.
     */
    private static SportServiceImpl instance = new SportServiceImpl();
    private LiteOrm liteOrm = null;
    /**
     * Dots become underscores, e.g. com.app.cy.mtkwatch.database.sport.SportDataTable gives
     * com_app_cy_mtkwatch_database_sport_SportDataTable, the name the raw SQL below queries.
     */
    String tabName = SportDataTable.class.getName().replaceAll("\\.", "_");

    private SportServiceImpl() {
        this.liteOrm = DbCfgUtil.getDbCfgUtil().getLiteOrm();
    }

    public static SportServiceImpl getInstance() {
        return instance;
    }

    /**
     * Passes the list to LiteOrm in one call; unlike the single-record save it neither fills
     * latLngList nor catches exceptions.
     */
    public void save(List<SportDataTable> sportDataTableList) {
        liteOrm.save(sportDataTableList);
    }

    /**
     * Returns false for null input or when an exception other than JSONException escapes; a
     * malformed locations string is only logged, and the record is still saved with its previous
     * latLngList.
     */
    public boolean save(SportDataTable sportDataTable) {
        if (sportDataTable == null) {
            return false;
        }

        try {
            if (!TextUtils.isEmpty(sportDataTable.getLocations())) { //运动的轨迹不为空。这里是从外部获取的轨迹 坐标的顺序是纬度,经度
                List<LatLng> latLngList = new ArrayList<>();

                try {
                    JSONArray jsonArray = new JSONArray(sportDataTable.getLocations());

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each item is turned back into text and parsed as its own array; index 0
                        // becomes latitude and index 1 longitude, e.g. [[30.5,114.3]] yields one
                        // LatLng(30.5, 114.3).
                        JSONArray jsonArray2 = new JSONArray(jsonArray.getString(i));
                        LatLng latLng = new LatLng(jsonArray2.getDouble(0), jsonArray2.getDouble(1));
                        latLngList.add(latLng);
                    }

                    // Written only after every point parsed, so a JSONException part way through
                    // leaves latLngList unchanged.
                    sportDataTable.setLatLngList(new Gson().toJson(latLngList));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            liteOrm.save(sportDataTable);

            return true;
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }
    }

    //获取排除重复的日期的，按照时间倒序
    public List<TrainHistoryGroupBean> getTrainHistoryGroupBeanList(String uid) {
        LogUtil.e("getTrainHistoryGroupBeanList = " + uid);

        List<TrainHistoryGroupBean> trainHistoryGroupBeanList = new ArrayList<>();

        try {

            // Groups rows by local calendar day, treating the startTime column as Unix seconds.
            // The yyyy-MM-dd text sorts in the same order as the dates, so descending order puts
            // newest days first. The alias "date" is the column read below.
            String sql = "select strftime('%Y-%m-%d',startTime,'unixepoch','localtime') as date from "
                + tabName + "  where uid = ? group by strftime('%Y-%m-%d',startTime,'unixepoch','localtime') order by strftime('%Y-%m-%d',startTime,'unixepoch','localtime') desc";

            // Reads LiteOrm through DbCfgUtil again rather than the cached field; when it or its
            // database is null the query is skipped and an empty list is returned.
            if (DbCfgUtil.getDbCfgUtil().getLiteOrm() != null) {

                SQLiteDatabase database = DbCfgUtil.getDbCfgUtil().getLiteOrm().getReadableDatabase();

                if (database != null) {
                    // uid is bound to the single placeholder instead of being pasted into the SQL
                    // text.
                    Cursor cursor = database.rawQuery(sql, uid != null ? new String[]{uid} : null);

                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            TrainHistoryGroupBean trainHistoryGroupBean = new TrainHistoryGroupBean();

                            // Each row becomes a bean carrying only its yyyy-MM-dd day, kept in
                            // the newest-first order the SQL returns.
                            trainHistoryGroupBean.setDate(cursor.getString(cursor.getColumnIndex("date")));

                            trainHistoryGroupBeanList.add(trainHistoryGroupBean);
                        }
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return trainHistoryGroupBeanList;
    }

    //按日期执行查询，查询结果未读取，返回的列表为空
    public List<SportDataTable> getTrainBeanListByDate(String date) {
        LogUtil.e("getTrainBeanListByDate = " + date);

        List<SportDataTable> sportDataTables = new ArrayList<>();

        try {
            // Matches the date argument against startTime converted from epoch seconds to a local
            // yyyy-MM-dd day, newest first.
            String sql = "select * from " + tabName + " where strftime('%Y-%m-%d',startTime,'unixepoch','localtime')=?"
                + " order by startTime desc";

            if (DbCfgUtil.getDbCfgUtil().getLiteOrm() != null) {
                SQLiteDatabase database = DbCfgUtil.getDbCfgUtil().getLiteOrm().getReadableDatabase();

                if (database != null) {
                    Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(date)});
                    if (cursor != null) cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sportDataTables;
    }

    //删除某一天的数据
    public void deleteDayData(String uid, String date) {
        // Removes only dataType 1 rows of that owner; both sides go through SQLite date(), so a
        // stored or given value with a trailing time part still compares by its day alone.
        liteOrm.delete(WhereBuilder.create(SportDataTable.class).where("uid=? and date(date)=date(?) and dataType = ?", uid, date, 1));
    }

    //删除某次运动
    public void delete(String dataId, String date) {
        NpLog.log("dataId = " + dataId);
        // Deletes the row with a matching dataId, plus every row that has no dataId and whose date
        // text equals the given date exactly; since SQL equality with NULL is never true, a null
        // dataId deletes only through the date branch.
        liteOrm.delete(WhereBuilder.create(SportDataTable.class).where(" (dataId is null and date = ?) or ( dataId = ? )", date, dataId));
    }

    //获取最后一条数据
    public SportDataTable getLastData(String uid) {
        // Includes rows without a uid and sorts on the date text descending, so the first row has
        // the greatest date string, not necessarily the newest startTime; an empty result returns
        // null.
        List<SportDataTable> sportDataTableList = DbCfgUtil.getDbCfgUtil().getLiteOrm().query(
            QueryBuilder.create(SportDataTable.class)
                .where(" uid = ? or uid is ? ", uid, null)
                .appendOrderDescBy("date"));// desc 倒序

        if (sportDataTableList != null && sportDataTableList.size() > 0) {
            return sportDataTableList.get(0);
        }

        return null;
    }

    //累计运动的公里数（运动里程）
    private String sumClimbSql = " select sum(distance) as distance from " + tabName;

    /**
     * @param sportType 运动类型
     * @return 返回对应运动类型的运动里程
     */
    public float totalDistance(String uid, int sportType) {
        try {
            float totalDistance = 0;

            if (DbCfgUtil.getDbCfgUtil().getLiteOrm() != null) {
                SQLiteDatabase database = DbCfgUtil.getDbCfgUtil().getLiteOrm().getReadableDatabase();
                // uid 以参数绑定，同时统计没有uid的数据
                String likeUid = " and (uid = ? or uid is null )";

                if (database != null) {
                    // Default for any sportType outside 0 to 3: rows of that sportType under every
                    // dataType.
                    String sql = sumClimbSql + "  where sportType = " + sportType + " ";

                    // Category 0 also counts dataType 1 rows with sportType 1, 4 or 7, category 2
                    // adds dataType 1 sportTypes 3 and 8, category 3 adds 2 and 9, and category 1
                    // counts dataType 0 rows only.
                    if (sportType == 0) {
                        sql = sumClimbSql + "  where (( dataType = 0 and sportType = "
                            + sportType + ")  or ( dataType = 1 and (sportType = 1 or sportType = 4 or sportType = 7))) ";
                    } else if (sportType == 1) {
                        sql = sumClimbSql + "  where sportType = " + sportType + " and dataType = 0";
                    } else if (sportType == 2) {
                        sql = sumClimbSql + "  where (( dataType = 0 and sportType = "
                            + sportType + ")  or (dataType = 1 and (sportType = 3 or sportType = 8))) ";
                    } else if (sportType == 3) {
                        sql = sumClimbSql + "  where (( dataType = 0 and sportType = "
                            + sportType + ")  or (dataType = 1 and (sportType = 2 or sportType = 9))) ";
                    }

                    // The uid clause is appended last so its placeholder is the only one;
                    // sportType is concatenated as an int, so it can only add a number to the SQL.
                    // Rows without a uid are summed too.
                    Cursor cursor = database.rawQuery(sql + likeUid, uid != null ? new String[]{uid} : null);

                    if (cursor != null && cursor.moveToNext()) {
                        totalDistance = cursor.getFloat(cursor.getColumnIndex("distance"));
                    }
                    if (cursor != null) cursor.close();
                }
            }

            return totalDistance;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public List<SportDataTable> getAllDataByDesc(String uid, int type) {
        // uid is not used, and every branch sorts by startTime newest first. Type 0 returns all
        // rows; types 1 to 4 take the same rows as totalDistance categories 0 to 3 plus their own
        // dataType 2 sportTypes (0, 10, 1 and 2). Any other type returns dataType 1 and 2 rows
        // that no type from 1 to 4 claims, and never dataType 0 rows.
        if (type == 0) {
            return liteOrm.query(QueryBuilder.create(SportDataTable.class)
                .appendOrderDescBy("startTime")
            );
        } else if (type == 1) {
            return liteOrm.query(QueryBuilder.create(SportDataTable.class)
                .where(WhereBuilder.create(SportDataTable.class).where(" (dataType =?)and (sportType = ?)", 0, 0)
                    .or(" (dataType = ?) and (sportType = ? or sportType = ? or sportType = ? )", 1, 1, 4, 7)
                    .or(" (dataType = ?) and (sportType = ? )", 2, 0))
                .appendOrderDescBy("startTime")
            );
        } else if (type == 2) {
            return liteOrm.query(QueryBuilder.create(SportDataTable.class)
                .where(WhereBuilder.create(SportDataTable.class).where("dataType = ? and sportType = ? ", 0, 1)
                    .or(" (dataType = ?) and (sportType = ? )", 2, 10))
                .appendOrderDescBy("startTime")
            );
        } else if (type == 3) {
            return liteOrm.query(QueryBuilder.create(SportDataTable.class)
                .where(WhereBuilder.create(SportDataTable.class).where("(dataType = ? ) and (sportType = ? ) ", 0, 2)
                    .or(" (dataType = ? ) and ( sportType = ? or sportType = ? ) ", 1, 3, 8)
                    .or(" (dataType = ? ) and ( sportType = ? ) ", 2, 1))
                .appendOrderDescBy("startTime")

            );
        } else if (type == 4) {
            return liteOrm.query(QueryBuilder.create(SportDataTable.class)
                .where(WhereBuilder.create(SportDataTable.class).where("dataType = ? and sportType = ? ", 0, 3)
                    .or("dataType = ? and ( sportType = ? or sportType = ? )", 1, 2, 9)
                    .or("dataType = ? and ( sportType = ? or sportType = ? )", 2, 2))
                .appendOrderDescBy("startTime"));
        } else {
            return liteOrm.query(QueryBuilder.create(SportDataTable.class)
                .where(WhereBuilder.create(SportDataTable.class).where("dataType = ? and ( sportType != ? and sportType != ? and sportType != ? and sportType != ? and sportType != ? and sportType != ? and sportType != ? )", 1, 1, 4, 7, 3, 8, 2, 9)
                    .or("dataType = ? and ( sportType != ? and sportType != ? and sportType != ? and sportType != ?)", 2, 0, 10, 1, 2)
                )
                .appendOrderDescBy("startTime")
            );
        }
    }

    public SportDataTable findThisDeviceSportData( String uid, long startTime, int sportType, boolean isImport) {

        // Exact match on owner, start time and sportType, using dataType 2 when isImport is true
        // and 1 otherwise; the first match is returned, or null when none exist.
        List<SportDataTable> sportDataTableList = liteOrm.query(
            QueryBuilder.create(SportDataTable.class).where("uid = ? and startTime = ? and sportType = ? and dataType = ?", uid, startTime, sportType, isImport ? 2 : 1));

        NpLog.log(" 根据条件查询得到的sportDataTableList = " + new Gson().toJson(sportDataTableList));

        if (sportDataTableList != null && sportDataTableList.size() > 0) {
            return sportDataTableList.get(0);
        }

        return null;
    }
}
