/*
 * Runs a blood-pressure measurement on the wristband and saves the first valid result.
 * onStartMeasure clears the held values and the display, then sends a BP start command.
 * onGetMeasureResult keeps the first reading whose high and low values are both positive, shows
 * it, and calls stopCode. stopCode goes through onStopMeasure, which stops the band, saves the
 * reading, and resets the button, and then fills the progress view and reloads the recent data.
 * lastValueH, lastValueL and isReceiveData carry state between these steps, and each start resets
 * them.
 */
package com.app.cy.common.main.health.activity.bp;

import com.app.cy.common.main.health.activity.base.BaseMeasureActivity;
import com.app.cy.common.sp.SharedPrefereceFunction;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.database.blood.BloodDataTable;
import com.app.cy.mtkwatch.database.blood.BloodServiceImpl;
import com.app.cy.mtkwatch.sp.bean.FunctionBean;

import java.text.SimpleDateFormat;
import java.util.Locale;

import pack.common.cy.R;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;

import sdk.cy.part_data.data.wristband.measure.WristbandMeasureResult;
import sdk.cy.part_data.data.wristband.measure.WristbandMeasureType;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

public class BPMeasureActivity extends BaseMeasureActivity {
    /**
     * High and low values of the accepted reading. 0 means nothing has been received, and saveData
     * skips saving while either value is 0.
     */
    private int lastValueH = 0;
    private int lastValueL = 0;

    /**
     * Set when the first valid reading is taken. Later results in the same session are ignored
     * until the next start or stop clears it.
     */
    private boolean isReceiveData = false;

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void onStartMeasure() {
        // Cleared before starting, so a stop that comes before any valid result saves nothing.
        lastValueH = 0;
        lastValueL = 0;
        tv_measure_value.setText("--/--");
        tv_measure_value_top.setText("--");
        tv_measure_value_bottom.setText("--");
        isReceiveData = false;
        //开始测试
        WristbandCommandManager.startMeasure(new WristbandMeasureType(WristbandHealthEnum.BP));
    }

    @Override
    protected void onStopMeasure() {
        //停止测试
        WristbandCommandManager.stopMeasure(new WristbandMeasureType(WristbandHealthEnum.BP));

        // Runs on every stop, both a user stop and one reached through stopCode. saveData itself
        // does nothing when no reading is held.
        saveData();
        stopAnimation();
        isMeasure = false;
        btn_measure.setText(R.string.measure_start);

        isReceiveData = false;
    }


    /**
     * 保存血压数据
     */
    private void saveData() {
        // Both values must be positive. A reading with only one value is discarded.
        if (lastValueH > 0 && lastValueL > 0) {
            BloodDataTable bloodDataTable = new BloodDataTable();
            long currT = System.currentTimeMillis();
            // The record time is stored in seconds, so 12345678 ms becomes 12345.
            bloodDataTable.setDate(currT / 1000);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            bloodDataTable.setDateTimeStr(sdf.format(currT));
            bloodDataTable.setUid(UserUtil.getUid());
            bloodDataTable.setBpH(lastValueH + "");
            bloodDataTable.setBpL(lastValueL + "");
            bloodDataTable.setType(0);
            // The id is "<time string>_<uid>_0". Two saves by the same user within the same second
            // produce the same id.
            bloodDataTable.setDataId(bloodDataTable.getDateTimeStr() + "_" + bloodDataTable.getUid() + "_" + bloodDataTable.getType());
            BloodServiceImpl.getInstance().save(bloodDataTable);
            // Tells observers registered for REFRESH_BP that a new record was written.
            ObjObserver.getInstance().notifyObj(ObjType.REFRESH_BP);
        }
    }

    @Override
    protected void onGetMeasureResult(WristbandMeasureResult wristbandMeasureResult) {

        // Moved onto the UI thread because this block sets text views and posts to the handler.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (wristbandMeasureResult.isRightData()) {
                    if (wristbandMeasureResult.getBpH() > 0 && wristbandMeasureResult.getBpL() > 0) {
                        if (!isReceiveData) {
                            lastValueH = wristbandMeasureResult.getBpH();
                            lastValueL = wristbandMeasureResult.getBpL();
                            isReceiveData = true;
                            FunctionBean functionBean = SharedPrefereceFunction.read();
                            // When the stored device platform is 2, the reading is shown and the
                            // session stops at once. For any other platform, or when no settings
                            // are stored, the display and stop wait 10 seconds (10 * 1000 ms).
                            if (functionBean != null && functionBean.getDevicePlatform() == 2) {
                                tv_measure_value.setText(lastValueH + "/" + lastValueL);
                                tv_measure_value_top.setText(lastValueH + "");
                                tv_measure_value_bottom.setText(lastValueL + "");
                                stopCode();
                            } else {
                                // Pending callbacks are cleared first, so only this delayed
                                // display-and-stop remains queued.
                                handler.removeCallbacksAndMessages(null);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv_measure_value.setText(lastValueH + "/" + lastValueL);
                                        tv_measure_value_top.setText(lastValueH + "");
                                        tv_measure_value_bottom.setText(lastValueL + "");
                                        stopCode();
                                    }
                                }, 10 * 1000);
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * 最后停止执行的代码
     */
    private void stopCode() {
        // The stop and save happen first. The progress view is then set to 1 and updateLast7Data
        // runs after the new record has been saved.
        onStopMeasure();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        cv_progress.updateProgress(1);
        updateLast7Data();
    }

    @Override
    protected int onMeasureType() {
        // Measure type code for this screen is 2; the heart-rate history screen returns 0.
        return 2;
    }
}
