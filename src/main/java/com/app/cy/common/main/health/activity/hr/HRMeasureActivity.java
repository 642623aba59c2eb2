/*
 * Runs a heart-rate measurement against the wristband and stores one averaged reading when it
 * ends. onStartMeasure clears the shared readings list and the three text views, then starts an HR
 * measurement. Each result arrives in onGetMeasureResult and is handled on the UI thread; a valid
 * reading is added to the list and shown as current, highest and lowest. onStopMeasure stops the
 * measurement and then calls saveData. saveData averages the middle of the sorted readings, saves
 * a positive average as an HrDataTable row and notifies observers.
 */
package com.app.cy.common.main.health.activity.hr;

import com.app.cy.common.main.health.activity.base.BaseMeasureActivity;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.database.hr.HrDataTable;
import com.app.cy.mtkwatch.database.hr.HrServiceImpl;
import com.google.gson.Gson;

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
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

public class HRMeasureActivity extends BaseMeasureActivity {

    /**
     * Readings collected since the last start; get_average_data sorts it and may replace it with a
     * trimmed copy, and saveData clears it.
     */
    private List<Integer> values = new ArrayList<>();

    private int lastValue = 0;

    @Override
    protected int onMeasureType() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void onStartMeasure() {
        // Clearing here keeps an earlier session's readings out of this session's highest, lowest
        // and average.
        values.clear();
        lastValue = 0;

        tv_measure_value.setText("--");
        tv_measure_value_top.setText("--");
        tv_measure_value_bottom.setText("--");

        WristbandCommandManager.startMeasure(new WristbandMeasureType(WristbandHealthEnum.HR));
    }

    @Override
    protected void onStopMeasure() {
        WristbandCommandManager.stopMeasure(new WristbandMeasureType(WristbandHealthEnum.HR));
        // Saving after the stop command means the average covers only readings gathered before
        // this point.
        saveData();
    }

    private void saveData() {

        // An empty session averages to 0, so no row is saved and no refresh is sent.
        lastValue = get_average_data();

        if (lastValue > 0) {

            HrDataTable hrDataTable = new HrDataTable();

            long time = System.currentTimeMillis();

            // The row stores seconds, while the formatted string below uses the full millisecond
            // time.
            hrDataTable.setDate(time / 1000);

            hrDataTable.setDateTimeStr(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(time));

            hrDataTable.setUid(UserUtil.getUid());

            hrDataTable.setNumber(lastValue + "");

            hrDataTable.setType(0);

            // The id joins the second-resolution time string, uid and type, so two saves by one
            // user within the same second get the same id.
            String primaryKey = hrDataTable.getDateTimeStr() + "_" + hrDataTable.getUid() + "_" + hrDataTable.getType();

            hrDataTable.setDataId(primaryKey);

            HrServiceImpl.getInstance().save(hrDataTable);

            ObjObserver.getInstance().notifyObj(ObjType.REFRESH_HR);

        }

        // Clears whichever list get_average_data left, so the next session starts empty.
        values.clear();


    }

    @Override
    protected void onGetMeasureResult(WristbandMeasureResult wristbandMeasureResult) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readings that fail isRightData or are not above zero are dropped before they
                // reach the list, the display or the average.
                if (wristbandMeasureResult.isRightData() && wristbandMeasureResult.getHr() > 0) {

                    int hr = wristbandMeasureResult.getHr();
                    values.add(hr);

                    tv_measure_value.setText(hr + "");

                    if (values.size() > 0) {
                        tv_measure_value_top.setText(Collections.max(values) + "");
                        tv_measure_value_bottom.setText(Collections.min(values) + "");
                    }
                }
            }
        });
    }

    int get_average_data() {

        // Sorting happens in place on the shared list, so the trim below can cut off the lowest
        // and highest ends.
        Collections.sort(values);

        String json = new Gson().toJson(values);

        CYLog.log("排序 = " + json);

        int total = 0;

        int size = values.size();

        // With 10 readings, size / 4 is 2, so subList(2, 8) keeps the middle 6; with 3 it is 0 and
        // all are kept; 2 or fewer are never trimmed.
        try {

            // drop the lowest and highest quarter of the sorted readings
            if (values.size() > 2) {

                // values now refers to a copy of the trimmed range of the sorted list.
                values = new ArrayList<>(values.subList(size / 4, size - size / 4));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        int avg = 0;

        size = values.size();
        // With no readings the divisor becomes 1, so total 0 gives 0 rather than a division by
        // zero.
        if (size < 1) {
            size = 1;
        }

        for (Integer value : values) {
            total = total + value;
        }

        // Integer division truncates: 70, 72 and 73 sum to 215, and 215 / 3 gives 71.
        avg = total / size;

        return avg;
    }

}
