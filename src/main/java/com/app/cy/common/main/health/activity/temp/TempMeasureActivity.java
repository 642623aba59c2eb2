/*
 * Runs a live temperature measurement on the band, shows each valid reading together with the
 * session's highest and lowest, and saves the last valid reading when the measurement stops.
 * onStartMeasure resets the session and starts the band. onGetMeasureResult updates the views on
 * the UI thread. onStopMeasure stops the band and then calls saveData, which writes one
 * TempDataTable row and notifies REFRESH_TEMP observers.
 */
package com.app.cy.common.main.health.activity.temp;

import com.app.cy.common.main.health.activity.base.BaseMeasureActivity;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.database.temp.TempDataTable;
import com.app.cy.mtkwatch.database.temp.TempServiceImpl;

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

public class TempMeasureActivity extends BaseMeasureActivity {

    @Override
    protected int onMeasureType() {
        return 3;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * Valid readings of the current session, used for the top and bottom values; lastValue stays 0
     * until a valid reading arrives.
     */
    private List<Float> values = new ArrayList<>();
    private float lastValue = 0;

    @Override
    protected void onStartMeasure() {
        values.clear();
        lastValue = 0;
        tv_measure_value.setText("--");
        tv_measure_value_top.setText("--");
        tv_measure_value_bottom.setText("--");
        WristbandCommandManager.startMeasure(
                new WristbandMeasureType(WristbandHealthEnum.TEMP));
    }

    @Override
    protected void onStopMeasure() {
        WristbandCommandManager.stopMeasure(
                new WristbandMeasureType(WristbandHealthEnum.TEMP));
        saveData();
    }


    private void saveData() {
        // With no valid reading in the session, nothing is stored and no refresh is sent.
        if (lastValue > 0) {
            TempDataTable temp = new TempDataTable();
            long currentTimeMillis = System.currentTimeMillis();
            // Stored in seconds; the history screen multiplies by 1000 and also slices
            // dateTimeStr, so both formats must stay as written here.
            temp.setDate(currentTimeMillis / 1000);
            temp.setDateTimeStr(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(currentTimeMillis));
            temp.setUid(UserUtil.getUid());
            temp.setNumber("" + lastValue);
            temp.setType(0);
            // Two saves in the same second for the same user and type produce the same dataId.
            temp.setDataId(temp.getDateTimeStr() + "_" + temp.getUid() + "_" + temp.getType());
            TempServiceImpl.getInstance().saveData(temp);
            ObjObserver.getInstance().notifyObj(ObjType.REFRESH_TEMP);
        }
    }

    @Override
    protected void onGetMeasureResult(WristbandMeasureResult wristbandMeasureResult) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only readings flagged as right and above zero update the display and the session
                // list.
                if (wristbandMeasureResult.isRightData() && wristbandMeasureResult.getTemp() > 0) {
                    lastValue = wristbandMeasureResult.getTemp();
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
