/*
 * Shows eight drink-water reminder slots in a list and lets the user change each slot's time or
 * switch it on and off. Each slot is read from SharedPrefereceDrink by index, and a fresh
 * DrinkBean for that index is used when nothing is stored. The adapter's row tap and switch tap
 * both end in setData, which sends the slot to the wristband through WristbandCommandManager and
 * then saves it locally under the same index. List position therefore doubles as the storage key.
 * Picker dialogs are created on first use, reused, and cancelled in onDestroy.
 */
package com.app.cy.common.main.device.activity.drink;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.cy.common.base.TitleSubActivity;
import com.app.cy.common.sp.SharedPrefereceDrink;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.sp.bean.DrinkBean;

import java.util.ArrayList;
import java.util.List;

import pack.common.cy.dialog.Time12PickerDialog;
import pack.common.cy.dialog.Time24PickerDialog;
import pack.common.cy.utils.TimeUtils;

import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

public class DrinkActivity extends TitleSubActivity {
    @BindView(R.id.rv_drinkList)
    RecyclerView rv_drinkList;
    private DrinkAdapter drinkAdapter;
    private List<DrinkBean> wristbandDrinkWaterList = new ArrayList();

    @Override
    protected int loadLayout() {
        return R.layout.activity_device_drink;
    }

    @Override
    protected void initView() {
        super.initView();
        subTitleBar.setText(pack.common.cy.R.string.drink_water);
        sv_sub_state.setVisibility(View.INVISIBLE);
        // Slot index i is both the storage key and the DrinkBean index; a slot that was never
        // saved, e.g. slot 3, becomes new DrinkBean(3).
        for (int i = 0; i < 8; i++) {
            DrinkBean data = SharedPrefereceDrink.read(i);
            if (data == null) {
                data = new DrinkBean(i);
            }
            wristbandDrinkWaterList.add(data);
        }
        if (wristbandDrinkWaterList.size() != 8) {
            wristbandDrinkWaterList.clear();
            for (int i = 0; i < 8; i++) {
                wristbandDrinkWaterList.add(new DrinkBean(i));
            }
        }
        rv_drinkList.setLayoutManager(new LinearLayoutManager(this));
        drinkAdapter = new DrinkAdapter(this, wristbandDrinkWaterList) {
            @Override
            protected void onItemClick(DrinkBean drinkBean, int position) {
                pickerTime(drinkBean, position);
            }

            @Override
            protected void onStateClick(DrinkBean drinkBean, int position) {
                // The bean is flipped in place. The adapter has already recoloured the row from
                // the switch, so only the device and local storage still need updating here.
                drinkBean.setEnable(!drinkBean.isEnable());
                setSt(position);
            }
        };
        rv_drinkList.setAdapter(drinkAdapter);
    }

    Time24PickerDialog time24PickerDialog = null;
    Time12PickerDialog time12PickerDialog = null;

    /**
     * Chooses the 24-hour or 12-hour picker from TimeUtils.isTime24. Either way, the chosen hour
     * and minute are written into the tapped bean, the list is redrawn, and the slot is pushed to
     * the device and saved.
     */
    private void pickerTime(DrinkBean drinkBean, int position) {
        if (TimeUtils.isTime24()) {
            if (time24PickerDialog == null) {
                time24PickerDialog = new Time24PickerDialog(DrinkActivity.this);
            }
            // The callback is replaced on every call because the reused dialog must report into
            // the bean that was just tapped, not one from an earlier tap.
            time24PickerDialog.setOnSelectCallback(new Time24PickerDialog.OnSelectCallback() {
                @Override
                public void onSelect(int hour, int minute) {
                    drinkBean.setHour(hour);
                    drinkBean.setMinute(minute);
                    drinkAdapter.notifyDataSetChanged();
                    setData(position);
                }
            });
            time24PickerDialog.title("").select(drinkBean.getHour(), drinkBean.getMinute());
        } else {
            if (time12PickerDialog == null) {
                time12PickerDialog = new Time12PickerDialog(DrinkActivity.this);
            }
            time12PickerDialog.setOnSelectCallback(new Time12PickerDialog.OnSelectCallback() {
                @Override
                public void onSelect(int hour, int minute) {
                    drinkBean.setHour(hour);
                    drinkBean.setMinute(minute);
                    drinkAdapter.notifyDataSetChanged();
                    setData(position);
                }
            });
            time12PickerDialog.title("").select(drinkBean.getHour(), drinkBean.getMinute());
        }
    }

    private void setSt(int postition) {
        setData(postition);
    }

    /**
     * Reads the bean back from the list by position, so the caller must pass the index the adapter
     * reported for that row.
     */
    private void setData(int postition) {
        DrinkBean drinkBean = wristbandDrinkWaterList.get(postition);
        WristbandCommandManager.setDeviceDrinkWater(DrinkBean.mapping(drinkBean));
        SharedPrefereceDrink.save(postition, drinkBean);
    }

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
    }
}
