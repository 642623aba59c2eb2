/*
 * Lets the user view and change the daily step, distance and calorie targets. initView loads the
 * saved TargetBean, or a new one, and fills three labels. Each row tap opens the shared
 * SinglePickerDialog with a callback that updates the label and the bean. setData then sends the
 * target to the wristband and saves it, and an observer event tells other screens to refresh. The
 * bean holds distance in kilometres, and the screen shows it in miles when isDlhCN is false.
 */
package com.app.cy.common.main.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.cy.common.base.TitleSubActivity;
import com.app.cy.common.sp.SharedPrefereceTarget;
import com.app.cy.common.sp.SpMap;
import com.app.cy.common.utils.UnitChangeHelper;
import com.app.cy.common.views.PickerBuilderUtils;
import com.app.cy.mtkwatch.sp.bean.TargetBean;

import pack.common.cy.R;
import pack.common.cy.dialog.SinglePickerDialog;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;

import sdk.cy.part_data.data.wristband.target.WristbandTarget;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

public class TargetActivity extends TitleSubActivity {

    @BindView(com.app.cy.mtkwatch.R.id.tv_target_step) TextView tv_target_step;
    @BindView(R.id.tv_target_distance) TextView tv_target_distance;
    @BindView(R.id.tv_target_calorie) TextView tv_target_calorie;

    private TargetBean targetBean;
    /**
     * One dialog is reused by all three pickers. Each opening replaces its select callback, so
     * only the latest picker's callback runs. It is cleared in onDestroy.
     */
    SinglePickerDialog singlePickerDialog = null;

    @Override
    protected int loadLayout() {
        return com.app.cy.mtkwatch.R.layout.activity_mine_target;
    }

    @Override
    protected void initView() {
        super.initView();

        sv_sub_state.setVisibility(View.INVISIBLE);
        subTitleBar.setText(R.string.sport_target);

        // Falls back to a new TargetBean when nothing has been saved.
        targetBean = SharedPrefereceTarget.read();
        if (targetBean == null) {
            targetBean = new TargetBean();
        }

        String unit = UnitChangeHelper.isDlhCN()? UnitChangeHelper.getUnit_KM(): UnitChangeHelper.getUnit_Mile();

        tv_target_step.setText(targetBean.getStep() + getResources().getString(R.string.unit_step));

        float distance = targetBean.getDistance();
        // Miles are rounded to a whole number and raised to at least 2, so a rounded 1 shows as 2.
        // prickerDistance repeats the same rule so its preselected value matches this label.
        if (!UnitChangeHelper.isDlhCN()) {
            distance = Math.round(UnitChangeHelper.km2MileValue(distance));
            if (distance < 2) distance = 2;
        }
        tv_target_distance.setText((int)distance + unit);

        tv_target_calorie.setText(targetBean.getCalorie() + "Kcal");
    }

    @OnClick({com.app.cy.mtkwatch.R.id.item_target_step, com.app.cy.mtkwatch.R.id.item_target_distance, com.app.cy.mtkwatch.R.id.item_target_calorie})
    void click(View view) {
        switch (view.getId()) {
            case com.app.cy.mtkwatch.R.id.item_target_step:
                prickerStep();
                break;
            case com.app.cy.mtkwatch.R.id.item_target_distance:
                prickerDistance();
                break;
            case com.app.cy.mtkwatch.R.id.item_target_calorie:
                prickerCalorie();
                break;
        }
    }

    private void prickerStep() {
        final String[] values = PickerBuilderUtils.getTargetStep();

        if (singlePickerDialog == null) singlePickerDialog = new SinglePickerDialog(this);
        singlePickerDialog.setOnSelectCallback(new SinglePickerDialog.OnSelectCallback() {
            @Override
            public void onSelect(int position, String value) {
                tv_target_step.setText(value + getResources().getString(R.string.unit_step));

                // The stored step comes from values[position], not from the displayed value. Each
                // entry must parse as an integer, or Integer.valueOf throws NumberFormatException.
                targetBean.setStep(Integer.valueOf(values[position]));
                setData();

                ObjObserver.getInstance().notifyObj(ObjType.REFRESH_TARGET_STEP);
            }
        });
        // Preselects the current step by its string form.
        singlePickerDialog.title(R.string.target_step)
                .select(values, targetBean.getStep() + "")
                .label(R.string.unit_step);
    }

    private void prickerDistance() {
        float distance = targetBean.getDistance();
        if (!UnitChangeHelper.isDlhCN()) {
            distance = Math.round(UnitChangeHelper.km2MileValue(distance));
            if (distance < 2) distance = 2;
        }

        final String unit = UnitChangeHelper.isDlhCN()? UnitChangeHelper.getUnit_KM(): UnitChangeHelper.getUnit_Mile();

        final String[] dataValues = PickerBuilderUtils.getTargetDistance();

        if (singlePickerDialog == null) singlePickerDialog = new SinglePickerDialog(this);
        singlePickerDialog.setOnSelectCallback(new SinglePickerDialog.OnSelectCallback() {
            @Override
            public void onSelect(int position, String value) {
                tv_target_distance.setText(value + unit);

                // Picked miles are converted back to kilometres, so the bean keeps kilometres in
                // both branches.
                if (UnitChangeHelper.isDlhCN()) {
                    targetBean.setDistance(Integer.valueOf(dataValues[position]));
                } else {
                    targetBean.setDistance(UnitChangeHelper.mile2KmValue(Float.valueOf(dataValues[position])));
                }
                setData();

                ObjObserver.getInstance().notifyObj(ObjType.REFRESH_TARGET_DISTANCE);
            }
        });
        // The preselected value is the whole-number distance shown in initView, for example 2 when
        // the converted miles round below 2.
        singlePickerDialog.title(R.string.target_distance).selectIfOutSelectLast(dataValues, (int)distance + "").label(unit);
    }

    private void prickerCalorie() {
        final String[] values = PickerBuilderUtils.getTargetCalorie();

        if (singlePickerDialog == null) singlePickerDialog = new SinglePickerDialog(this);
        singlePickerDialog.setOnSelectCallback(new SinglePickerDialog.OnSelectCallback() {
            @Override
            public void onSelect(int position, String value) {
                tv_target_calorie.setText(value + "Kcal");

                targetBean.setCalorie(Integer.valueOf(values[position]));
                setData();

                ObjObserver.getInstance().notifyObj(ObjType.REFRESH_TARGET_CALORIE);
            }
        });
        singlePickerDialog.title(R.string.target_calorie).select(values, targetBean.getCalorie() + "").label("Kcal");
    }

    /**
     * Sends the target to the wristband before saving it. When SpMap.isFitWinnerDev is true, only
     * the sent calorie is multiplied by 1000: 300 becomes 300000, while the saved bean keeps 300.
     */
    private void setData() {
        WristbandTarget wristbandTarget = TargetBean.mapping(targetBean);
        if (SpMap.isFitWinnerDev()) wristbandTarget.setCalorie(targetBean.getCalorie() * 1000);
        WristbandCommandManager.setTarget(wristbandTarget);
        SharedPrefereceTarget.save(targetBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an open dialog so it does not outlive the activity.
        if (singlePickerDialog != null) {
            singlePickerDialog.cancel();
            singlePickerDialog = null;
        }
    }
}
