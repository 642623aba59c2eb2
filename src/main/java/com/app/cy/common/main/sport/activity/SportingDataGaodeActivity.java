/*
 * Records one live workout, shows its running totals and saves it as a SportDataTable record.
 * initView builds a fresh record and starts the one-second timer and the controls. startSport then
 * starts location fixes for every type but 1 and the bound StepService for every type but 3.
 * Distance comes from steps via updateUiCallBack, or for type 3 from summed GPS segments in
 * onLocationChanged. Both paths feed addKmSplit, calories and the display. Pause and continue stop
 * and restart the timer, steps and location; a long press on stop saves and shows details, or just
 * finishes.
 */
package com.app.cy.common.main.sport.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import cn.onlyloveyd.slidetoggleview.SlideToggleView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.app.cy.common.base.BaseActivity;
import com.app.cy.common.diff.MapFlag;
import com.app.cy.common.genser.step.StepService;
import com.app.cy.common.genser.step.StepUtils;
import com.app.cy.common.genser.step.UpdateUiCallBack;
import com.app.cy.common.sp.SpMap;
import com.app.cy.common.utils.UnitChangeHelper;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.common.utils.YCUtils;
import com.app.cy.common.views.TouchLoadingView;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.sport.SportDataTable;
import com.app.cy.mtkwatch.database.sport.SportServiceImpl;
import com.google.gson.Gson;

import evroria.sdk.net.log.EvroRiaLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import npBase.BaseCommon.util.DateUtils;

import npLog.nopointer.core.NpLog;

import pack.common.cy.dialog.ConfirmDialog;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;
import pack.common.cy.utils.LanguageUtil;

/**
 * The activity itself is the AMap location listener, registered on aMapLocationClient in
 * initLocation.
 */
public class SportingDataGaodeActivity extends BaseActivity implements AMapLocationListener {

    @BindView(R.id.ll_unlock)
    LinearLayout ll_unlock;
    @BindView(R.id.ll_lock)
    LinearLayout ll_lock;
    @BindView(R.id.slideToggleView)
    SlideToggleView slideToggleView;
    @BindView(R.id.sport_ops_pause)
    View sport_ops_pause;
    @BindView(R.id.sport_ops_stop)
    TouchLoadingView sport_ops_stop;
    @BindView(R.id.sport_ops_start)
    View sport_ops_start;
    @BindViews({R.id.gps_level_1, R.id.gps_level_2, R.id.gps_level_3})
    View[] arrGpsLevel;
    @BindView(R.id.tv_gps_info)
    TextView tv_gps_info;
    @BindView(pack.common.cy.R.id.tv_sport_type)
    TextView tv_sport_type;
    @BindView(R.id.tv_distance_unit)
    TextView tv_distance_unit;
    @BindView(R.id.tv_pace_speed_name)
    TextView tv_pace_speed_name;
    @BindView(R.id.tv_sport_distance)
    TextView tv_sport_distance;
    @BindView(R.id.tv_sport_pace)
    TextView tv_sport_pace;
    @BindView(R.id.tv_sport_calorie)
    TextView tv_sport_calorie;

    @BindView(R.id.train_time_counter_tv)
    TextView tvTimeCounter;
    @BindView(R.id.sport_map)
    MapView sport_map;

    private SharedPreferences sharedPreferences;
    /**
     * True between pauseSport and onContinue; while set, location fixes are neither recorded in
     * the route nor added to distance.
     */
    private boolean isPaused = false;
    /**
     * Cumulative steps read from the "steps" shared preference; only refreshed for sport types
     * other than 3, so it stays 0 for type 3.
     */
    private int step = 0;
    private int calorie = 0;
    /**
     * Pace recomputed on every timer tick and stored as the record's pacing on save.
     */
    private int space = 0;
    /**
     * Running total in metres, derived from steps for non-3 types and summed from GPS segments for
     * type 3; the timer, km splits, calories, the stop check and save all read it.
     */
    private float distance;
    private StepService stepService;
    /**
     * Lets onDestroy unbind only while still bound; unbinding a connection that is not bound
     * throws IllegalArgumentException.
     */
    private boolean stepServiceBound = false;
    /**
     * 0 while running, 1 while paused; the slide-to-unlock listener uses it to restore the
     * matching buttons.
     */
    private int lockWithState = 0;
    /**
     * Static, so shared by every instance; receives what=1 with distance in km as text and what=2
     * with elapsed time text.
     */
    public static Handler handler = new Handler();

    /**
     * 设置map
     */
    private AMap mMap;
    /**
     * Last altitude written to altitudeData; fixes whose altitude matches it to two decimals are
     * skipped.
     */
    private double oldAltitudeValue;
    /**
     * Average speed in km/h since the start (metres over active seconds times 3.6), not an
     * instantaneous reading.
     */
    private float curRidingSpeed;
    private double curAltitudeValue;
    /**
     * Highest average speed seen; converted to mm/s when the record is saved.
     */
    private float maxRidingSpeed;
    /**
     * Straight-line metres between the previous and current fix, recomputed only when the two
     * differ.
     */
    private float locationDistance;
    private LatLng newLatLng;
    /**
     * Previous fix; null means the next fix becomes the baseline and adds no distance.
     */
    private LatLng oldLatLng;


    private int sportType; //传递过来的运动类型
    /**
     * StepService calls this with new step data; the work is posted to the UI thread because it
     * writes views and counters the timer also reads.
     */
    private UpdateUiCallBack updateUiCallBack = new UpdateUiCallBack() {
        @Override
        public void updateUi() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NpLog.log("传感器更新distance = " + distance);
                    if (sportType != 3) {
                        // Integer.parseInt throws NumberFormatException if the stored value is not
                        // a whole number.
                        step = Integer.parseInt(sharedPreferences.getString("steps", "0"));
                        // Distance is truncated to whole metres even though the field is a float.
                        distance = Double.valueOf(StepUtils.getDistanceByStep(step, 0)).intValue();
                        if (sportType != 3) {
                            if (UnitChangeHelper.isDlhCN()) {
                                tv_sport_distance.setText(String.format(Locale.US, "%.2f", distance / 1000f));
                                tv_sport_pace.setText(DateUtils.secondToTimeString2((int) StepUtils.getSpaceString(distance, timeIndex)) + "");
                            } else {
                                tv_sport_distance.setText(UnitChangeHelper.km2Mile(distance / 1000f));
                                tv_sport_pace.setText(DateUtils.secondToTimeString2((int) StepUtils.getSpaceString(UnitChangeHelper.km2MileValue(distance), timeIndex)) + "");
                            }
                        }
                    }
                    // Step-based types record km splits here; type 3 does it in onLocationChanged.
                    addKmSplit();

                    int weight = Float.valueOf(SpMap.getUserWeight()).intValue();
                    calorie = Double.valueOf(StepUtils.getCalorieByDistance(distance, weight, 2)).intValue();
                    tv_sport_calorie.setText(calorie + "");

                    if (handler != null) {
                        // For example 2500 m sends "2.5".
                        handler.sendMessage(handler.obtainMessage(1, (distance / 1000f) + ""));
                    }
                }
            });
        }
    };
    /**
     * Only after binding is the callback registered, so until then the step-based fields stay at
     * zero.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            StepService.StepBinder stepBinder = (StepService.StepBinder) iBinder;
            NpLog.log("绑定上服务");
            stepService = stepBinder.getService();
            stepService.registerCallback(updateUiCallBack);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };
    /**
     * Record under construction: created in initSportDataAndShow, filled in saveSportData and
     * passed to the detail screen.
     */
    private SportDataTable sportDataTable;
    /**
     * Per-minute deltas appended by the timer every 60 seconds; each entry is the total minus the
     * sum of earlier entries.
     */
    private List<String> stepPerMin;//每分钟步频
    private List<String> meterPerMin;//每分钟移动距离
    /**
     * Latitude text to longitude text in arrival order, written only while not paused.
     */
    private Map<String, String> locations;//GPS
    private Map<String, String> heartData;//心率
    private Map<String, String> altitudeData;//海拔
    /**
     * Seconds spent on each completed kilometre, appended by addKmSplit.
     */
    private List<String> secondPerkmData;//每公里运动时长

    /**
     * Active elapsed seconds; it only advances while the timer chain runs, so paused time is not
     * counted.
     */
    private int timeIndex = 0;

    @Override
    public int loadLayout() {
        return R.layout.activity_sport_data_gaode;
    }


    @Override
    public void initView() {
        // Defaults to 0 when the extra is missing; it must be a valid index into
        // R.array.sport_type or the lookup below throws.
        sportType = getIntent().getIntExtra("sportType", 0);
        // Replaces the static list with a fresh one so no route from an earlier workout is carried
        // over.
        latLngList = new ArrayList<>();
        sharedPreferences = getSharedPreferences("relevant_data", Context.MODE_PRIVATE);
        initSportDataAndShow();
        startUpdateTimeCount();
        // -1 shows a single red bar until the first fix reports a satellite count.
        updateGpsLevel(-1);

        sport_ops_stop.setOnPressCompletedListener(new TouchLoadingView.OnPressCompletedListener() {
            @Override
            public void onPressCompleted() {
                //停止运动
                stopSportDialogTip();
            }
        });
        slideToggleView.setSlideToggleListener(new SlideToggleView.SlideToggleListener() {
            @Override
            public void onSlideOpen(SlideToggleView slideToggleView) {
                // The toggle is snapped closed so it can be slid again the next time the screen is
                // locked.
                SportingDataGaodeActivity.this.slideToggleView.closeToggle();
                ll_unlock.setVisibility(View.GONE);
                ll_lock.setVisibility(View.VISIBLE);
                if (lockWithState == 0) {
                    sport_ops_pause.setVisibility(View.VISIBLE);
                } else if (lockWithState == 1) {
                    sport_ops_pause.setVisibility(View.GONE);
                    sport_ops_stop.setVisibility(View.VISIBLE);
                    sport_ops_start.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onBlockPositionChanged(SlideToggleView slideToggleView, int i, int i1, int i2) {

            }

        });
        startSport();
    }

    /**
     * 初始化运动数据和界面数据
     */
    private void initSportDataAndShow() {
        // Every collection is created fresh per workout, before any timer tick or fix can write to
        // it.
        locations = new LinkedHashMap<>();
        heartData = new LinkedHashMap<>();
        secondPerkmData = new ArrayList<>();
        stepPerMin = new ArrayList<>();
        meterPerMin = new ArrayList<>();
        altitudeData = new LinkedHashMap<>();

        sportDataTable = new SportDataTable();
        long startTime = System.currentTimeMillis();
        // Start time is kept in seconds, while the date text is formatted from the millisecond
        // value.
        sportDataTable.setStartTime(startTime / 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sportDataTable.setDate(sdf.format(startTime));
        sportDataTable.setUid(UserUtil.getUid());
        sportDataTable.setDataType(0);
        sportDataTable.setSportType(sportType);
        // For sport type 2 and data type 0 this gives "<date text>_<uid>_2_0".
        sportDataTable.setDataId(sportDataTable.getDate() + "_" + sportDataTable.getUid() + "_" + sportDataTable.getSportType() + "_" + sportDataTable.getDataType());

        String[] sportTypes = getResources().getStringArray(R.array.sport_type);
        tv_sport_type.setText(sportTypes[sportType]);
        if (sportType == 3) {
            tv_pace_speed_name.setText(pack.common.cy.R.string.speed);
        } else {
            tv_pace_speed_name.setText(pack.common.cy.R.string.sport_speed_text);
        }
        // Sport type 1 gets no location client and no map, so its progress comes only from steps.
        if (sportType != 1) {
            initLocation();
            findViewById(R.id.sport_type_run_in).setVisibility(View.INVISIBLE);
            findViewById(R.id.view_map).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.sport_type_run_in).setVisibility(View.VISIBLE);
            findViewById(R.id.view_map).setVisibility(View.GONE);
        }

        if (UnitChangeHelper.isDlhCN()) {
            tv_distance_unit.setText(pack.common.cy.R.string.kilometer);
        } else {
            tv_distance_unit.setText(pack.common.cy.R.string.mile);
        }
    }

    /**
     * 定位
     */
    private AMapLocationClient aMapLocationClient = null;
    private AMapLocationClientOption aMapLocationClientOption = null; // 声明定位参数对象


    private void initLocation() {

        try {
            // The constructor is declared to throw; the exception is only printed.
            aMapLocationClient = new AMapLocationClient(this); //初始化定位
        } catch (Exception e) {
            e.printStackTrace();
        }

        aMapLocationClientOption = new AMapLocationClientOption();//初始化LocationClientOption

        aMapLocationClient.setLocationListener(this);//设置定位回调监听

        //设置定位模式为低功耗模式
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // One fix every 3 seconds in low-power mode.
        aMapLocationClientOption.setInterval(3000L);
        aMapLocationClient.setLocationOption(aMapLocationClientOption);

        //高德地图
        if (mMap == null) {
            // The map is configured once, at zoom 18 and in the device language.
            mMap = sport_map.getMap();
            mMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            if (LanguageUtil.isCN()) {
                mMap.setMapLanguage(AMap.CHINESE);
            } else {
                mMap.setMapLanguage(AMap.ENGLISH);
            }
            setUpMap();
        }
    }

    /**
     * 插入数据成功对话框
     */
    private void showDataSuccessDialog() {

        // onSure saves first, so the record put into the intent already holds the final totals,
        // then stops tracking and opens a detail screen.
        new ConfirmDialog(this) {
            @Override
            protected void onSure() {
                saveSportData();
                stopSport();
                Intent intent;
                if (MapFlag.isUseGaodeo) {
                    intent = new Intent(SportingDataGaodeActivity.this, SportHistoryDetailGaodeActivity.class);
                } else {
                    intent = new Intent(SportingDataGaodeActivity.this, SportHistoryDetailGoogleActivity.class);
                }
                // saveSportData always sets data type 0, so in practice this picks the device
                // detail screen for sport type 1, whatever the map flag.
                if ((sportDataTable.getDataType() == 0 && sportDataTable.getSportType() == 1) || sportDataTable.getDataType() != 0) {
                    intent = new Intent(SportingDataGaodeActivity.this, SportHistoryDetailDeviceActivity.class);
                }
                // putExtra with an object needs SportDataTable to be Serializable or Parcelable.
                intent.putExtra("sportData", sportDataTable);
                startActivity(intent);
                finish();
            }
        }.message(pack.common.cy.R.string.train_data_success_dialog_content);
    }

    /**
     * 插入数据失败对话框
     */
    private void showDataFailureDialog() {
        new ConfirmDialog(this) {
            @Override
            protected void onSure() {
                // The failure path stops tracking and finishes without saving anything.
                stopSport();
                finish();
            }
        }.message(pack.common.cy.R.string.train_data_failure_dialog_content);
    }

    /**
     * 继续运动
     */
    private void onContinue() {
        EvroRiaLog.log("继续运动");
        isPaused = false;
        // Clearing the baseline makes the first fix after resuming only re-anchor, so ground
        // covered while paused is not added.
        oldLatLng = null;
        startUpdateTimeCount();
        if (stepService != null) {
            stepService.onContinue();
        }
        startLocation();
    }


    /**
     * 停止计时
     */
    private void stopUpdateTimeCount() {
        if (timeCountHandler != null) {
            timeCountHandler.removeCallbacksAndMessages(null);
        }
    }

    public Handler timeCountHandler = new Handler();
    private int index = 0;

    /**
     * 开始计时
     */
    private void startUpdateTimeCount() {
        // Dropping any pending tick first keeps repeated calls, from initView and onContinue, from
        // running two chains that would double the count.
        timeCountHandler.removeCallbacksAndMessages(null);
        timeCountHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                timeIndex++;
                String time = DateUtils.secondToTimeString(timeIndex);
                tvTimeCounter.setText(time);

                // Pace is always computed from metric distance here; only the displayed text uses
                // miles.
                space = (int) StepUtils.getSpaceString(distance, timeIndex);
                EvroRiaLog.logAndSave("更新计时:" + time);
                if (sportType != 3) {
                    if (UnitChangeHelper.isDlhCN()) {
                        tv_sport_pace.setText(DateUtils.secondToTimeString2((int) StepUtils.getSpaceString(distance, timeIndex)) + "");
                    } else {
                        tv_sport_pace.setText(DateUtils.secondToTimeString2((int) StepUtils.getSpaceString(UnitChangeHelper.km2MileValue(distance), timeIndex)) + "");
                    }
                }

                // Fires on every 60th active second, so at 120 the second minute's entries are
                // appended.
                if (timeIndex % 60 == 0) {
                    // Skipped while step is 0; the first entry after a skip then holds every step
                    // so far, because the delta subtracts only recorded entries.
                    if (step != 0) {
                        stepPerMin.add(getCurStepPerMin(step) + "");
                    }
                    meterPerMin.add(getCurDistancePerMin((int) distance) + "");
                }

                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(2, DateUtils.secondToTimeString(timeIndex)));
                }
                // Reposts itself every second; only removeCallbacksAndMessages ends the chain.
                timeCountHandler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    /**
     * 存储数据
     */
    private void saveSportData() {
        sportDataTable.setSportType(sportType);
        sportDataTable.setStep(step);
        // Calories are stored multiplied by 1000.
        sportDataTable.setCalorie(calorie * 1000);
        sportDataTable.setDistance((int) distance);
        sportDataTable.setSportTime(timeIndex);
        sportDataTable.setPacing(space);
        sportDataTable.setDataType(0);
        Gson gson = new Gson();
        sportDataTable.setLatLngList(new Gson().toJson(latLngList));
        sportDataTable.setStepPerMin(YCUtils.getStringByList(stepPerMin));
        sportDataTable.setMeterPerMin(YCUtils.getStringByList2(meterPerMin));
        sportDataTable.setSecondPerKm(YCUtils.getStringByList(secondPerkmData));
        sportDataTable.setLocations(YCUtils.getStringByMap(locations));
        sportDataTable.setHeartRates(YCUtils.getStringByMap2(heartData));
        // 1 km/h is 1,000,000 mm over 3600 s, about 277.78 mm/s, so 18 km/h becomes about 5000.
        float kmhToMmPerSec = 277.77777f;
        float speed = maxRidingSpeed * kmhToMmPerSec;
        sportDataTable.setMaxSpeed(Float.valueOf(speed).intValue());
        sportDataTable.setAltitude(YCUtils.getStringByMap2(altitudeData));

        NpLog.log("chuck stepPerMin " + YCUtils.getStringByList(stepPerMin));
        NpLog.log("chuck meterPerMin " + YCUtils.getStringByList2(meterPerMin));
        NpLog.log("chuck secondPerkmData " + YCUtils.getStringByList(secondPerkmData));
        NpLog.log("chuck locations " + YCUtils.getStringByMap(locations));
        NpLog.log("chuck heartData " + YCUtils.getStringByMap2(heartData));
        NpLog.log("chuck altitude " + YCUtils.getStringByMap2(altitudeData));
        NpLog.log("chuck maxRidingSpeed " + maxRidingSpeed);


        NpLog.log("运动数据 = " + gson.toJson(sportDataTable));
        EvroRiaLog.logAndSave("保存的运动数据 = " + gson.toJson(sportDataTable));
        // After saving, REFRESH_SPORT observers are notified.
        SportServiceImpl.getInstance().save(sportDataTable);

        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_SPORT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AMap's MapView needs these lifecycle calls forwarded: onCreate, onResume, onPause,
        // onSaveInstanceState and onDestroy.
        sport_map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sport_map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        sport_map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static route list is cleared and nulled; the next initView creates a new one.
        if (latLngList != null) {
            latLngList.clear();
            latLngList = null;
        }
        if (heartData != null) {
            heartData.clear();
            heartData = null;
        }
        if (timeCountHandler != null) {
            timeCountHandler.removeCallbacksAndMessages(null);
            timeCountHandler = null;
        }
        sport_map.onDestroy();
        if (aMapLocationClient != null) {
            aMapLocationClient.stopLocation();
            aMapLocationClient.onDestroy();
        }
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        // stopSport already unbinds on the save and failure paths for non-3 types, so this only
        // runs when the activity is destroyed otherwise.
        if (stepServiceBound) {
            stopAndUnbindStepService();
        }
    }

    /**
     * 实时更新
     */
    public static List<LatLng> latLngList = new ArrayList<>();

    /**
     * 获取当前每分钟步频
     */
    private int getCurStepPerMin(int step) {
        // Steps in the latest minute are the total minus all earlier entries: entries "80" and
        // "95" with step 260 give 85.
        int time = 0;
        for (int i = 0; i < stepPerMin.size(); i++) {
            time = time + Integer.parseInt(stepPerMin.get(i));
        }
        return step - time;
    }

    /**
     * 获取当前每分钟运动距离
     */
    private int getCurDistancePerMin(int distance) {
        // Metres in the latest minute are the total minus all earlier entries: entries "150" and
        // "160" with 400 m give 90.
        int total = 0;
        for (int i = 0; i < meterPerMin.size(); i++) {
            total = total + Integer.parseInt(meterPerMin.get(i));
        }
        return distance - total;
    }

    /**
     * On each new whole kilometre, appends the seconds spent since the last entry.
     */
    private void addKmSplit() {
        // Integer division gives completed kilometres and index holds the last count: 999 m gives
        // 0, so no split; 1003 m gives 1, so index becomes 1 and a split is added. A jump of two
        // kilometres at once adds only one entry.
        int iDistance = (int) distance;
        if (iDistance / 1000 != index) {
            index = (int) (iDistance / 1000f);
            secondPerkmData.add(getCurPerKMTime() + "");
        }
    }

    /**
     * 获取当前每公里运动时长
     */
    private int getCurPerKMTime() {
        // Splits 300 and 320 with timeIndex 900 give 280 seconds for the current kilometre.
        int time = 0;
        for (int i = 0; i < secondPerkmData.size(); i++) {
            time = time + Integer.parseInt(secondPerkmData.get(i));
        }
        return timeIndex - time;
    }

    /**
     * 拦截返回键事件以防返回
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key leaves the stop dialog as the only way to end the workout.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // AMap reports a successful fix with error code 0.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            EvroRiaLog.logAndSave("定位 = " + amapLocation.getLongitude() + "/" + amapLocation.getLatitude());
            // The fix's satellite count drives the GPS bars.
            updateGpsLevel(amapLocation.getLocationQualityReport().getGPSSatellites());
            newLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            // The first fix after starting or resuming only becomes the baseline, so the distance
            // for it is zero.
            if (oldLatLng == null) {
                oldLatLng = newLatLng;
            }
            if (oldLatLng.latitude != newLatLng.latitude || oldLatLng.longitude != newLatLng.longitude) {
                locationDistance = AMapUtils.calculateLineDistance(oldLatLng, newLatLng);
                NpLog.log("locationDistance = " + locationDistance);
                NpLog.log("chuck latLngList add...." + newLatLng.latitude + "///" + newLatLng.longitude);
                // A changed position still updates locationDistance while paused, but only
                // unpaused fixes are recorded; pauseSport also stops the client.
                if (!isPaused) {
                    latLngList.add(newLatLng);
                    // The map is keyed by latitude text, so a repeated latitude replaces its
                    // earlier longitude while keeping its first place in order.
                    locations.put(Double.toString(amapLocation.getLatitude()), Double.toString(amapLocation.getLongitude()));
                }
            }
            // Only type 3 turns GPS into distance; other types use location just for the map and
            // route.
            if (sportType == 3 && !isPaused) {
                if (oldLatLng.latitude != newLatLng.latitude || oldLatLng.longitude != newLatLng.longitude) {
                    distance += locationDistance;
                }
                addKmSplit();
                if (timeIndex <= 0) {
                    curRidingSpeed = 0;
                } else {
                    // For example, 1500 m over 300 s is 5 m/s, or 18 km/h.
                    curRidingSpeed = (Float.valueOf(distance) / Float.valueOf(timeIndex)) * 3.6f;
                }
                if (curRidingSpeed > maxRidingSpeed) {
                    maxRidingSpeed = curRidingSpeed;
                }
                // An altitude of zero is treated as no reading and is not recorded.
                curAltitudeValue = Math.abs(amapLocation.getAltitude());
                // Both sides are formatted with the default locale, so the two-decimal comparison
                // stays consistent; the stored value uses Locale.US.
                if (curAltitudeValue != 0 && !String.format("%.2f", curAltitudeValue).equals(String.format("%.2f", oldAltitudeValue))) {
                    altitudeData.put(timeIndex + "", String.format(Locale.US, "%.2f", curAltitudeValue));
                    oldAltitudeValue = curAltitudeValue;
                }

                int weight = Float.valueOf(SpMap.getUserWeight()).intValue();
                calorie = Double.valueOf(StepUtils.getCalorieByDistance(distance, weight, 2)).intValue();
                tv_sport_calorie.setText(calorie + "");

                if (UnitChangeHelper.isDlhCN()) {
                    String km = String.format(Locale.US, "%.2f", distance / 1000f);
                    tv_sport_distance.setText(km);
                    // For type 3 the pace view shows speed, matching the speed label set in
                    // initSportDataAndShow.
                    tv_sport_pace.setText(String.format(Locale.US, "%.2f", curRidingSpeed));
                } else {
                    String mile = UnitChangeHelper.km2Mile(distance / 1000f);
                    tv_sport_distance.setText(mile);
                    tv_sport_pace.setText(String.format(Locale.US, "%.2f", UnitChangeHelper.km2MileValue(curRidingSpeed)));
                }
            }
            // The baseline advances on every good fix, paused or not.
            oldLatLng = newLatLng;
        } else if (amapLocation != null) {
            // Failed fixes are only logged; distance and the GPS bars keep their last state.
            String errText = amapLocation.getErrorCode() + " 定位失败!" + amapLocation.getErrorInfo();
            EvroRiaLog.logAndSave(errText);
        }
    }

    private void updateGpsLevel(int gpsLevel) {
        // Posted to the UI thread so it also works when called from the location callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int cnt;
                int intColor;
                // Two satellites show one red bar, five show two yellow bars and eight show three
                // green bars.
                if (gpsLevel < 3) {
                    cnt = 1;
                    intColor = Color.parseColor("#FF0400");//显示红色
                } else if (gpsLevel >= 3 && gpsLevel <= 6) {
                    cnt = 2;
                    intColor = Color.parseColor("#FFFF05");//显示黄色
                } else {
                    cnt = 3;
                    intColor = Color.parseColor("#00C657");//显示绿色
                }

                for (int i = 0; i < cnt; i++) {
                    arrGpsLevel[i].setVisibility(View.VISIBLE);
                    arrGpsLevel[i].setBackgroundColor(intColor);
                }

                // Bars beyond the count are hidden, not removed, so the layout does not shift.
                for (int i = cnt; i < 3; i++) {
                    arrGpsLevel[i].setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    MyLocationStyle myLocationStyle;

    private void setUpMap() {
        // Fully transparent stroke and fill hide the accuracy circle around the location dot.
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        mMap.setMyLocationStyle(myLocationStyle);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.getUiSettings().setZoomControlsEnabled(false);
        // The map's own location layer draws the position dot, separate from the route data
        // collected in onLocationChanged.
        mMap.setMyLocationEnabled(true);

        try {
            // This is a second client, separate from aMapLocationClient; no listener is set on it
            // here, and it is never started.
            mlocationClient = new AMapLocationClient(getActivity()); //初始化定位
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLocationOption = new AMapLocationClientOption();//初始化LocationClientOption
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(5000);
        mlocationClient.setLocationOption(mLocationOption);
    }

    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Forwards the saved state to the MapView before it is used.
        sport_map.onCreate(savedInstanceState);

    }

    @OnClick({R.id.sport_ops_pause, R.id.sport_ops_start})
    void sportBtnOpsClick(View view) {
        switch (view.getId()) {
            // Pausing swaps the pause button for stop and continue, and records state 1 for the
            // lock screen.
            case R.id.sport_ops_pause://暂停录制
                sport_ops_pause.setVisibility(View.GONE);
                sport_ops_stop.setVisibility(View.VISIBLE);
                sport_ops_start.setVisibility(View.VISIBLE);
                lockWithState = 1;
                pauseSport();
                break;
            case R.id.sport_ops_start://继续录制
                sport_ops_pause.setVisibility(View.VISIBLE);
                sport_ops_stop.setVisibility(View.GONE);
                sport_ops_start.setVisibility(View.GONE);
                // Continuing restores the pause button, shows the lock control and records state
                // 0.
                ll_lock.setVisibility(View.VISIBLE);
                lockWithState = 0;
                onContinue();
                break;
        }

    }

    @OnClick({R.id.iv_lock})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_lock:
                // Locking hides every workout button and shows only the unlock slider.
                ll_unlock.setVisibility(View.VISIBLE);
                ll_lock.setVisibility(View.INVISIBLE);
                sport_ops_pause.setVisibility(View.INVISIBLE);
                sport_ops_stop.setVisibility(View.GONE);
                sport_ops_start.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 停止对话框
     */
    private void stopSportDialogTip() {

        if (sportType == 3) {

            // Type 3 needs at least 100 m and 60 s; other types need 100 steps and 60 s. A
            // 59-second workout always fails.
            if (distance < 100 || timeIndex < 60) {//验证失败对话框
                showDataFailureDialog();
            } else {//验证成功对话框
                showDataSuccessDialog();
            }
        } else {

            if (step < 100 || timeIndex < 60) {//验证失败对话框
                showDataFailureDialog();
            } else {//验证成功对话框
                showDataSuccessDialog();
            }
        }

    }

    /**
     * 暂停运动
     */
    private void pauseSport() {
        EvroRiaLog.log("暂停运动");
        // The flag is set before location stops, so any fix still arriving is ignored.
        isPaused = true;
        stopUpdateTimeCount();
        if (stepService != null) {
            stepService.onPause();
        }
        stopLocation();
    }

    /**
     * 开始运动
     */
    private void startSport() {
        EvroRiaLog.log("开始运动");
        // Type 1 gets only the step service, type 3 only location, and every other type gets both.
        if (sportType != 1) {
            startLocation();
        }
        if (sportType != 3) {
            startAndBindStepService();
        }
    }

    /**
     * 停止运动
     */
    private void stopSport() {
        EvroRiaLog.log("结束运动");
        stopUpdateTimeCount();
        // Type 3 only stops location; other types unbind the step service, and their location
        // client is stopped in onDestroy.
        if (sportType == 3) {
            stopLocation();
        } else {
            stopAndUnbindStepService();
        }
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        if (aMapLocationClient != null) {
            aMapLocationClient.stopLocation();
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        if (aMapLocationClient != null) {
            aMapLocationClient.startLocation();
        }
    }

    /**
     * 开始计步服务并绑定
     */
    private void startAndBindStepService() {
        NpLog.log("chuck startStepService....");
        // Starting the service as well as binding it keeps it running after unbinding, until
        // stopService.
        startService(new Intent(this, StepService.class));
        bindService(new Intent(this, StepService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        stepServiceBound = true;
    }

    /**
     * 停止计步服务并解绑
     */
    private void stopAndUnbindStepService() {
        // Stopping and unbinding together end the service.
        stopService(new Intent(this, StepService.class));
        unbindService(serviceConnection);
        stepServiceBound = false;
    }
}
