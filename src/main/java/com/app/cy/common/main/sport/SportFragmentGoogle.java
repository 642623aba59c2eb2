/*
 * A Google Maps counterpart of the sport screen, with the same tab strip, four child fragments and
 * select visibility rule. The map is requested through getMapAsync only when Play Services reports
 * SUCCESS. onMapReady then runs setUpMap, which polls every 2 s until a location permission is
 * granted, then enables my-location and recenters the camera on each update. The MapView lifecycle
 * is forwarded in onResume, onPause and onDestroy.
 */
package com.app.cy.common.main.sport;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.app.cy.common.base.BaseFragment;
import com.app.cy.common.main.sport.fragments.SportFragmentChildType;
import com.app.cy.mtkwatch.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;

import java.util.ArrayList;
import java.util.List;

import npLog.nopointer.core.NpLog;

import sdk.cy.part_extra.log.CYLog;

public class SportFragmentGoogle extends BaseFragment implements OnMapReadyCallback {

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
    /**
     * Public and static, so the titles loaded by the latest initView are shared by every instance
     * and readable from other classes.
     */
    public static String[] sportTypeArray;
    private int sportType = 0;
    /**
     * Null until onMapReady runs, and it stays null if Play Services is unavailable.
     */
    GoogleMap googleMap;
    private Handler handler = new Handler();
    private FragmentAdapter fragmentPagerAdapter;
    private List<Fragment> fragmentArrayList = new ArrayList<>();

    @Override
    protected int loadLayout() {
        return R.layout.fragment_sport_google;
    }

    @Override
    protected void initView() {
        sportTypeArray = getResources().getStringArray(R.array.sport_type);
        easy_indicator.setTabTitles(sportTypeArray);
        easy_indicator.getChildAt(0).setBackgroundColor(getResources().getColor(pack.common.cy.R.color.bgColor));

        easy_indicator.setOnTabClickListener(new EasyIndicator.OnTabClickListener() {
            @Override
            public void onTabClick(String title, int position) {
                select(position);
            }
        });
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

        select(0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Guards against a view that was not bound, so the MapView calls below are skipped rather
        // than throwing.
        if (sport_map != null) {
            sport_map.onCreate(savedInstanceState);
            try {
                // The MapView is resumed here right after onCreate and again in onResume.
                // Exceptions are logged and saved, not rethrown.
                sport_map.onResume();
            } catch (Exception e) {
                CYLog.logAndSave("SportFragmentGoogle -> sport_map.onResume() 异常 = " + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
        try {
            // Initialization runs before the availability check; a failure is only printed.
            MapsInitializer.initialize(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext());
        // Any status other than SUCCESS shows the Play Services error dialog with request code 0
        // and never requests the map, so setUpMap never runs.
        if (status != ConnectionResult.SUCCESS) {
            // Google Play Services is not available.
            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(status,
                    getActivity(), 0);
            errorDialog.show();
        } else {
            if (sport_map != null) {
                sport_map.getMapAsync(this);
            }
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Only a non-null map gets configured.
        if (this.googleMap != null) {
            setUpMap();
        }
    }

    /**
     * Configures the map UI and location tracking; retries every 2s until a location permission is granted.
     */
    private void setUpMap() {
        // Clears earlier posts first so that each call leaves at most one pending retry. This
        // removes every message on the handler.
        handler.removeCallbacksAndMessages(null);
        // Returns when the fragment is detached. Nothing posts the method again after that, so the
        // retry chain ends.
        if (getActivity() == null) return;
        googleMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);//定位
        uiSettings.setZoomControlsEnabled(false);

        // The retry fires only when both fine and coarse are denied; either one granted is enough
        // to enable my-location.
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Calls setUpMap again after 2000 ms. That call clears the handler, resets zoom and UI
            // settings, and checks permissions again.
            handler.postDelayed(() -> setUpMap(), 2000);
        } else {
            googleMap.setMyLocationEnabled(true);
            googleMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(Location arg0) {

                    NpLog.log("location = " + arg0.toString());
                    LatLng latLng = new LatLng(arg0.getLatitude(), arg0.getLongitude());
                    // Each location update moves the camera center and keeps the zoom set earlier,
                    // 17.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));

                    if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sport_map != null) {
            try {
                sport_map.onResume();
            } catch (Exception e) {
                CYLog.logAndSave("SportFragmentGoogle -> sport_map.onResume() 异常 = " + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and destroy are forwarded only when the MapView was bound.
        if (sport_map != null) sport_map.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sport_map != null) sport_map.onDestroy();
    }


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
     * Position 1 shows the run view and the map. Other positions use INVISIBLE for the run view,
     * which keeps its space, and GONE for the map, which removes it from layout.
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
