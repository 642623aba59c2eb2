/*
 * Lets the user edit the watch's long-sit reminder: on/off, start time, end time and reminder
 * interval in minutes. initView loads the saved settings (or a fresh bean), shows them, and issues
 * a read command to the device. Each click handler opens a picker whose callback writes the chosen
 * value into the shared longsitBean, then calls updateShow to refresh the labels and setData to
 * push the whole bean to the wristband and save it locally. The start and end handlers share one
 * picker dialog per clock format, and onDestroy cancels whichever dialogs were created.
 */
package com.app.cy.common.main.device.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.cy.common.base.TitleSubActivity;
import com.app.cy.common.sp.SharedPrefereceLongsit;
import com.app.cy.common.views.PickerBuilderUtils;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.sp.bean.LongsitBean;

import pack.common.cy.dialog.SinglePickerDialog;
import pack.common.cy.dialog.Time12PickerDialog;
import pack.common.cy.dialog.Time24PickerDialog;
import pack.common.cy.utils.TimeUtils;

import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

public class LongSitActivity extends TitleSubActivity {
    @BindView(R.id.tv_longsit_end)
    TextView tv_longsit_end;

    @BindView(R.id.tv_longsit_start)
    TextView tv_longsit_start;

    @BindView(R.id.tv_longsit_space)
    TextView tv_longsit_space;

    /**
     * The single in-memory copy of the settings; every picker callback and the toggle change it,
     * and setData always sends and saves all of its fields together.
     */
    private LongsitBean longsitBean;

    /**
     * Dialogs are created lazily on first use and reused afterwards, so each handler re-registers
     * its callback before showing them.
     */
    private SinglePickerDialog singlePickerDialog = null;

    Time24PickerDialog time24PickerDialog = null;
    Time12PickerDialog time12PickerDialog = null;

    @Override
    protected int loadLayout() {
        return R.layout.activity_device_long_sit;
    }

    @Override
    protected void initView() {
        super.initView();
        subTitleBar.setText(pack.common.cy.R.string.long_sit);

        // With nothing saved yet, a new bean supplies whatever defaults LongsitBean gives, so
        // updateShow never sees null.
        longsitBean = SharedPrefereceLongsit.read();
        if (longsitBean == null) {
            longsitBean = new LongsitBean();
        }

        updateShow();

        // The screen first shows the locally saved values; this only sends a read request to the
        // device and does not itself change longsitBean.
        WristbandCommandManager.getDeviceLongSit();

        // The listener reads the switch's state after the click, so the bean stores the state the
        // user just set; no updateShow call is needed because the switch already shows it.
        sv_sub_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                longsitBean.setEnable(sv_sub_state.isOpened());
                setData();
            }
        });
    }

    /**
     * Copies every field of longsitBean into the views; an interval of 30 displays as "30 "
     * followed by the localized minute string. TimeUtils formats the start and end times.
     */
    private void updateShow() {
        sv_sub_state.setOpened(longsitBean.isEnable());
        tv_longsit_space.setText(longsitBean.getRemindInterval() + " " + getResources().getString(pack.common.cy.R.string.minute));

        TimeUtils.showTime(tv_longsit_start, longsitBean.getStartHour(), longsitBean.getStartMinute());
        TimeUtils.showTime(tv_longsit_end, longsitBean.getEndHour(), longsitBean.getEndMinute());
    }

    @OnClick({
            R.id.rl_item_end,
            R.id.rl_item_space,
            R.id.rl_item_start,
    })
    void click(View v) {
        switch (v.getId()) {
            case R.id.rl_item_end:
                pickerEnd();
                break;

            case R.id.rl_item_space:
                pickerSpace();
                break;

            case R.id.rl_item_start:
                pickerStart();
                break;
        }
    }

    /**
     * The current interval is turned into a string so the dialog can preselect it among the option
     * strings. The option list comes from PickerBuilderUtils and depends on whether the current
     * interval equals 45.
     */
    private void pickerSpace() {
        String space = "" + longsitBean.getRemindInterval();

        if (singlePickerDialog == null) {
            singlePickerDialog = new SinglePickerDialog(this);
        }
        singlePickerDialog.setOnSelectCallback(new SinglePickerDialog.OnSelectCallback() {
            @Override
            public void onSelect(int which, String value) {
                // The picker returns its choice as a string, so "45" becomes the int 45 before
                // being stored.
                longsitBean.setRemindInterval(Integer.valueOf(value));
                updateShow();
                setData();
            }
        });

        singlePickerDialog.title(pack.common.cy.R.string.time_space)
                .select(PickerBuilderUtils.getLongSitSpace(longsitBean.getRemindInterval() == 45), space)
                .label(pack.common.cy.R.string.minute);
    }

    /**
     * Chooses the 24-hour or 12-hour picker from the time-format setting each time it is opened.
     * Both branches store hour and minute the same way; any 12-hour conversion is left to
     * Time12PickerDialog.
     */
    private void pickerStart() {
        if (TimeUtils.isTime24()) {
            if (time24PickerDialog == null) time24PickerDialog = new Time24PickerDialog(this);
            // The dialog is shared with pickerEnd, so the callback must be replaced here;
            // otherwise a selection could overwrite the end time instead of the start time.
            time24PickerDialog.setOnSelectCallback(new Time24PickerDialog.OnSelectCallback() {
                @Override
                public void onSelect(int hour, int minute) {
                    longsitBean.setStartHour(hour);
                    longsitBean.setStartMinute(minute);
                    updateShow();
                    setData();
                }
            });
            time24PickerDialog.title(pack.common.cy.R.string.time_start).select(longsitBean.getStartHour(), longsitBean.getStartMinute());
        } else {
            if (time12PickerDialog == null) time12PickerDialog = new Time12PickerDialog(this);
            time12PickerDialog.setOnSelectCallback(new Time12PickerDialog.OnSelectCallback() {
                @Override
                public void onSelect(int hour, int minute) {
                    longsitBean.setStartHour(hour);
                    longsitBean.setStartMinute(minute);
                    updateShow();
                    setData();
                }
            });
            time12PickerDialog.title(pack.common.cy.R.string.time_start).select(longsitBean.getStartHour(), longsitBean.getStartMinute());
        }
    }

    /**
     * Mirrors pickerStart but writes the end fields; it sets its own callback on the shared dialog
     * for the same reason.
     */
    private void pickerEnd() {
        if (TimeUtils.isTime24()) {
            if (time24PickerDialog == null) time24PickerDialog = new Time24PickerDialog(this);
            time24PickerDialog.setOnSelectCallback(new Time24PickerDialog.OnSelectCallback() {
                @Override
                public void onSelect(int hour, int minute) {
                    longsitBean.setEndHour(hour);
                    longsitBean.setEndMinute(minute);
                    updateShow();
                    setData();
                }
            });
            time24PickerDialog.title(pack.common.cy.R.string.time_end).select(longsitBean.getEndHour(), longsitBean.getEndMinute());
        } else {
            if (time12PickerDialog == null) time12PickerDialog = new Time12PickerDialog(this);
            time12PickerDialog.setOnSelectCallback(new Time12PickerDialog.OnSelectCallback() {
                @Override
                public void onSelect(int hour, int minute) {
                    longsitBean.setEndHour(hour);
                    longsitBean.setEndMinute(minute);
                    updateShow();
                    setData();
                }
            });
            time12PickerDialog.title(pack.common.cy.R.string.time_end).select(longsitBean.getEndHour(), longsitBean.getEndMinute());
        }
    }

    /**
     * Called after every change: LongsitBean.mapping converts the bean into the form that
     * setDeviceLongSit takes, the command goes to the wristband, and the same bean is then saved
     * so the next initView reloads it.
     */
    private void setData() {
        WristbandCommandManager.setDeviceLongSit(LongsitBean.mapping(longsitBean));
        SharedPrefereceLongsit.save(longsitBean);
    }

    /**
     * Cancels and drops any dialog that was ever created, so none outlives the activity; the null
     * checks cover dialogs that were never opened.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (time12PickerDialog != null) {
            time12PickerDialog.cancel();
            time12PickerDialog = null;
        }

        if (time24PickerDialog != null) {
            time24PickerDialog.cancel();
            time24PickerDialog = null;
        }

        if (singlePickerDialog != null) {
            singlePickerDialog.cancel();
            singlePickerDialog = null;
        }
    }
}
