/*
 * Lets the user pick the watch's time format, distance unit and temperature unit. Time format and
 * distance share one TimeUnitUserBean, and temperature has its own WeatherSwitcnBean; initView
 * loads both from shared preferences or creates them when nothing is saved. Each picker writes the
 * chosen option into its bean, sends the whole bean to the watch through WristbandCommandManager
 * and saves it. All three pickers reuse a single SinglePickerDialog, and each replaces its select
 * callback before showing it.
 */
package com.app.cy.common.main.device.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.cy.common.base.TitleSubActivity;
import com.app.cy.common.sp.SharedPrefereceTempSwitch;
import com.app.cy.common.sp.SharedPrefereceUnitUser;
import com.app.cy.common.views.PickerBuilderUtils;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.sp.bean.TimeUnitUserBean;
import com.app.cy.mtkwatch.sp.bean.WeatherSwitcnBean;

import pack.common.cy.dialog.SinglePickerDialog;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;
import pack.common.cy.utils.TimeUtils;

import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

public class UnitSetActivity extends TitleSubActivity {

    @BindView(R.id.tv_unit_time)
    TextView tv_unit_time;
    @BindView(R.id.tv_unit_temp)
    TextView tv_unit_temp;
    @BindView(R.id.tv_unit_distance)
    TextView tv_unit_distance;

    @Override
    protected int loadLayout() {
        return R.layout.activity_device_unit_set;
    }

    /**
     * Created by whichever picker opens first and cancelled in onDestroy.
     */
    private SinglePickerDialog singlePickerDialog = null;

    @Override
    protected void initView() {
        super.initView();
        subTitleBar.setText(pack.common.cy.R.string.unit_setting);
        sv_sub_state.setVisibility(View.INVISIBLE);
        timeUnitUserBean = SharedPrefereceUnitUser.read();
        // With nothing saved, the time format starts from TimeUtils.isTime24(), and the other
        // units keep the beans' defaults.
        if (timeUnitUserBean == null) {
            timeUnitUserBean = new TimeUnitUserBean();
            timeUnitUserBean.setTime24(TimeUtils.isTime24());
        }

        weatherSwitcnBean = SharedPrefereceTempSwitch.read();
        if (weatherSwitcnBean == null) {
            weatherSwitcnBean = new WeatherSwitcnBean();
        }

        tv_unit_time.setText(timeUnitUserBean.isTime24() ? pack.common.cy.R.string.time_24 : pack.common.cy.R.string.time_12);
        tv_unit_distance.setText(timeUnitUserBean.isUnitCN() ? pack.common.cy.R.string.unit_cn : pack.common.cy.R.string.unit_en);
        tv_unit_temp.setText(weatherSwitcnBean.isUnitC() ? pack.common.cy.R.string.temp_c : pack.common.cy.R.string.temp_f);


    }

    @OnClick({R.id.item_unit_time, R.id.item_unit_temp, R.id.item_unit_distance})
    void click(View v) {
        switch (v.getId()) {
            case R.id.item_unit_time:
                pickerUnitTime();
                break;
            case R.id.item_unit_temp:
                pickerUnitTemp();
                break;
            case R.id.item_unit_distance:
                pickerUnitDistance();
                break;
        }
    }

    /**
     * Hold the current choices; every picker edit changes these objects and saves them whole.
     */
    private TimeUnitUserBean timeUnitUserBean;
    private WeatherSwitcnBean weatherSwitcnBean;

    private void pickerUnitTime() {
        String[] unit_time = PickerBuilderUtils.getUnitTime();
        if (singlePickerDialog == null) {
            singlePickerDialog = new SinglePickerDialog(this);
        }
        singlePickerDialog.setOnSelectCallback(new SinglePickerDialog.OnSelectCallback() {
            @Override
            public void onSelect(int which, String txt) {
                tv_unit_time.setText(txt);
                // Index 1 means 24-hour, matching the preselected index below, so a 24-hour
                // setting reopens the picker on entry 1.
                timeUnitUserBean.setTime24(which == 1);
                setUnitTime();
            }
        });
        singlePickerDialog
                .title(pack.common.cy.R.string.unit_time)
                .select(unit_time, timeUnitUserBean.isTime24() ? 1 : 0);
    }

    private void pickerUnitDistance() {
        if (singlePickerDialog == null) {
            singlePickerDialog = new SinglePickerDialog(this);
        }
        singlePickerDialog.setOnSelectCallback(new SinglePickerDialog.OnSelectCallback() {
            @Override
            public void onSelect(int which, String txt) {
                tv_unit_distance.setText(txt);
                // Index 0 is the CN distance unit. Distance lives in the time bean, so setUnitTime
                // sends and saves it; REFRESH_UNIT then notifies observers of the change.
                timeUnitUserBean.setUnitCN(which == 0);
                setUnitTime();
                ObjObserver.getInstance().notifyObj(ObjType.REFRESH_UNIT);
            }
        });
        singlePickerDialog
                .title(pack.common.cy.R.string.unit_distance)
                .select(PickerBuilderUtils.getUnitDistance(), !timeUnitUserBean.isUnitCN() ? 1 : 0);
    }


    private void pickerUnitTemp() {
        if (singlePickerDialog == null) {
            singlePickerDialog = new SinglePickerDialog(this);
        }
        singlePickerDialog.setOnSelectCallback(new SinglePickerDialog.OnSelectCallback() {
            @Override
            public void onSelect(int which, String txt) {
                tv_unit_temp.setText(txt);
                // Index 0 means Celsius, mirrored by the preselected index below.
                weatherSwitcnBean.setUnitC(which == 0);
                setTemp();
            }
        });
        singlePickerDialog
                .title(pack.common.cy.R.string.unit_temp)
                .select(PickerBuilderUtils.getUnitTemp(), !weatherSwitcnBean.isUnitC() ? 1 : 0);
    }

    private void setUnitTime() {
        // The watch is told first and the bean is saved afterwards; a time or a distance change
        // both resend the other field as currently held.
        WristbandCommandManager.setTimeUnitUser(TimeUnitUserBean.mapping(timeUnitUserBean));
        SharedPrefereceUnitUser.save(timeUnitUserBean);
    }

    private void setTemp() {
        WristbandCommandManager.setWeatherSwitch(WeatherSwitcnBean.mapping(weatherSwitcnBean));
        SharedPrefereceTempSwitch.save(weatherSwitcnBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (singlePickerDialog != null) {
            // Cancels a dialog that may still be open, so it does not outlive the activity.
            singlePickerDialog.cancel();
            singlePickerDialog = null;
        }
    }
}
