/*
 * Lets the user pick the weather city either from a device location fix or by a network name
 * search. A fix is held in locationEntity and shown in tvCity, and search results are parsed into
 * cityQueryList for SearchCityAdapter. Either choice is saved with SharedPrefereceLocation.save,
 * then the screen returns RESULT_OK and finishes. Locating starts only after the location
 * permission request succeeds.
 */
package com.app.cy.common.main.device.activity.weather;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.app.cy.common.base.TitleSubActivity;
import com.app.cy.common.locationAndWeather.LocationHelper;
import com.app.cy.common.net.NetManager;
import com.app.cy.common.sp.SharedPrefereceLocation;
import com.app.cy.mtkwatch.netModule.entity.baseBean.LocationEntity;
import com.app.cy.mtkwatch.permission.core.CyPermissionInfo;
import com.app.cy.mtkwatch.permission.core.CyPermissionRequester;
import com.app.cy.mtkwatch.permission.cyImpl.permission.PermissionCallback;
import com.app.cy.mtkwatch.permission.utils.CyPermissionUtils;

import evroria.sdk.net.apply.entity.req.ReqCityQuery;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;

import java.util.ArrayList;
import java.util.List;

import pack.common.cy.R;

import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.manager.core.BtManager;

public class WeatherSetCityActivity extends TitleSubActivity {

    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.etInput)
    EditText etInput;
    @BindView(R.id.rvCity)
    RecyclerView rvCity;
    private SearchCityAdapter searchCityAdapter;
    /**
     * The adapter is given this same list object, and the search code changes it in place before
     * calling notifyDataSetChanged.
     */
    private List<ReqCityQuery> cityQueryList = new ArrayList<>();
    /**
     * Holds the last fix from LocationHelper. It stays null until a fix arrives, and
     * selectLocation ignores taps while it is null.
     */
    private LocationEntity locationEntity = null;

    @Override
    protected int loadLayout() {
        return R.layout.activity_device_weather_set_city;
    }

    @Override
    protected void initView() {
        super.initView();
        sv_sub_state.setVisibility(View.INVISIBLE);
        subTitleBar.setVisibility(View.GONE);
        titleBar.setTitle(R.string.city);

        rvCity.setLayoutManager(new LinearLayoutManager(this));

        searchCityAdapter = new SearchCityAdapter(this, cityQueryList) {
            @Override
            protected void onSelect(ReqCityQuery reqCityQuery) {
                // Maps the row onto a LocationEntity: name becomes city, and country, state, lon
                // and lat are copied as-is.
                LocationEntity locationEntity = new LocationEntity();
                locationEntity.country = (reqCityQuery.country);
                locationEntity.state = (reqCityQuery.state);
                locationEntity.city = (reqCityQuery.name);
                locationEntity.lon = (reqCityQuery.lon);
                locationEntity.lat = (reqCityQuery.lat);

                SharedPrefereceLocation.save(locationEntity);
                CYLog.logAndSave("保存了选择的地址 = " + locationEntity.toString());

                // RESULT_OK is what makes WeatherSetActivity re-read the saved city and sync it.
                setResult(RESULT_OK);
                finish();
            }
        };
        rvCity.setAdapter(searchCityAdapter);
        CYLog.log(" initView = " + isConnect());
        if (isConnect()) {
            askLocationPermission();
        } else {
            onConnState(BtManager.getInstance().getBtConnState());
        }
    }

    @OnClick({R.id.tvLocation, R.id.ivSearch, R.id.rlItemCity})
    void click(View v) {
        switch (v.getId()) {
            case R.id.tvLocation:
                askLocationPermission();
                break;
            case R.id.ivSearch:
                verifyInputAndSearch();
                break;
            case R.id.rlItemCity:
                selectLocation();
                break;

        }

    }

    /**
     * A tap before any fix does nothing. After a fix, that fix is saved like a search pick and
     * RESULT_OK is returned.
     */
    private void selectLocation() {
        if (locationEntity != null) {
            CYLog.logAndSave("保存了定位的地址 = " + locationEntity.toString());
            SharedPrefereceLocation.save(locationEntity);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Empty input only shows a warning. Otherwise old results are cleared and shown empty before
     * the request, so a failed search leaves the list empty.
     */
    private void verifyInputAndSearch() {
        String city = etInput.getText().toString();
        if (TextUtils.isEmpty(city)) {
            showWarn(R.string.pls_in_search_city);
            return;
        }
        cityQueryList.clear();
        searchCityAdapter.notifyDataSetChanged();

        showLoading();
        searchCity(city);
    }

    private void searchCity(String city) {
        NetManager.getNetManager().getSearchCity(city, new CyResponseListener() {
            @Override
            public void onResultWithJson(String jsonRsp) {
                super.onResultWithJson(jsonRsp);

                // Loading is cancelled before parsing, so it also goes away when the JSON can't be
                // parsed. A parse exception is only printed, and the list stays empty.
                runOnUiThread(() -> {
                    cancelLoading();
                });
                CYLog.logAndSave("搜索的城市结果 jsonStr = " + jsonRsp);
                try {
                    // Parsing runs on the callback's thread, and only the list update is posted to
                    // the UI thread.
                    List<ReqCityQuery> cityEntityList = JSON.parseArray(jsonRsp, ReqCityQuery.class);
                    runOnUiThread(() -> showCityList(cityEntityList));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                CYLog.logAndSave("搜索城市失败, code = " + code);
                runOnUiThread(() -> {
                    cancelLoading();
                    showMsg(R.string.serach_failure_try);
                });
            }
        });
    }

    /**
     * Appends rather than replaces, relying on verifyInputAndSearch having cleared the list first.
     * A null or empty result shows the not-found message, while three results show three rows.
     */
    private void showCityList(List<ReqCityQuery> data) {
        if (data != null && data.size() > 0) {
            this.cityQueryList.addAll(data);
        }
        searchCityAdapter.notifyDataSetChanged();
        if (cityQueryList == null || cityQueryList.size() < 1) {
            showMsg(R.string.not_search_city);
        }
    }


    /**
     * tvCity shows the locating text during the request; a refusal leaves that text in place.
     */
    private void askLocationPermission() {
        tvCity.setText(R.string.locationing);
        CyPermissionInfo cyPermissionInfo = createPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        cyPermissionInfo.setMessage(getResources().getString(R.string.sync_weather_need_location_permiss));
        basePermissionService.setPermissionInfo(cyPermissionInfo);
        CyPermissionRequester.requestPermission(basePermissionService, this, new PermissionCallback() {
            @Override
            public void onDisagree() {

            }

            @Override
            public void onGetPermissionResult(boolean ok) {
                if (ok) {
                    requestLocation();
                }
            }
        });
    }

    private void requestLocation() {
        // The callback is set on the shared LocationHelper before locating starts. onFailure is
        // empty, so a failed fix leaves the locating text showing.
        LocationHelper.getInstance().setLocationCallback(new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(LocationEntity entity) {
                locationEntity = entity;

                runOnUiThread(() -> {
                    tvCity.setText(entity.city);
                });
            }

            @Override
            public void onFailure() {

            }
        });
        LocationHelper.getInstance().startLocation(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        CYLog.log("requestCode = " + requestCode);

        // Returning with request code 1234 re-checks location permissions: a failed check closes
        // the screen, and a passed one starts locating.
        if (requestCode == 1234) {
            boolean havePermissions = CyPermissionUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (!havePermissions) {
                finish();
                return;
            } else {
                requestLocation();
            }

        }
    }
}
