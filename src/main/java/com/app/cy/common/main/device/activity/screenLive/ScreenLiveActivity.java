/*
 * Lists the screen-on durations the user can pick and marks the stored one. A pick is saved
 * locally and sent to the band. The option set depends on a stored function flag and on whether
 * the device is a FitWinner one.
 */
package com.app.cy.common.main.device.activity.screenLive;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.cy.common.base.TitleSubActivity;
import com.app.cy.common.sp.SharedPrefereceFunction;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.sp.bean.FunctionBean;

import java.util.ArrayList;
import java.util.List;

import sdk.cy.part_data.data.wristband.screenLive.WristbandScreenLive;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

/**
 * 亮屏时长设置页面
 */
public class ScreenLiveActivity extends TitleSubActivity {
    @BindView(R.id.rvScreenLive)
    RecyclerView rvScreenLive;
    private ScreenLiveAdapter screenLiveAcapter;
    /**
     * This default of 15 is replaced by the stored value in initView.
     */
    private int timeSpace = 15;
    private List<LiveBean> screenLiveBeanList = new ArrayList<>();

    @Override
    protected int loadLayout() {
        return R.layout.activity_device_scerrn_live;
    }

    @Override
    protected void initView() {
        super.initView();
        subTitleBar.setText(pack.common.cy.R.string.screen_live);
        // Hides the sub-title state switch, which this page does not use.
        sv_sub_state.setVisibility(View.INVISIBLE);
        timeSpace = SpMap.getScreenLiveTime();

        // When no function data is stored, the flag stays false and only the shorter list is
        // built.
        FunctionBean functionBean = SharedPrefereceFunction.read();
        boolean hasMoreScreenLive = false;
        if (functionBean != null)
            hasMoreScreenLive = functionBean.isMoreScreenLive();

        boolean isFitWinnerDev = SpMap.isFitWinnerDev();
        // With the flag set, the options are 5, 10, 15, 20, 30, 45 and 60. Without it, they are
        // 15, 30, 45 and 60. Non-FitWinner devices also get 255 with a localized label.
        if (hasMoreScreenLive) {
            screenLiveBeanList.add(new LiveBean("5S", 5));
            screenLiveBeanList.add(new LiveBean("10S", 10));
            screenLiveBeanList.add(new LiveBean("15S", 15));
            screenLiveBeanList.add(new LiveBean("20S", 20));
        } else
            screenLiveBeanList.add(new LiveBean("15S", 15));
        screenLiveBeanList.add(new LiveBean("30S", 30));
        screenLiveBeanList.add(new LiveBean("45S", 45));
        screenLiveBeanList.add(new LiveBean("60S", 60));
        if (!isFitWinnerDev) {
            screenLiveBeanList.add(new LiveBean(getResources().getString(pack.common.cy.R.string.live_255), 255));
        }
        rvScreenLive.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the stored value to mark. If that value matches no option, no row is
        // marked.
        screenLiveAcapter = new ScreenLiveAdapter(this, screenLiveBeanList, timeSpace) {
            @Override
            protected void onSelect(LiveBean bean) {
                timeSpace = bean.value;
                setData();
            }
        };
        rvScreenLive.setAdapter(screenLiveAcapter);
    }

    /**
     * Saves the value locally, then sends it to the band. This runs on every pick, even when the
     * value is unchanged.
     */
    private void setData() {
        WristbandScreenLive wristbandScreenLive = new WristbandScreenLive();
        wristbandScreenLive.setScreenLiveTime(timeSpace);
        SpMap.setScreenLiveTime(timeSpace);
        WristbandCommandManager.setScreenLive(wristbandScreenLive);
    }
}
