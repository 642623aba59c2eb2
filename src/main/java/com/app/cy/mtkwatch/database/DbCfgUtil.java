package com.app.cy.mtkwatch.database;

import android.content.Context;

import com.app.cy.mtkwatch.database.blood.BloodDataTable;
import com.app.cy.mtkwatch.database.hr.HrDataTable;
import com.app.cy.mtkwatch.database.ox.OxDataTable;
import com.app.cy.mtkwatch.database.sleep.SleepDataTable;
import com.app.cy.mtkwatch.database.sport.SportDataTable;
import com.app.cy.mtkwatch.database.step.StepDataTable;
import com.app.cy.mtkwatch.database.step.StepPartDataTable;
import com.app.cy.mtkwatch.database.temp.TempDataTable;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

/**
 * 数据库配置: the one LiteOrm of the app. init must run (MainApplication.onCreate) before any
 * *ServiceImpl class loads, since each service takes getLiteOrm() once when its singleton is made.
 */
public class DbCfgUtil {

    private static final String DB_NAME = "mtkwatch.db";
    private static DbCfgUtil dbCfgUtil;

    private final LiteOrm liteOrm;

    private DbCfgUtil(Context context) {
        liteOrm = LiteOrm.newSingleInstance(context, DB_NAME);
        // 先建表: the services' raw SQL reads these tables before anything is saved into them
        Class<?>[] tables = {StepDataTable.class, StepPartDataTable.class, SleepDataTable.class, HrDataTable.class,
                OxDataTable.class, BloodDataTable.class, TempDataTable.class, SportDataTable.class};
        for (Class<?> table : tables) {
            liteOrm.query(QueryBuilder.create(table).limit("0"));
        }
    }

    public static synchronized void init(Context context) {
        if (dbCfgUtil == null) {
            dbCfgUtil = new DbCfgUtil(context);
        }
    }

    public static DbCfgUtil getDbCfgUtil() {
        return dbCfgUtil;
    }

    public LiteOrm getLiteOrm() {
        return liteOrm;
    }
}
