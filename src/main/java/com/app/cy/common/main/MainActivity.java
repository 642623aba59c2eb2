/*
 * Hosts the app's four-tab home screen, where a tab bar drives a ViewPager whose pages come from
 * fragmentArrayList. Page 1 is swapped between a sleep page and a sport page depending on the
 * stored device type. initView connects to the stored device, asking for Bluetooth permissions on
 * newer Android, and builds the tabs; when a device MAC is stored it also re-asks for location at
 * most once a day and prompts for GPS. A REFRESH_DEVICE event rebuilds the tabs, and
 * lastSelectIndex keeps the chosen tab across rebuilds. Resuming triggers a delayed health refresh
 * when the last sync is over an hour old, and Back sends the app to the home screen instead of
 * finishing.
 */
package com.app.cy.common.main;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.app.cy.common.base.BaseActivity;
import com.app.cy.common.base.BaseFragment;
import com.app.cy.common.diff.MapFlag;
import com.app.cy.common.main.device.DeviceFragment;
import com.app.cy.common.main.health.HealthFragment;
import com.app.cy.common.main.mine.MineFragment;
import com.app.cy.common.main.ring.sleep.RingSleepFragment;
import com.app.cy.common.main.sport.SportFragmentGaode;
import com.app.cy.common.main.sport.SportFragmentGoogle;
import com.app.cy.common.net.update.AppUpdateUtils;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.keepAlive.KeepHelper;
import com.app.cy.mtkwatch.permission.core.CyPermissionInfo;
import com.app.cy.mtkwatch.permission.core.CyPermissionRequester;
import com.app.cy.mtkwatch.permission.cyImpl.permission.PermissionCallback;
import com.jpeng.jptabbar.JPTabBar;
import com.jpeng.jptabbar.OnTabSelectListener;
import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;
import com.xuexiang.xui.XUI;

import java.util.ArrayList;
import java.util.List;

import npBase.BaseCommon.util.phone.PhoneFunctionUtil;

import npLog.nopointer.core.NpLog;

import pack.common.cy.observer.ObjType;

import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.assist.BackDelayHelper;
import sdk.cy.part_sdk.manager.core.BtManager;

public class MainActivity extends BaseActivity {
    /**
     * Index order matches the page order built in setMenuIconAndFragment: 0 health, 1 sport or
     * sleep, 2 device, 3 mine. All four titles use the same string.
     */
    @Titles
    public static final int[] mTitles = {R.string.app_name_main, R.string.app_name_main, R.string.app_name_main, R.string.app_name_main};
    @SeleIcons
    public static final int[] mSelectIcons = {R.mipmap.nav_health_select, R.mipmap.nav_sport_select, R.mipmap.nav_device_select, R.mipmap.nav_mine_select};
    @NorIcons
    public static final int[] mNormalIcons = {R.mipmap.nav_health_unselect, R.mipmap.nav_sport_unselect, R.mipmap.nav_device_unselect, R.mipmap.nav_mine_unselect};
    private FragmentStatePagerAdapter fragmentPagerAdapter;
    /**
     * The adapter reads this page list on every call rather than a copy; slot 1 is replaced in
     * place when the device type changes, and the other slots are appended once.
     */
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<Fragment>();
    @BindView(R.id.main_viewPage)
    ViewPager main_viewPage;
    private HealthFragment homeFragment;

    /**
     * Typed as BaseFragment because MapFlag.isUseGaodeo picks one of two sport fragment classes.
     */
    private BaseFragment sportFragment;
    private DeviceFragment deviceFragment;
    private MineFragment mineFragment;
    private RingSleepFragment ringSleepFragment;
    @BindView(R.id.tabbar)
    JPTabBar mTabbar;

    /**
     * Tab index picked by the user; it is restored on each rebuild and when a new intent arrives.
     */
    private int lastSelectIndex = 0;// 给个默认的值

    /**
     * Starting at -1 lets the first setMenuIconAndFragment call build the pages, as long as the
     * stored type is not itself -1.
     */
    private int lastDevType = -1;// 记录上一次是什么设备，防止无谓重复刷新界面

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        CYLog.logAndSave("重新创建了APP = MainActivity ");
        // Runs before the tabs are built; with no stored MAC nothing is connected.
        connDeviceCode();


        mTabbar.setGradientEnable(true);
        mTabbar.setPageAnimateEnable(true);
        mTabbar.setTabTypeFace(XUI.getDefaultTypeface());
        // 必须设置，否则不能切换
        mTabbar.setContainer(main_viewPage);

        CYLog.log("MainActivity -> savedInstanceState = " + savedInstanceState);
        setMenuIconAndFragment();
        controlDebugBtn();

        // Permission and GPS prompts only appear once a device MAC has been stored.
        if (!TextUtils.isEmpty(SpMap.Device.getMac())) {

            askPermissionAgain();

            // 未开启 GPS 时引导打开
            if (!PhoneFunctionUtil.isLocationModeOpenWith23(this)) {
                neddGPS();
            }
        }

        BackDelayHelper.getInstance().setBtManager(BtManager.getInstance());
        checkAppUpdate();


    }


    private void setMenuIconAndFragment() {
        CYLog.logAndSave("SpMap.Device.getDevType() = " + SpMap.Device.getDevType());
        CYLog.logAndSave("lastDevType = " + lastDevType);
        // Same type as the last build means the tabs and pages already match, so nothing is
        // redone.
        if (SpMap.Device.getDevType() == lastDevType) {
            CYLog.logAndSave("(SpMap.Device.getDevType() == lastDevType");
            return;
        } else {
            lastDevType = SpMap.Device.getDevType();
        }


        // The health page is created once and always sits at index 0.
        if (homeFragment == null) {
            homeFragment = new HealthFragment();
            fragmentArrayList.add(homeFragment);// fragment 记得添加进去
        }


        // 1 表示戒指设备
        if (1 == lastDevType) {

            // Slots 1 and 2 get the sleep and ring-device icons; the else branch puts back the
            // sport and default device icons.
            mTabbar.setNormalIcon(1, R.mipmap.nav_sleep_unselect);
            mTabbar.setSelectedIcon(1, R.mipmap.nav_sleep_select);
            mTabbar.setNormalIcon(2, R.mipmap.nav_device_ring_unselect);
            mTabbar.setSelectedIcon(2, R.mipmap.nav_device_ring_select);
            if (ringSleepFragment == null) {
                ringSleepFragment = new RingSleepFragment();
            }

            // Size 4 means the pages were built before, so slot 1 is overwritten and the adapter,
            // created by that earlier initViewPager call, is notified. Otherwise this is the first
            // build: the list grows 1 to 2 here, then to 4 below.
            if (fragmentArrayList.size() == 4) {
                fragmentArrayList.set(1, ringSleepFragment);
                CYLog.log("切换到 戒指Fragment界面");
                fragmentPagerAdapter.notifyDataSetChanged();
            } else {
                fragmentArrayList.add(ringSleepFragment);
            }
            CYLog.log("fragmentArrayList.get(1) = " + fragmentArrayList.get(1));
        } else {

            mTabbar.setNormalIcon(1, R.mipmap.nav_sport_unselect);
            mTabbar.setSelectedIcon(1, R.mipmap.nav_sport_select);
            mTabbar.setNormalIcon(2, R.mipmap.nav_device_unselect);
            mTabbar.setSelectedIcon(2, R.mipmap.nav_device_select);
            // Created only once, so switching back from a ring device reuses the same instance.
            if (sportFragment == null) {
                if (MapFlag.isUseGaodeo) {
                    sportFragment = new SportFragmentGaode();
                } else {
                    sportFragment = new SportFragmentGoogle();
                }

            }
            if (fragmentArrayList.size() == 4) {
                fragmentArrayList.set(1, sportFragment);
                CYLog.log("切换到 运动Fragment界面");
                fragmentPagerAdapter.notifyDataSetChanged();
            } else {
                fragmentArrayList.add(sportFragment);
            }
            CYLog.log("fragmentArrayList.get(1) = " + fragmentArrayList.get(1));
        }

        // Device and mine pages are appended only on the first build, after slot 1, giving the
        // order health, slot 1, device, mine.
        if (deviceFragment == null) {
            deviceFragment = new DeviceFragment();
            fragmentArrayList.add(deviceFragment);// fragment 记得添加进去
        }

        if (mineFragment == null) {
            mineFragment = new MineFragment();
            fragmentArrayList.add(mineFragment);// fragment 记得添加进去
        }

        // Runs on every type change, so the adapter, tab listener and selected tab are set again
        // each time.
        initViewPager();
    }


    private void askPermissionAgain() {
        long askPermissionTime = SpMap.getLastRequestHomeLocationPermission();
        // 24 * 60 * 60 * 1000 = 86,400,000 ms. A last request 25 hours ago gives 90,000,000 ms, so
        // the timestamp is saved first and location is asked again; at 23 hours the request is
        // skipped.
        if (System.currentTimeMillis() - askPermissionTime > 24 * 60 * 60 * 1000) {
            SpMap.setLastRequestHomeLocationPermission();
            NpLog.log("超过24小时，继续申请权限");

            CyPermissionInfo info = createPermission(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION

            );
            info.setMessage(getResources().getString(pack.common.cy.R.string.permission_weather));
            // The info is put on the shared basePermissionService before the request because the
            // requester is handed that service.
            basePermissionService.setPermissionInfo(info);


            // Both callbacks are empty, so the answer changes nothing here.
            CyPermissionRequester.requestPermission(basePermissionService, this, new PermissionCallback() {
                @Override
                public void onGetPermissionResult(boolean isAllow) {
                }

                @Override
                public void onDisagree() {

                }
            });
        } else {
            NpLog.log("距离上一次申请权限还不到24小时 不再继续申请");
        }
    }


    private void controlDebugBtn() {
        // The button is hidden but still wired; clicking it opens AppDebugModeActivity once it is
        // made visible.
        findViewById(R.id.btnServerCfg).setVisibility(View.GONE);
        findViewById(R.id.btnServerCfg).setOnClickListener(this::onDebugClick);
    }

    private void onDebugClick(View v) {
        startActivity(AppDebugModeActivity.class);
    }

    private void connDeviceCode() {
        String mac = SpMap.Device.getMac();
        if (!TextUtils.isEmpty(mac)) {
            // Above API level R, that is API 31 and later, Bluetooth connect and scan are runtime
            // permissions. The connection therefore waits for the grant, and a refusal leaves the
            // device unconnected.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {//蓝牙权限适配
                CyPermissionInfo info1 = createPermission(
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_SCAN
                );
                info1.setMessage(getResources().getString(pack.common.cy.R.string.new_ble_permisison_31));
                basePermissionService.setPermissionInfo(info1);
                CyPermissionRequester.requestPermission(basePermissionService, this, new PermissionCallback() {
                    @Override
                    public void onGetPermissionResult(boolean isAllow) {
                        if (isAllow) {
                            BtManager.getInstance().connectDevice(mac);
                        }
                    }

                    @Override
                    public void onDisagree() {

                    }


                });
            } else {
                // Older versions connect at once, without a runtime request.
                BtManager.getInstance().connectDevice(mac);
            }


        }
    }

    private void initViewPager() {
        // Created only once; getCount and getItem read fragmentArrayList on each call.
        if (fragmentPagerAdapter == null) {
            fragmentPagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                @Override
                public int getCount() {
                    return fragmentArrayList.size();
                }

                @Override
                public Fragment getItem(int position) {

                    Fragment fragment = fragmentArrayList.get(position);
                    CYLog.log("fragment = " + fragment);
                    return fragment;
                }
            };
        }


        main_viewPage.setAdapter(fragmentPagerAdapter);
        // 添加缓存
        main_viewPage.setOffscreenPageLimit(3);

        // 点击底部菜单事件
        mTabbar.setTabListener(new OnTabSelectListener() {
            @Override
            public boolean onInterruptSelect(int index) {
                // Returning false never blocks a tab switch.
                return false;
            }

            @Override
            public void onTabSelect(int index) {
                lastSelectIndex = index;
            }
        });
        // 设置默认的值是哪个
        if (SpMap.Device.haveBindAction() || !TextUtils.isEmpty(SpMap.Device.getMac())) {
            mTabbar.setSelectTab(lastSelectIndex);
            main_viewPage.setCurrentItem(lastSelectIndex);
        } else {
            lastSelectIndex = 2;
            mTabbar.setSelectTab(lastSelectIndex);
            main_viewPage.setCurrentItem(lastSelectIndex);
        }
    }

    /**
     * 返回键监听：退到后台而不是退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Launching the home screen as a new task hides the app while this activity stays alive.
        // Returning true consumes the key, so the default finish never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            NpLog.logAndSave("按下了首页 返回键 APP 退出到后台");
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            CYLog.logAndSave("清理掉了APP = MainActivity ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        CYLog.log("MainActivity -> onResume");

        KeepHelper.getInstance().startKeep(this);

        NpLog.log("isJumpOtherActivity => " + isJumpOtherActivity);
        if (isCanSendCommand()) {
            // 距离上次同步超过1小时才刷新
            long lastSyncTime = SpMap.getHandSyncTime();
            // 60 * 60 * 1000 = 3,600,000 ms. A sync 90 minutes ago (5,400,000 ms) triggers a
            // refresh; one 30 minutes ago does not.
            if (System.currentTimeMillis() - lastSyncTime > 60 * 60 * 1000) {
                CYLog.logAndSave("超过1小时了 刷新");
                // Clearing all pending messages first means quick repeated resumes leave only one
                // refresh, run 1500 ms later. homeFragment is null-checked because the callback
                // runs after that delay.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(() -> {
                    // 数据上的东西，直接在 onresume 上来刷新就行
                    if (homeFragment != null) {
                        homeFragment.refreshData();
                    }
                }, 1500);

            } else {
                NpLog.log("不超过1小时，不刷新");
            }

        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NpLog.log("onNewIntent = " + isJumpOtherActivity);
        if (isJumpOtherActivity) {// 从其它页面返回时恢复选中的菜单
            mTabbar.setSelectTab(lastSelectIndex);
            main_viewPage.setCurrentItem(lastSelectIndex);
        }
    }

    // 提示打开 GPS
    private void neddGPS() {
        guideGps();
    }

    @Override
    public void onObserver(ObjType type, Object obj) {
        super.onObserver(type, obj);
        // Events that arrive while the activity is finishing or destroyed are dropped, so pages
        // are not rebuilt on an activity that is going away.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        switch (type) {
            case REFRESH_DEVICE:
                // The rebuild runs on the UI thread because it changes tab icons, the page list
                // and the adapter.
                runOnUiThread(() -> {
                    setMenuIconAndFragment();
                });
                break;
        }
    }


    private void checkAppUpdate() {
        AppUpdateUtils.getInstance().check(this, false, null);
    }

    /**
     * Empty no-argument overload; all setup is in the Bundle version above.
     */
    @Override
    protected void initView() {
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_main;
    }

    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragmentList = new ArrayList<>();

        private MyFragmentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public MyFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
            super(fragmentManager);
            fragmentList = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }


        @Override
        public int getCount() {
            return fragmentList.size();
        }


        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

    }

}
