/*
 * Screen that turns weather sync on or off and picks its city. The switch value is stored in SpMap
 * and decides which rows show. The city comes from the saved location, else from RAMCache. Syncs
 * go through the shared WeatherSyncHelper, whose callback is set in initView and cleared in
 * onDestroy, and each sync first passes a location permission request. An OK result from
 * WeatherSetCityActivity triggers a fresh sync.
 */
package com.app.cy.common.main.device.activity.weather;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.cy.common.base.TitleSubActivity;
import com.app.cy.common.cache.RAMCache;
import com.app.cy.common.locationAndWeather.WeatherSyncHelper;
import com.app.cy.common.sp.SharedPrefereceLocation;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.netModule.entity.baseBean.LocationEntity;
import com.app.cy.mtkwatch.permission.core.CyPermissionInfo;
import com.app.cy.mtkwatch.permission.core.CyPermissionRequester;
import com.app.cy.mtkwatch.permission.cyImpl.permission.PermissionCallback;
import com.app.cy.mtkwatch.permission.utils.CyPermissionUtils;
import com.github.iielse.switchbutton.SwitchView;

import pack.common.cy.R;

import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.manager.core.BtManager;

public class WeatherSetActivity extends TitleSubActivity {

    @BindView(R.id.svEnable)
    SwitchView svEnable;
    @BindView(R.id.rlItemCityTopLine)
    View rlItemCityTopLine;
    @BindView(R.id.rlItemCity)
    View rlItemCity;
    @BindView(R.id.tvCityName)
    TextView tvCityName;

    private WeatherSyncHelper weatherSyncHelper = WeatherSyncHelper.getInstance();

    @Override
    protected int loadLayout() {
        return R.layout.activity_device_weather_set;
    }

    @Override
    protected void initView() {
        super.initView();
        CYLog.logAndSave("=========WeatherSetActivity=====================");
        titleLine.setVisibility(View.GONE);
        subTitleBar.setText(R.string.weather_set);
        sv_sub_state.setVisibility(View.INVISIBLE);

        // Both handlers post their view work through runOnUiThread, so they may be called from any
        // thread.
        weatherSyncHelper.setOnWeatherSyncCallback(new WeatherSyncHelper.OnWeatherSyncCallback() {
            @Override
            public void onResult(boolean ok, String msg) {
                CYLog.logAndSave("onResult -> success = " + ok + " , msg = " + msg);

                runOnUiThread(() -> {
                    // The loading indicator is dismissed whether ok is true or false; ok only
                    // reaches the log.
                    cancelLoading(1200);
                });
            }

            @Override
            public void onGetLocation(LocationEntity locationEntity) {

                // The location is cached even when null or cityless; only the label update checks
                // for a city.
                RAMCache.getInstance().setCurrentLocation(locationEntity);


                runOnUiThread(() -> {
                    if (locationEntity != null && !TextUtils.isEmpty(locationEntity.city)) {
                        tvCityName.setText(locationEntity.city);
                    }
                });
            }
        });
        // The views are filled from stored state before any permission request. When connected,
        // sync=false is passed, so a city that is already known starts no request.
        updateUIShow();
        if (isConnect()) {
            askPermissionAndWeather(false);
        } else {
            onConnState(BtManager.getInstance().getBtConnState());
        }
    }

    /**
     * Makes the views match the stored switch. When on, it shows both city rows and takes the name
     * from the saved location, else from RAMCache; if neither has a city, tvCityName keeps its old
     * text. When off, it hides both rows.
     */
    private void updateUIShow() {
        boolean isOpenSyncWeather = SpMap.getWeatherSwitch();
        if (isOpenSyncWeather) {
            svEnable.setOpened(true);
            rlItemCityTopLine.setVisibility(View.VISIBLE);
            rlItemCity.setVisibility(View.VISIBLE);

            LocationEntity locationEntity = SharedPrefereceLocation.read();
            if (locationEntity != null && !TextUtils.isEmpty(locationEntity.city)) {
                tvCityName.setText(locationEntity.city);
            } else {
                LocationEntity cachedLocation = RAMCache.getInstance().getCurrentLocation();
                if (cachedLocation != null && !TextUtils.isEmpty(cachedLocation.city)) {
                    tvCityName.setText(cachedLocation.city);
                }
            }
        } else {
            svEnable.setOpened(false);
            rlItemCityTopLine.setVisibility(View.GONE);
            rlItemCity.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.svEnable, R.id.rlItemCity})
    void click(View v) {
        switch (v.getId()) {
            case R.id.svEnable:
                // The new switch state is stored before updateUIShow reads it back. Turning it on
                // then forces a sync, while turning it off only hides the rows.
                SpMap.setWeatherSwitch(svEnable.isOpened());
                updateUIShow();
                if (svEnable.isOpened()) {
                    askPermissionAndWeather(true);
                }
                break;
            case R.id.rlItemCity:
                startActivityForResult(WeatherSetCityActivity.class, REQUEST_SEARCH_CITY);
                break;

        }
    }

    /**
     * Equals 120, and onActivityResult matches it to a return from WeatherSetCityActivity.
     */
    private static final int REQUEST_SEARCH_CITY = 0x000078;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        CYLog.log("requestCode = " + requestCode);

        // Returning with request code 1234 re-checks both location permissions and closes the
        // screen if the check fails.
        if (requestCode == 1234) {
            boolean havePermissions = CyPermissionUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (!havePermissions) {
                finish();
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_SEARCH_CITY) {
            updateUIShow();
            askPermissionAndWeather(true);
        }
    }

    /**
     * Any refusal closes the screen. With permission, it takes the saved city, else the one in
     * RAMCache. With no city at all, syncWeather locates and syncs whatever sync is. With a city,
     * sync=true shows loading and syncs it, and false does nothing more.
     */
    private void askPermissionAndWeather(boolean sync) {
        CyPermissionInfo cyPermissionInfo = createPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        cyPermissionInfo.setMessage(getResources().getString(R.string.sync_weather_need_location_permiss));
        basePermissionService.setPermissionInfo(cyPermissionInfo);
        CyPermissionRequester.requestPermission(basePermissionService, this, new PermissionCallback() {
            @Override
            public void onDisagree() {
                finish();
            }

            @Override
            public void onGetPermissionResult(boolean ok) {
                if (ok) {
                    LocationEntity locationEntity = SharedPrefereceLocation.read();
                    if (locationEntity == null || TextUtils.isEmpty(locationEntity.city)) {
                        locationEntity = RAMCache.getInstance().getCurrentLocation();
                    }
                    if (locationEntity == null || TextUtils.isEmpty(locationEntity.city)) {
                        syncWeather();
                    } else {
                        if (sync) {
                            showLoading();
                            weatherSyncHelper.startSyncWeather(locationEntity);
                        }
                    }
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * The loading indicator stays until the helper's onResult cancels it.
     */
    private void syncWeather() {
        showLoading();
        weatherSyncHelper.startLocationAndSyncWeather();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the singleton's callback stops it from calling into this destroyed activity's
        // views.
        WeatherSyncHelper.getInstance().setOnWeatherSyncCallback(null);
        CYLog.log("关闭界面");
    }
}
