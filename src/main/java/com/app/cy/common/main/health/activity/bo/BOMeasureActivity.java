/*
 * Runs a live blood-oxygen measurement on the wristband and saves its final reading.
 * onStartMeasure resets the session and placeholders before sending the start command. Each result
 * passed to onGetMeasureResult updates the current, highest and lowest values on screen.
 * onStopMeasure sends the stop command, then saves the last valid value as a record and notifies
 * observers to refresh oxygen history.
 */
package com.app.cy.common.main.health.activity.bo;

import com.app.cy.common.main.health.activity.base.BaseMeasureActivity;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.database.ox.OxDataTable;
import com.app.cy.mtkwatch.database.ox.OxServiceImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;

import sdk.cy.part_data.data.wristband.measure.WristbandMeasureResult;
import sdk.cy.part_data.data.wristband.measure.WristbandMeasureType;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

public class BOMeasureActivity extends BaseMeasureActivity {

    /**
     * Valid readings of the current session, used for the max and min labels; cleared when a
     * measurement starts.
     */
    private List<Integer> values = new ArrayList<>();
    /**
     * Most recent valid reading; 0 means none yet, and then saveData stores nothing.
     */
    private int lastValue = 0;

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected int onMeasureType() {
        return 1;
    }

    @Override
    protected void onStartMeasure() {
        this.values.clear();
        this.lastValue = 0;
        tv_measure_value.setText("--");
        tv_measure_value_top.setText("--");
        tv_measure_value_bottom.setText("--");

        WristbandCommandManager.startMeasure(new WristbandMeasureType(WristbandHealthEnum.BO));
    }

    @Override
    protected void onStopMeasure() {
        WristbandCommandManager.stopMeasure(new WristbandMeasureType(WristbandHealthEnum.BO));
        saveData();
    }

    private void saveData() {
        if (lastValue > 0) {
            OxDataTable dataTable = new OxDataTable();
            long currentTimeInMillis = System.currentTimeMillis();
            // Epoch seconds; the history week and month views multiply by 1000 to find the day.
            dataTable.setDate(currentTimeInMillis / 1000);
            // Same instant as text; the history day view reads its first 16 characters to pick a
            // five-minute slot.
            dataTable.setDateTimeStr(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(currentTimeInMillis));
            dataTable.setUid(UserUtil.getUid());
            dataTable.setNumber(lastValue + "");
            dataTable.setType(0);
            // The id joins the time string, uid and type, so two saves by one user in the same
            // second share an id.
            dataTable.setDataId(dataTable.getDateTimeStr() + "_" + dataTable.getUid() + "_" + dataTable.getType());
            OxServiceImpl.getInstance().save(dataTable);

            //刷新一次历史数据
            ObjObserver.getInstance().notifyObj(ObjType.REFRESH_OX);

        }
    }

    @Override
    protected void onGetMeasureResult(final WristbandMeasureResult wristbandMeasureResult) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Results not flagged as right data, or with a value of 0 or less, are ignored, so
                // 0 never becomes lastValue or enters the min and max.
                if (wristbandMeasureResult.isRightData() && wristbandMeasureResult.getBo() > 0) {
                    lastValue = wristbandMeasureResult.getBo();
                    tv_measure_value.setText(lastValue + "");
                    values.add(lastValue);
                    if (values.size() > 0) {
                        tv_measure_value_top.setText(Collections.max(values) + "");
                        tv_measure_value_bottom.setText(Collections.min(values) + "");
                    }

                }
            }
        });
    }


}
