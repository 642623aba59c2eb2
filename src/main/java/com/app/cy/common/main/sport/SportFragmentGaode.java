/*
 * Shows an AMap map above a tab strip and a ViewPager of four child sport-type fragments. Tab
 * clicks and page swipes both go through select, which reveals the map and the run view only for
 * position 1. initView first configures the map and the location client through setUpMap, then
 * builds the pages, then posts a 3 s retry runnable. That runnable restarts location while
 * permissions are present, until the listener records a fix in isLocation. onPause cancels the
 * retry and onResume posts it again while no fix exists; onDestroy releases the map view, the
 * client and all pending handler posts.
 */
package com.app.cy.common.main.sport;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.MyLocationStyle;
import com.app.cy.common.base.BaseFragment;
import com.app.cy.common.main.sport.fragments.SportFragmentChildType;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.permission.utils.CyPermissionUtils;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;

import java.util.ArrayList;
import java.util.List;

import npLog.nopointer.core.NpLog;

import pack.common.cy.utils.LanguageUtil;

public class SportFragmentGaode extends BaseFragment {
    @BindView(R.id.view_map)
    View view_map;
    @BindView(R.id.sport_map)
    MapView sport_map;
    @BindView(R.id.easy_indicator)
    EasyIndicator easy_indicator;
    @BindView(R.id.sport_type_run_in)
    View sport_type_run_in;
    @BindView(pack.common.cy.R.id.view_pager)
    ViewPager mViewPager;
    private String[] sportTypeArray;
    private int sportType = 0;
    private AMap mMap;
    /**
     * Set true by the first fix with error code 0. Once true, the retry loop stops and onResume no
     * longer posts it again.
     */
    private boolean isLocation = false;
    MyLocationStyle myLocationStyle;
    private Handler handler = new Handler();
    /**
     * Kept as a field so that onPause and onResume can remove or post again just this runnable.
     */
    private Runnable retryRunnable;
    private FragmentAdapter fragmentPagerAdapter;
    private List<Fragment> fragmentArrayList = new ArrayList<>();
    /**
     * 声明mLocationOption对象
     */
    public AMapLocationClientOption mLocationOption = null;

    @Override
    protected void initView() {
        // The map is configured only while mMap is null, so repeated initView calls do not stack
        // styles, listeners or location clients.
        if (mMap == null) {
            mMap = sport_map.getMap();
            mMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            if (LanguageUtil.isCN()) {
                mMap.setMapLanguage("zh_cn");
            } else {
                mMap.setMapLanguage("en");
            }
            setUpMap();
        }
        sportTypeArray = getResources().getStringArray(R.array.sport_type);
        easy_indicator.setTabTitles(sportTypeArray);

        // Only the first tab child gets the bgColor background.
        easy_indicator.getChildAt(0).setBackgroundColor(getResources().getColor(pack.common.cy.R.color.bgColor));

        easy_indicator.setOnTabClickListener(new EasyIndicator.OnTabClickListener() {
            @Override
            public void onTabClick(String title, int position) {
                select(position);
            }
        });

        // fragmentArrayList must be filled before the adapter is built, because the adapter is
        // handed that same list.
        initViewPager();
        fragmentPagerAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentArrayList);
        easy_indicator.setViewPager(mViewPager, fragmentPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Sets the initial visibility; position 0 is not 1, so the map and run view start hidden.
        select(0);
        // Retry location every 3s until a fix has been obtained
        handler.postDelayed(retryRunnable = new Runnable() {
            @Override
            public void run() {

                // Location is restarted only when CyPermissionUtils reports the location
                // permissions. Without them, the loop keeps polling every 3 s.
                if (CyPermissionUtils.hasPermissions(SportFragmentGaode.this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    if (mlocationClient != null) {
                        mlocationClient.startLocation();//启动定位功能
                    }
                }
                if (isLocation) {
                    // removeCallbacksAndMessages(null) drops every pending post on this handler,
                    // not just this runnable.
                    handler.removeCallbacksAndMessages(null);
                    if (mlocationClient != null) {
                        mlocationClient.stopLocation();//停止定位功能
                    }
                } else {
                    // Posts itself again after 3000 ms. The chain ends only when isLocation
                    // becomes true or when onPause or onDestroy removes it.
                    handler.postDelayed(this, 3000);
                }
            }
        }, 3000);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        sport_map.onCreate(savedInstanceState);

    }

    private void setUpMap() {

        myLocationStyle = new MyLocationStyle();
        // Alpha 0 in Color.argb makes the accuracy circle's border and fill invisible.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.myLocationType(2);
        mMap.setMyLocationStyle(myLocationStyle);
        UiSettings uiSettings = mMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        mMap.setMyLocationEnabled(true);//定位

        //初始化定位
        try {
            mlocationClient = new AMapLocationClient(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Battery_Saving低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(3000);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);

        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Only error code 0 counts as a fix. Any other code leaves isLocation false, so
                // the retry loop keeps running.
                if (aMapLocation.getErrorCode() == 0) {
                    isLocation = true;
                    mlocationClient.stopLocation();//停止定位功能
                    myLocationStyle.myLocationType(2);
                    mMap.setMyLocationStyle(myLocationStyle);

                    // Cancels the pending retry as soon as a fix arrives, rather than waiting for
                    // the runnable to notice isLocation.
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            }
        });

        // Makes a first attempt right away. The retry runnable covers the case where permissions
        // are granted later.
        mlocationClient.startLocation();
        //启动定位功能
    }

    @Override
    public void onResume() {
        super.onResume();
        sport_map.onResume();
        // Removing before posting keeps at most one copy of the runnable queued, even if onResume
        // runs twice without an onPause in between.
        if (!isLocation && retryRunnable != null) {
            handler.removeCallbacks(retryRunnable);
            handler.postDelayed(retryRunnable, 3000);
        }
    }

    /**
     * Stops the location client and the pending retry post; onResume posts the retry again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != mlocationClient) {
            mlocationClient.stopLocation();//停止定位功能
        }
        if (retryRunnable != null) {
            handler.removeCallbacks(retryRunnable);
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_sport_gaode;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sport_map.onDestroy();

        // Stops and destroys the client, then nulls it so that the runnable's and onPause's null
        // checks skip it.
        if (null != mlocationClient) {
            mlocationClient.stopLocation();//停止定位功能
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        mMap = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public AMapLocationClient mlocationClient;

    private void initViewPager() {
        // Clearing first means a repeated initView rebuilds exactly four pages instead of
        // appending more.
        fragmentArrayList.clear();

        NpLog.log("重新加载Fragment = ");

        SportFragmentChildType sportFragmentChildType0 = new SportFragmentChildType();
        Bundle bundle0 = new Bundle();
        // Each child reads its page index from the "sportType" argument; the values 0 to 3 match
        // the ViewPager positions.
        bundle0.putInt("sportType", 0);
        sportFragmentChildType0.setArguments(bundle0);

        SportFragmentChildType sportFragmentChildType1 = new SportFragmentChildType();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("sportType", 1);
        sportFragmentChildType1.setArguments(bundle1);

        SportFragmentChildType sportFragmentChildType2 = new SportFragmentChildType();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("sportType", 2);
        sportFragmentChildType2.setArguments(bundle2);


        SportFragmentChildType sportFragmentChildType3 = new SportFragmentChildType();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("sportType", 3);
        sportFragmentChildType3.setArguments(bundle3);

        fragmentArrayList.add(sportFragmentChildType0);
        fragmentArrayList.add(sportFragmentChildType1);
        fragmentArrayList.add(sportFragmentChildType2);
        fragmentArrayList.add(sportFragmentChildType3);
    }

    /**
     * Position 1 shows both views. Any other position hides the run view with INVISIBLE, which
     * keeps its layout space, and removes the map with GONE, which frees it.
     */
    private void select(int position) {
        NpLog.log("position = " + position);
        if (position == 1) {
            sport_type_run_in.setVisibility(View.VISIBLE);
            view_map.setVisibility(View.VISIBLE);

        } else {
            sport_type_run_in.setVisibility(View.INVISIBLE);
            view_map.setVisibility(View.GONE);
        }
    }
}
