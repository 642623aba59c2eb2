/*
 * Edits the watch's do-not-disturb period: the screen loads the phone's saved NotRemindBean or a
 * fresh one, shows it, then calls WristbandCommandManager.getNotRemind; every switch toggle or
 * picked time changes the bean, redraws, then sends it to the watch and saves it. The time picker
 * follows the phone's 12 or 24 hour setting.
 */
package com.app.cy.common.main.device.activity;

import android.view.View;
import android.widget.TextView;

import com.app.cy.common.base.TitleSubActivity;
import com.app.cy.common.sp.SharedPrefereceNotRemind;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.sp.bean.NotRemindBean;

import pack.common.cy.dialog.Time12PickerDialog;
import pack.common.cy.dialog.Time24PickerDialog;
import pack.common.cy.utils.TimeUtils;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

/**
 * Do-not-disturb: the switch and the start and end times, sent to the watch and kept on the
 * phone at each change, like the long-sit reminder.
 */
public class NotRemindActivity extends TitleSubActivity {

    private TextView tv_not_remind_start;
    private TextView tv_not_remind_end;

    /**
     * The one bean every change writes into; it is never null after initView.
     */
    private NotRemindBean notRemindBean;

    /**
     * Each dialog is created on first use, reused after, and cancelled in onDestroy.
     */
    private Time24PickerDialog time24PickerDialog = null;
    private Time12PickerDialog time12PickerDialog = null;

    @Override
    protected int loadLayout() {
        return R.layout.activity_device_not_remind;
    }

    @Override
    protected void initView() {
        super.initView();
        subTitleBar.setText(R.string.not_remind);
        tv_not_remind_start = findViewById(R.id.tv_not_remind_start);
        tv_not_remind_end = findViewById(R.id.tv_not_remind_end);

        // Nothing saved yet gives a bean with its default values.
        notRemindBean = SharedPrefereceNotRemind.read();
        if (notRemindBean == null) {
            notRemindBean = new NotRemindBean();
        }
        // Drawn from the saved copy before the getNotRemind call, so the screen is filled at once.
        updateShow();
        WristbandCommandManager.getNotRemind();

        sv_sub_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notRemindBean.setEnable(sv_sub_state.isOpened());
                setData();
            }
        });
        findViewById(R.id.rl_item_start).setOnClickListener(v -> picker(true));
        findViewById(R.id.rl_item_end).setOnClickListener(v -> picker(false));
    }

    private void updateShow() {
        sv_sub_state.setOpened(notRemindBean.isEnable());
        TimeUtils.showTime(tv_not_remind_start, notRemindBean.getStartHour(), notRemindBean.getStartMinute());
        TimeUtils.showTime(tv_not_remind_end, notRemindBean.getEndHour(), notRemindBean.getEndMinute());
    }

    private void onPicked(boolean start, int hour, int minute) {
        if (start) {
            notRemindBean.setStartHour(hour);
            notRemindBean.setStartMinute(minute);
        } else {
            notRemindBean.setEndHour(hour);
            notRemindBean.setEndMinute(minute);
        }
        updateShow();
        setData();
    }

    private void picker(boolean start) {
        // E.g. tapping the start row presets the picker to the saved start time and titles it with
        // the start string.
        int hour = start ? notRemindBean.getStartHour() : notRemindBean.getEndHour();
        int minute = start ? notRemindBean.getStartMinute() : notRemindBean.getEndMinute();
        int title = start ? pack.common.cy.R.string.time_start : pack.common.cy.R.string.time_end;
        if (TimeUtils.isTime24()) {
            if (time24PickerDialog == null) time24PickerDialog = new Time24PickerDialog(this);
            // The callback is set again on every open because it captures which row was tapped; a
            // reused dialog would otherwise still write to the other time.
            time24PickerDialog.setOnSelectCallback((h, m) -> onPicked(start, h, m));
            time24PickerDialog.title(title).select(hour, minute);
        } else {
            if (time12PickerDialog == null) time12PickerDialog = new Time12PickerDialog(this);
            time12PickerDialog.setOnSelectCallback((h, m) -> onPicked(start, h, m));
            time12PickerDialog.title(title).select(hour, minute);
        }
    }

    private void setData() {
        // Sent to the watch first, then saved on the phone, on every change.
        WristbandCommandManager.setNotRemind(NotRemindBean.mapping(notRemindBean));
        SharedPrefereceNotRemind.save(notRemindBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the dialogs keeps an open one from outliving the activity's window.
        if (time12PickerDialog != null) {
            time12PickerDialog.cancel();
            time12PickerDialog = null;
        }
        if (time24PickerDialog != null) {
            time24PickerDialog.cancel();
            time24PickerDialog = null;
        }
    }
}
