/*
 * Screen where the user picks extra apps whose notifications are reminded. It loads the saved
 * package set and builds the app list on a worker thread with saved apps first. It then fills the
 * adapter and its switches, and each toggle saves the whole set and asks MsgPushHelper to update
 * reminders.
 */
package com.app.cy.common.main.device.activity.moreapp;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.cy.common.base.TitleSubActivity;
import com.app.cy.common.ble.MsgPushHelper;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MoreAppRemindActivity extends TitleSubActivity {

    @BindView(R.id.rvMoreApp)
    RecyclerView rvMoreApp;
    private List<InstallAppInfo> installAppInfos = new ArrayList<>();
    /**
     * The same set object goes to AppUtils for ordering and to the adapter as its selection, so
     * adapter toggles edit it directly.
     */
    private Set<String> appSets = new HashSet<>();

    MoreAppAdapter moreAppAdapter;

    @Override
    protected int loadLayout() {
        return R.layout.activity_device_msg_more_app;
    }

    @Override
    protected void initView() {
        super.initView();
        subTitleBar.setText(pack.common.cy.R.string.more_app_remind);
        sv_sub_state.setVisibility(View.INVISIBLE);
        showLoading();
        Set<String> others = SpMap.getOtherAppRemind();
        if (others != null && others.size() > 0) {
            appSets.addAll(others);
        }
        new Thread(() -> {
            List<InstallAppInfo> allAppInfos = AppUtils.getAllAppInfo(MoreAppRemindActivity.this, appSets);
            // Posted from the worker thread, so it runs after initView returns, when
            // moreAppAdapter is already assigned.
            runOnUiThread(() -> {
                installAppInfos.clear();
                installAppInfos.addAll(allAppInfos);
                // Called only after the list is filled, because binding a row reads the selection
                // without a null check.
                moreAppAdapter.setSelects(appSets);
                handler.postDelayed(() -> {
                    cancelLoading();
                }, 500);
            });
        }).start();
        rvMoreApp.setLayoutManager(new LinearLayoutManager(this));
        moreAppAdapter = new MoreAppAdapter(this, installAppInfos) {
            @Override
            protected void onChange() {
                SpMap.setOtherAppRemind(moreAppAdapter.getSelects());
                MsgPushHelper.getMsgPushHelper().updateRemind();
            }
        };
        rvMoreApp.setAdapter(moreAppAdapter);
    }
}
