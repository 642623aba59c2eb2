/*
 * Edits one alarm clock received as the "clock" Serializable extra and returns the edited
 * ClockBean as the "clock" result extra. initView fills the hour and minute pickers from the bean,
 * plus the AM/PM picker in 12-hour mode. The save button copies the picker values back through
 * getSelect24 or getSelect12, then checks the week cycle with judgeClockEnable before finishing
 * with RESULT_OK. clockBean is the shared state: the enable switch, the repeat dialog and the save
 * button all write into it. getSelect12 and select12 must stay inverse to each other and to the
 * labels built in initValue12.
 */
package com.app.cy.common.main.device.activity.clock;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.sp.bean.ClockBean;
import com.app.cy.mtkwatch.utils.ClockUtils;
import com.github.iielse.switchbutton.SwitchView;

import java.util.Locale;

import pack.common.cy.dialog.WeekRepeatDialog;
import pack.common.cy.utils.TimeUtils;

import sdk.cy.part_sdk.manager.core.BtManager;

public class ClockEditActivity extends TitleActivity {

    @BindView(R.id.sv_clock_enable) SwitchView sv_clock_enable;
    @BindView(R.id.tv_clock_name) TextView tv_clock_name;
    @BindView(R.id.tv_clock_repeat) TextView tv_clock_repeat;

    private NumberPickerView npv_hour, npv_minute, npv_ampm;
    /**
     * Created on first use and then reused, so each later call to pickerWeekRepeat only replaces
     * its callback.
     */
    WeekRepeatDialog weekRepeatDialog = null;
    private ClockBean clockBean;

    @Override
    protected int loadLayout() {
        return R.layout.activity_device_clock_edit;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(pack.common.cy.R.string.edit_clock);
        titleBar.setRightImage(R.mipmap.ico_clock_save);
        // Must be set before anything below reads clockBean; a missing extra leaves it null and
        // the later calls on it throw.
        clockBean = (ClockBean) getIntent().getSerializableExtra("clock");
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pickers are read into clockBean before the check, so the enable flag being
                // judged is the switch's current state.
                if (TimeUtils.isTime24()) {
                    getSelect24();
                } else {
                    getSelect12();
                }
                // When the check fails the activity stays open and the repeat dialog is shown;
                // passing false means cancelling that dialog leaves the enable flag as it is.
                if (judgeClockEnable(clockBean.getCycle())) {
                    setResult(RESULT_OK, new Intent().putExtra("clock", clockBean));
                    finish();
                } else {
                    pickerWeekRepeat(false);
                    showMsg(pack.common.cy.R.string.pls_select_once_day);
                }
            }
        });
        npv_hour = findViewById(R.id.npv_hour);
        npv_minute = findViewById(R.id.npv_minute);
        npv_ampm = findViewById(R.id.npv_ampm);
        // In 12-hour mode index 10 shows "11" and index 11 shows "12", so stepping across that
        // pair flips AM/PM, as a clock does at noon or midnight. Wrapping between "12" and "01"
        // (indices 11 and 0) does not flip it.
        if (!TimeUtils.isTime24()) {
            npv_hour.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                    if ((oldVal == 10 && newVal == 11) || (oldVal == 11 && newVal == 10)) {
                        if (npv_ampm.getValue() == 0) {
                            npv_ampm.setValue(1);
                        } else {
                            npv_ampm.setValue(0);
                        }
                    }
                }
            });
        }
        sv_clock_enable.setOpened(clockBean.isEnable());
        tv_clock_repeat.setText(ClockUtils.getWeekRepeatModeName(clockBean.getCycle()));
        // The ranges must be set up by initValue before select places the stored time, because
        // setValue picks an index inside those ranges.
        if (TimeUtils.isTime24()) {
            initValue24();
            select24(clockBean.getHour(), clockBean.getMinute());
        } else {
            initValue12();
            select12(clockBean.getHour(), clockBean.getMinute());
        }
        // The bean's flag follows the switch at once. Turning the switch on with no valid day
        // opens the repeat dialog with true, so cancelling the dialog turns both the switch and
        // the flag back off.
        sv_clock_enable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clockBean.setEnable(sv_clock_enable.isOpened());
                if (sv_clock_enable.isOpened()) {
                    if (!judgeClockEnable(clockBean.getCycle())) {
                        pickerWeekRepeat(true);
                        showMsg(pack.common.cy.R.string.pls_select_once_day);
                    }
                }
            }
        });
    }

    private void getSelect24() {
        int hour = npv_hour.getValue();
        int minute = npv_minute.getValue();
        clockBean.setHour(hour);
        clockBean.setMinute(minute);
        clockBean.setEnable(sv_clock_enable.isOpened());
    }

    /**
     * Converts picker indices to an hour from 0 to 23. Index 11 is "12": AM gives 0 and PM gives
     * 12. Every other index is one less than the hour it shows, e.g. index 2 ("03") with PM gives
     * 2 + 12 + 1 = 15.
     */
    private void getSelect12() {
        int ampm = npv_ampm.getValue();
        int hour = npv_hour.getValue();
        int minute = npv_minute.getValue();
        if (hour == 11) {
            if (ampm == 0) {
                hour = 0;
            } else {
                hour = 12;
            }
        } else {
            if (ampm == 1) {
                hour += 12;
            }
            hour++;
        }
        clockBean.setHour(hour);
        clockBean.setMinute(minute);
        clockBean.setEnable(sv_clock_enable.isOpened());
    }

    /**
     * Inverse of getSelect12: hour 0 goes to "12" AM and hour 12 to "12" PM. Hour 15 becomes 3,
     * which is index 2 with PM. Expects hour in 0–23 and minute in 0–59.
     */
    public void select12(int hour, int minute) {
        if (hour == 0) {
            npv_hour.setValue(11);
            npv_ampm.setValue(0);
        } else if (hour == 12) {
            npv_hour.setValue(11);
            npv_ampm.setValue(1);
        } else if (hour < 12) {
            npv_hour.setValue(hour - 1);
            npv_ampm.setValue(0);
        } else {
            hour -= 12;
            npv_hour.setValue(hour - 1);
            npv_ampm.setValue(1);
        }
        npv_minute.setValue(minute);
    }

    /**
     * In 24-hour mode the picker index equals the hour and the minute, so no conversion is needed.
     */
    public void select24(int hour, int minute) {
        npv_hour.setValue(hour);
        npv_minute.setValue(minute);
    }

    /**
     * Index i shows i + 1, so the hour wheel reads "01" to "12". The AM/PM wheel does not wrap, so
     * its only values are 0 (AM) and 1 (PM).
     */
    private void initValue12() {
        npv_ampm.setVisibility(View.VISIBLE);
        final String[] hours = new String[12];
        for (int i = 0; i < hours.length; i++) {
            hours[i] = String.format(Locale.US, "%02d", (i + 1));
        }
        npv_hour.setDisplayedValues(hours);
        npv_hour.setMinValue(0);
        npv_hour.setWrapSelectorWheel(true);
        npv_hour.setMaxValue(hours.length - 1);
        final String[] minutes = new String[60];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = String.format(Locale.US, "%02d", i);
        }
        npv_minute.setDisplayedValues(minutes);
        npv_minute.setMinValue(0);
        npv_minute.setWrapSelectorWheel(true);
        npv_minute.setMaxValue(minutes.length - 1);
        final String[] ampmStrings = new String[2];
        {
            ampmStrings[0] = "AM";
            ampmStrings[1] = "PM";
        }
        npv_ampm.setDisplayedValues(ampmStrings);
        npv_ampm.setMinValue(0);
        npv_ampm.setWrapSelectorWheel(false);
        npv_ampm.setMaxValue(ampmStrings.length - 1);
    }

    /**
     * Hides the AM/PM wheel and labels hours "00" to "23", with each index equal to the value it
     * shows.
     */
    private void initValue24() {
        npv_ampm.setVisibility(View.GONE);
        final String[] hours = new String[24];
        for (int i = 0; i < hours.length; i++) {
            hours[i] = String.format(Locale.US, "%02d", i);
        }
        npv_hour.setDisplayedValues(hours);
        npv_hour.setMinValue(0);
        npv_hour.setWrapSelectorWheel(true);
        npv_hour.setMaxValue(hours.length - 1);
        final String[] minutes = new String[60];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = String.format(Locale.US, "%02d", i);
        }
        npv_minute.setDisplayedValues(minutes);
        npv_minute.setMinValue(0);
        npv_minute.setWrapSelectorWheel(true);
        npv_minute.setMaxValue(minutes.length - 1);
    }

    @OnClick({R.id.rl_item_tag, R.id.rl_item_repeat})
    void click(View v) {
        switch (v.getId()) {
            case R.id.rl_item_repeat:
                pickerWeekRepeat(false);
                break;
            case R.id.rl_item_tag:
                pickerNickName();
                break;
        }
    }

    private void pickerNickName() {

    }

    /**
     * Reopens the shared dialog with the bean's current cycle. A chosen cycle is stored and shown
     * only if judgeClockEnable accepts it; otherwise the dialog stays open and a prompt is shown.
     */
    private void pickerWeekRepeat(final boolean isCancelDialogSetClockDisable) {
        if (null == weekRepeatDialog) {
            weekRepeatDialog = new WeekRepeatDialog(this);
        }
        weekRepeatDialog.setOnSelectCallback(new WeekRepeatDialog.OnSelectCallback() {
            @Override
            public void onGetWeekRepeat(boolean[] cycle) {
                if (judgeClockEnable(cycle)) {
                    weekRepeatDialog.dismiss();
                    clockBean.setCycle(cycle);
                    tv_clock_repeat.setText(ClockUtils.getWeekRepeatModeName(clockBean.getCycle()));
                } else {
                    showMsg(pack.common.cy.R.string.pls_select_once_day);
                }
            }

            @Override
            public void onCancel() {
                if (isCancelDialogSetClockDisable) {
                    clockBean.setEnable(false);
                    sv_clock_enable.setOpened(false);
                }
            }
        });
        weekRepeatDialog.withWeekRepeat(clockBean.getCycle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and released in onDestroy, which ties the Bluetooth connection callback
        // to this activity.
        BtManager.getInstance().registerConnCallback(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BtManager.getInstance().unRegisterConnCallback(this);
    }

    /**
     * Rejects only an enabled clock on a device for which SpMap.isFitWinnerDev is true and whose
     * cycle has no day selected according to ClockUtils.isSelectDay. A disabled clock, or any
     * other device, passes.
     */
    private boolean judgeClockEnable(boolean[] cycle) {
        if (clockBean.isEnable() && SpMap.isFitWinnerDev() && !ClockUtils.isSelectDay(cycle)) {
            return false;
        }
        return true;
    }
}
