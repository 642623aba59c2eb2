/*
 * Shows the device's five alarm slots, loaded from SharedPrefereceClock. setClock pushes every
 * change both to the watch, through WristbandCommandManager.setClock, and back to storage. Tapping
 * a row opens ClockEditActivity with the slot's number as the request code, and onActivityResult
 * writes the returned clock into that slot; tapping a switch toggles enable in place. On devices
 * where SpMap.isFitWinnerDev is true, an enabled clock needs at least one repeat day, so a failing
 * toggle opens a non-cancelable week dialog. A GET_DEV_CLOCK observer event reloads the list from
 * storage.
 */
package com.app.cy.common.main.device.activity.clock;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.cy.common.base.TitleSubActivity;
import com.app.cy.common.ble.BleHelper;
import com.app.cy.common.sp.SharedPrefereceClock;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.sp.bean.ClockBean;
import com.app.cy.mtkwatch.utils.ClockUtils;

import java.util.ArrayList;
import java.util.List;

import pack.common.cy.dialog.WeekRepeatDialog;
import pack.common.cy.observer.ObjType;

import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

public class ClockListActivity extends TitleSubActivity {

    @BindView(R.id.rv_clock_list) RecyclerView rv_clock_list;

    private ClockListAdapter clockListAdapter = null;
    /**
     * Backs the adapter. loadClock clears and refills it in place, so the adapter keeps holding
     * the same list object.
     */
    private List<ClockBean> clockList = new ArrayList<>();
    WeekRepeatDialog weekRepeatDialog = null;

    @Override
    protected int loadLayout() {
        return R.layout.activity_device_clock_list;
    }

    @Override
    protected void initView() {
        super.initView();
        subTitleBar.setText(pack.common.cy.R.string.clock_setting);
        sv_sub_state.setVisibility(View.INVISIBLE);
        rv_clock_list.setLayoutManager(new LinearLayoutManager(this));
        clockListAdapter = new ClockListAdapter(this, clockList) {
            @Override
            protected void onTimeEdit(int position, ClockBean data) {

            }

            @Override
            protected void onItemClick(int position, ClockBean data) {
                Intent intent = new Intent(ClockListActivity.this.getActivity(), ClockEditActivity.class);
                intent.putExtra("clock", data);
                // The request code is the clock's number, which onActivityResult uses directly as
                // an index into clockList, so numbers must match positions 0 to 4.
                startActivityForResult(intent, data.getNumber());
            }

            @Override
            protected void onEnableClick(int position, ClockBean data) {
                // The flag is flipped before validation; if the dialog is then cancelled, onCancel
                // sets it back to false and saves.
                data.setEnable(!data.isEnable());
                if (judgeClockEnable(data)) {
                    setClock(position, data);
                    notifyDataSetChanged();
                } else {
                    pickerWeekRepeat(data, position);
                    showMsg(pack.common.cy.R.string.pls_select_once_day);
                }
            }
        };
        rv_clock_list.setAdapter(clockListAdapter);
        loadClock();
        BleHelper.getInstance().startClockData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Relies on requestCode being the slot position set in onItemClick.
            ClockBean oldClock = clockList.get(requestCode);
            ClockBean newClock = (ClockBean) data.getSerializableExtra("clock");
            // An edited clock that differs from the stored one is switched on even if it came back
            // disabled; an unchanged clock keeps its flag.
            if (!ClockUtils.isSameClock(oldClock, newClock) && !newClock.isEnable()) {
                newClock.setEnable(true);
            }
            setClock(requestCode, newClock);
            clockList.set(requestCode, newClock);
            clockListAdapter.notifyDataSetChanged();
        }
    }

    private void setClock(int position, ClockBean clockBean) {
        WristbandCommandManager.setClock(ClockBean.mapping(clockBean));
        SharedPrefereceClock.save(position, clockBean);
    }

    @Override
    public void onObserver(ObjType objType, Object object) {
        super.onObserver(objType, object);
        if (objType == ObjType.GET_DEV_CLOCK) {
            // Posted to the UI thread because loadClock changes the list and notifies the adapter.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadClock();
                }
            });
        }
    }

    /**
     * Always produces exactly five slots; a slot with nothing stored gets a new ClockBean numbered
     * with its index.
     */
    private void loadClock() {
        clockList.clear();
        for (int i = 0; i < 5; i++) {
            ClockBean clock = SharedPrefereceClock.read(i);
            if (null == clock) {
                clock = new ClockBean();
                clock.setNumber(i);
            }
            clockList.add(clock);
        }
        clockListAdapter.notifyDataSetChanged();
    }

    private boolean judgeClockEnable(ClockBean clockBean) {
        if (clockBean.isEnable() && SpMap.isFitWinnerDev() && !ClockUtils.isSelectDay(clockBean.getCycle())) {
            return false;
        }
        return true;
    }

    private void pickerWeekRepeat(final ClockBean clockBean, final int position) {
        if (null == weekRepeatDialog) {
            weekRepeatDialog = new WeekRepeatDialog(this);
        }
        // Back presses and outside touches cannot close the dialog, so it ends only through the
        // select or cancel callbacks.
        weekRepeatDialog.setCancelable(false);
        weekRepeatDialog.setCanceledOnTouchOutside(false);
        weekRepeatDialog.setOnSelectCallback(new WeekRepeatDialog.OnSelectCallback() {
            @Override
            public void onGetWeekRepeat(boolean[] cycle) {
                // Applies the same rule as judgeClockEnable, but to the chosen cycle; the clock
                // here is already enabled, since this dialog opens only after a failed enable
                // toggle.
                if (!SpMap.isFitWinnerDev() || ClockUtils.isSelectDay(cycle)) {
                    weekRepeatDialog.dismiss();
                    clockBean.setCycle(cycle);
                    setClock(position, clockBean);
                    clockListAdapter.notifyDataSetChanged();
                } else {
                    showMsg(pack.common.cy.R.string.pls_select_once_day);
                }
            }

            @Override
            public void onCancel() {
                clockBean.setEnable(false);
                setClock(position, clockBean);
                clockListAdapter.notifyDataSetChanged();
            }
        });
        weekRepeatDialog.withWeekRepeat(clockBean.getCycle());
    }
}
