/*
 * Screen for browsing watch dials by category, with one tab and one DialListFragment page per
 * category returned by the server. initView sets up the title bar, tab strip and pager, whose
 * adapter reads straight from fragmentDialList, then requests the categories, asks the wristband
 * for its dials and applies the current Bluetooth state. When the categories arrive, the tabs and
 * the fragment list are rebuilt together in one loop on the UI thread, so tab i matches page i.
 * Leaving through the title back arrow or the Back key is blocked while a dial download or a push
 * to the wristband is running.
 */
package com.app.cy.common.main.device.activity.dial;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.app.cy.common.base.TitleSubActivity;
import com.app.cy.common.net.NetManager;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.tabbar.TabSegment;

import evroria.sdk.net.apply.entity.response.dial.RespDialTypeEntity;
import evroria.sdk.net.encapsulation.core.cyImpl.data.CyRespListData;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;

import java.util.ArrayList;
import java.util.List;

import npBase.BaseCommon.widget.YCViewPager;

import pack.common.cy.R;

import sdk.cy.part_sdk.manager.command.WristbandCommandManager;
import sdk.cy.part_sdk.manager.core.BtManager;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandBasePushHelper;

public class DialCenterActivity extends TitleSubActivity {
    @BindView(R.id.tabSegment)
    TabSegment mTabSegment;
    @BindView(R.id.dial_viewPage)
    YCViewPager dial_viewPage;


    private FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Filled in the same order as fragmentDialList; the pager adapter must be notified after each
     * change to that list.
     */
    private List<RespDialTypeEntity> dialTypeEntityList = new ArrayList<>();
    private List<DialListFragment> fragmentDialList = new ArrayList<>();

    @Override
    protected int loadLayout() {
        return R.layout.activity_device_dial;
    }

    @Override
    protected void initView() {
        super.initView();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 标题部分
        subTitleBar.setText(R.string.dial_center);
        sv_sub_state.setVisibility(View.INVISIBLE);

        // Keeps two pages on each side of the current one alive, so nearby dial lists are not
        // rebuilt on every swipe.
        dial_viewPage.setOffscreenPageLimit(2);
        dial_viewPage.setScanScroll(true);

        titleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download check runs before the push check; either one shows its warning and
                // keeps the screen open.
                if (DialListFragment.isDownloading) {
                    showWarn(R.string.is_download_dial);
                    return;
                } else {//正在同步中时，不能退出
                    if (WristbandBasePushHelper.getInstance().isPushing()) {
                        showWarn(R.string.is_pushing_dial);
                        return;
                    }
                }
                finish();
            }
        });


        int spacing = DensityUtils.dp2px(this, 12);
        mTabSegment.setHasIndicator(true);
        mTabSegment.setMode(TabSegment.MODE_FIXED);
        mTabSegment.setItemSpaceInScrollMode(spacing);
        // With false the tab titles do not come from the pager adapter; loadDialTypes adds them by
        // hand.
        mTabSegment.setupWithViewPager(dial_viewPage, false);
        mTabSegment.setPadding(spacing, 0, spacing / 2, 0);

        // Only a tab selection moves the pager; unselect, reselect and double-tap do nothing.
        mTabSegment.addOnTabSelectedListener(new TabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                dial_viewPage.setCurrentItem(index);
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {
            }

            @Override
            public void onDoubleTap(int index) {
            }
        });
        // Page count is zero until the categories have loaded.
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentDialList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentDialList.get(position);
            }
        };
        dial_viewPage.setAdapter(fragmentPagerAdapter);

        // Runs on each call to initView: category request first, then the wristband dial query,
        // then the connection-state display.
        loadDialTypes();
        WristbandCommandManager.getAllDials();
        onConnState(BtManager.getInstance().getBtConnState());
    }

    private void loadDialTypes() {
        // The indicator stays up until the success path cancels it 500 ms after a response.
        showLoading();
        NetManager.getNetManager().getDialTypes(new CyResponseListener<CyRespListData<RespDialTypeEntity>>() {
            @Override
            public void onSuccess(CyRespListData<RespDialTypeEntity> cyRespListData) {
                // All view and list changes are posted to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Drops every callback still pending on the shared handler, including a
                        // cancel from an earlier response, so one delayed cancelLoading remains.
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cancelLoading();
                            }
                        }, 500);
                        // Tabs, categories and fragments are all cleared first, so a repeated
                        // response replaces the lists instead of appending to them.
                        mTabSegment.reset();
                        dialTypeEntityList.clear();
                        fragmentDialList.clear();
                        List<RespDialTypeEntity> data = cyRespListData.getData();
                        if (data != null && data.size() > 0) {
                            dialTypeEntityList.addAll(data);
                            for (RespDialTypeEntity bean : data) {
                                String name = bean.name;
                                // Three fixed server labels are replaced with localized strings;
                                // any other name is shown as received.
                                if ("内置".equals(name)) {
                                    name = getResources().getString(R.string.dial_type_inner);
                                } else if ("全部".equals(name)) {
                                    name = getResources().getString(R.string.dial_type_all);
                                } else if ("热门".equals(name)) {
                                    name = getResources().getString(R.string.dial_type_hot);
                                }
                                mTabSegment.addTab(new TabSegment.Tab(name));
                                DialListFragment fragment = new DialListFragment();
                                Bundle bundle = new Bundle();
                                // Each page gets its own category bean under the key
                                // dialTypeEntity.
                                bundle.putSerializable("dialTypeEntity", bean);
                                fragment.setArguments(bundle);
                                fragmentDialList.add(fragment);
                            }
                        }
                        fragmentPagerAdapter.notifyDataSetChanged();
                        mTabSegment.notifyDataChanged();
                        // Every rebuild goes back to the first category.
                        mTabSegment.selectTab(0);
                    }
                });

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes Back and keeps the activity open while a download or push runs;
        // other keys, and Back when neither is active, go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (DialListFragment.isDownloading) {
                showWarn(R.string.is_download_dial);
                return true;
            }
            if (WristbandBasePushHelper.getInstance().isPushing()) {
                showWarn(R.string.is_pushing_dial);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the connection display each time the screen comes back to the front.
        onConnState(BtManager.getInstance().getBtConnState());
    }
}
