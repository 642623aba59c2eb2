/*
 * Background-run settings page with three rows, each handing off to another screen. The first uses
 * BatteryUtil.jumpStartInterface, the second PermissionPageUtils.jumpPermissionPage, and the third
 * opens notification access settings through NpNotificationUtilHelper. Each resume also removes
 * the activity from BtManager's connection callbacks.
 */
package com.app.cy.common.main.mine.activity;

import android.view.View;

import butterknife.OnClick;

import com.app.cy.common.MainApplication;
import com.app.cy.common.base.TitleSubActivity;
import com.app.cy.common.utils.BatteryUtil;
import com.app.cy.mtkwatch.permission.page.utils.PermissionPageUtils;

import npNotificationListener.nopointer.core.NpNotificationUtilHelper;

import pack.common.cy.R;

import sdk.cy.part_sdk.manager.core.BtManager;

public class AndroidRunActivity extends TitleSubActivity {

    @Override
    protected int loadLayout() {
        return com.app.cy.mtkwatch.R.layout.activity_mine_android_run;
    }

    @Override
    protected void initView() {
        super.initView();
        sv_sub_state.setVisibility(View.INVISIBLE);

        subTitleBar.setText(R.string.backrun_setting);

    }

    @OnClick({com.app.cy.mtkwatch.R.id.item_android_run_1, com.app.cy.mtkwatch.R.id.item_android_run_2, com.app.cy.mtkwatch.R.id.item_android_run_3})
    void click(View view) {
        switch (view.getId()) {
            case com.app.cy.mtkwatch.R.id.item_android_run_1:
                BatteryUtil.jumpStartInterface(this);
                break;
            case com.app.cy.mtkwatch.R.id.item_android_run_2:
                PermissionPageUtils.jumpPermissionPage(this);
                break;
            case com.app.cy.mtkwatch.R.id.item_android_run_3:
                // This row passes the application context, while the other two rows pass this
                // activity.
                NpNotificationUtilHelper.goToSettingNotificationAccess(MainApplication.getMainApplication());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BtManager.getInstance().unRegisterConnCallback(this);
    }
}
