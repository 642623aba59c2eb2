/*
 * Runs a live workout screen. A one-second timer counts active seconds. Distance comes from a step
 * service callback for every sport type except 3, and from map location fixes for type 3; the map
 * is shown for every type except 1. Each tick or update refreshes the distance, pace or speed, and
 * calorie text. It also appends per-minute step and metre deltas and per-kilometre second splits
 * to buffers that initSportDataAndShow creates empty. Pause and continue stop and restart the
 * timer, the step service and the my-location layer together. Ending needs a long press and a
 * confirm dialog; a valid session is packed into a SportDataTable, saved, announced for refresh
 * and opened in a detail screen.
 */
package com.app.cy.common.main.sport.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import cn.onlyloveyd.slidetoggleview.SlideToggleView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.MyLocationStyle;
import com.app.cy.common.base.BaseActivity;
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
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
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

import sdk.cy.part_extra.log.CYLog;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

/**
 * 运动详情页面
 */
public class SportingDataGoogleActivity extends BaseActivity {

    /**
     * Three signal bars that updateGpsLevel fills from the first element onward, so the array
     * order decides which bar lights first.
     */
    @BindViews({R.id.gps_level_1, R.id.gps_level_2, R.id.gps_level_3})
    View[] arrGpsLevel;
    @BindView(R.id.tv_gps_info)
    TextView tv_gps_info;


    @BindView(R.id.train_time_counter_tv)
    TextView tvTimeCounter;
    /**
     * Long-press control; when the press completes, stopSportDialogTip decides whether the session
     * is kept or dropped.
     */
    @BindView(R.id.sport_ops_stop)
    TouchLoadingView sport_ops_stop;
    @BindView(R.id.sport_ops_start)
    View sport_ops_start;
    @BindView(R.id.sport_ops_pause)
    View sport_ops_pause;
    @BindView(R.id.slideToggleView)
    SlideToggleView slideToggleView;
    @BindView(R.id.tv_sport_calorie)
    TextView tv_sport_calorie;
    @BindView(R.id.tv_sport_distance)
    TextView tv_sport_distance;
    @BindView(R.id.ll_unlock)
    LinearLayout ll_unlock;
    @BindView(R.id.ll_lock)
    LinearLayout ll_lock;
    @BindView(pack.common.cy.R.id.tv_sport_type)
    TextView tv_sport_type;
    @BindView(R.id.tv_distance_unit)
    TextView tv_distance_unit;
    @BindView(R.id.tv_pace_speed_name)
    TextView tv_pace_speed_name;

    @BindView(R.id.tv_sport_pace)
    TextView tv_sport_pace;

    /**
     * Set in onServiceConnected and null until binding completes, so pause and continue check it
     * before calling the service.
     */
    private StepService stepService;
    /**
     * True from startAndBindStepService until stopAndUnbindStepService, so onDestroy only unbinds
     * a connection that is still open.
     */
    private boolean stepServiceBound = false;


    private SharedPreferences sharedPreferences;
    /**
     * Read from the "sportType" intent extra in initView(Bundle), defaulting to 0. Type 1 hides
     * the map, type 3 switches to GPS distance and speed, and the value also indexes the
     * sport_type string array.
     */
    private int sportType;
    // 地图
    @BindView(R.id.sport_map)
    MapView sport_map;
    /**
     * Null until getMapAsync reports ready, so startLocation and stopLocation do nothing before
     * then.
     */
    private GoogleMap googleMap;
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;


    /**
     * Total distance in metres. For types other than 3 it is recomputed from the step count on
     * each callback; for type 3 it is summed from fix-to-fix distances.
     */
    private float distance;
    /**
     * In km/h, derived from total distance over active seconds, not from the latest fix alone.
     */
    private float curRidingSpeed; // 当前的骑行速度
    private float maxRidingSpeed; // 最大的骑行速度

    private int step = 0;
    private int calorie = 0;
    /**
     * Pace from StepUtils.getSpaceString, refreshed every tick and saved as the record's pacing.
     */
    private int space = 0;
    /**
     * Previous fix. onContinue resets it to null so that the first fix after a pause only seeds it
     * and adds no distance for the time spent paused.
     */
    private LatLng oldLatLng;
    private LatLng newLatLng;
    private float locationDistance;

    /**
     * 用来存储集合数据
     */
    private Map<String, String> locations;
    private Map<String, String> heartData;
    /**
     * Seconds spent on each completed kilometre, appended by addKmSplit. Each entry is a delta, so
     * the entries sum to the active time at the last split.
     */
    private List<String> secondPerkmData;
    /**
     * Steps taken in each full minute, stored as decimal strings and parsed back with
     * Integer.parseInt when summed.
     */
    private List<String> stepPerMin;
    private List<String> meterPerMin;
    /**
     * Keyed by the elapsed second as text, so a reading's position matches the timer rather than
     * wall-clock time.
     */
    private Map<String, String> altitudeData; // 保存海拔数据
    private double curAltitudeValue; // 当前的海拔数据
    private double oldAltitudeValue; // 之前的海拔数据

    /**
     * The unlock slide reads this to bring back either the pause button alone or the start and
     * stop pair.
     */
    private int lockWithState = 0; // 0表示锁定的时候还没有暂停 1表示锁定的时候暂停了
    private SportDataTable sportDataTable;

    /**
     * Drives the one-second ticks; pending ticks are dropped on pause, stop and destroy.
     */
    public Handler timeCountHandler = new Handler();
    /**
     * Active seconds. Paused time is not counted because the tick chain is cancelled while paused.
     */
    private int timeIndex = 0;
    /**
     * Whole kilometres already split; addKmSplit compares it with the current distance.
     */
    private int index = 0;

    /**
     * location latLng
     */
    public static List<LatLng> latLngList = new ArrayList<>();
    /**
     * Shared static handler. It receives message 1 with the distance in kilometres as text and
     * message 2 with the elapsed time text, and both senders check it for null.
     */
    public static Handler handler = new Handler();

    /**
     * Registered with StepService on connect. Its work is posted to the UI thread because it
     * writes to views.
     */
    private UpdateUiCallBack updateUiCallBack = new UpdateUiCallBack() {
        @Override
        public void updateUi() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NpLog.log("传感器更新distance = " + distance);
                    if (sportType != 3) {
                        // The step count is read from the "steps" preference string rather than
                        // passed in, so whatever is stored there decides distance. Type 3 skips
                        // this and keeps its GPS distance.
                        step = Integer.parseInt(sharedPreferences.getString("steps", "0"));
                        // intValue truncates the distance to whole metres before it is stored back
                        // in the float field.
                        distance = Double.valueOf(StepUtils.getDistanceByStep(step, 0)).intValue();

                        if (sportType != 3) { // 如果不是骑行计算pacing
                            if (UnitChangeHelper.isDlhCN()) {
                                tv_sport_distance.setText(String.format(Locale.US, "%.2f", distance / 1000f));
                                // Pace is derived from total distance and active seconds; the mile
                                // branch converts the distance before computing pace.
                                tv_sport_pace.setText("" + DateUtils.secondToTimeString2((int) StepUtils.getSpaceString(distance, timeIndex)));
                            } else {
                                tv_sport_distance.setText(UnitChangeHelper.km2Mile(distance / 1000f));
                                tv_sport_pace.setText("" + DateUtils.secondToTimeString2((int) StepUtils.getSpaceString(UnitChangeHelper.km2MileValue(distance), timeIndex)));
                            }
                        }
                    }
                    /**
                     * 每公里记录一次
                     */
                    addKmSplit();

                    // Weight is truncated to an int, and calories are recomputed from total
                    // distance, so the value is a running total rather than an increment. The
                    // cycling branch of the location listener uses the same formula.
                    int weight = Float.valueOf(SpMap.getUserWeight()).intValue();
                    calorie = Double.valueOf(StepUtils.getCalorieByDistance(distance, weight, 2)).intValue();
                    tv_sport_calorie.setText(calorie + "");
                    if (handler != null) {
                        // distance is a float, so this is float division: 1500 m is sent as the
                        // text 1.5.
                        handler.sendMessage(handler.obtainMessage(1, distance / 1000 + ""));
                    }

                }
            });
        }
    };
    /**
     * 步行情况下需要服务 但是骑行不需要
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only when the binder is the StepBinder that StepService returns
            // within this process.
            StepService.StepBinder binder = (StepService.StepBinder) service;
            NpLog.log("绑定上服务");
            stepService = binder.getService();

            //设置界面更新回调
            stepService.registerCallback(updateUiCallBack);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    public int loadLayout() {
        return R.layout.activity_sport_data_google;
    }

    @Override
    public void initView() {
        // Recreated on every start because the list is static and onDestroy sets it to null.
        latLngList = new ArrayList<>();
        // updateUi reads the step count from this preferences file.
        sharedPreferences = getSharedPreferences("relevant_data", Context.MODE_PRIVATE);
        // The buffers and the record must exist before the timer starts appending to them.
        initSportDataAndShow();
        startUpdateTimeCount();
        // -1 falls in the below-3 band, so the screen starts with a single bar in the weakest
        // colour.
        updateGpsLevel(-1); // 默认是没有GPS信号的
        sport_ops_stop.setOnPressCompletedListener(new TouchLoadingView.OnPressCompletedListener() {
            @Override
            public void onPressCompleted() {
                stopSportDialogTip();
            }
        });
        slideToggleView.setSlideToggleListener(new SlideToggleView.SlideToggleListener() {
            @Override
            public void onSlideOpen(
                    SlideToggleView view) {
                // Closing the toggle straight away resets the slider so it is ready for the next
                // lock.
                slideToggleView.closeToggle();
                ll_unlock.setVisibility(View.GONE);
                ll_lock.setVisibility(View.VISIBLE);
                // Restores the controls that were visible before iv_lock hid them, based on
                // whether the session was paused at that moment.
                if (lockWithState == 0) { // 锁定的时候运动还未暂停
                    sport_ops_pause.setVisibility(View.VISIBLE);
                } else if (lockWithState == 1) { // 锁定的时候运动有暂停
                    sport_ops_pause.setVisibility(View.GONE);
                    sport_ops_stop.setVisibility(View.VISIBLE);
                    sport_ops_start.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onBlockPositionChanged(
                    SlideToggleView view,
                    int blockPosition,
                    int leftBound,
                    int rightBound
            ) {

            }
        });

        /**
         * 运动处理
         */
        startSport();


    }

    /**
     * Creates empty buffers and a new record stamped with the start time, then sets labels from
     * sportType and the unit setting.
     */
    private void initSportDataAndShow() {
        locations = new LinkedHashMap<>();
        heartData = new LinkedHashMap<>();
        secondPerkmData = new ArrayList<>();
        stepPerMin = new ArrayList<>();
        meterPerMin = new ArrayList<>();
        altitudeData = new LinkedHashMap<>();

        sportDataTable = new SportDataTable();
        long time = System.currentTimeMillis();
        // Start time is stored in seconds; the formatted date below uses the same instant.
        sportDataTable.setStartTime(time / 1000);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String date = dateFormat.format(time);
        sportDataTable.setDate(date);
        sportDataTable.setUid(UserUtil.getUid());
        // Data type 0 marks a phone-recorded session; saveSportData sets it again before saving.
        sportDataTable.setDataType(0);
        sportDataTable.setSportType(sportType);
        // The id joins date, uid, sport type and data type.
        sportDataTable.setDataId(sportDataTable.getDate() + "_" + sportDataTable.getUid() + "_" + sportDataTable.getSportType() + "_" + sportDataTable.getDataType());
        // sportType indexes this array directly, so it must be a valid position in it.
        String[] arrSportType = getResources().getStringArray(R.array.sport_type);
        tv_sport_type.setText(arrSportType[sportType]);

        // Cycling (type 3) shows a speed label; every other type shows pace.
        if (sportType == 3) {
            tv_pace_speed_name.setText(pack.common.cy.R.string.speed);
        } else {
            tv_pace_speed_name.setText(pack.common.cy.R.string.sport_speed_text);
        }
        // Type 1 shows the run-in panel and removes the map; every other type shows the map.
        if (sportType != 1) { // 是否跑步
            findViewById(R.id.sport_type_run_in).setVisibility(View.INVISIBLE);
            findViewById(R.id.view_map).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.sport_type_run_in).setVisibility(View.VISIBLE);
            findViewById(R.id.view_map).setVisibility(View.GONE);
        }

        // isDlhCN selects kilometres; otherwise miles, matching the conversions used when distance
        // is displayed.
        if (UnitChangeHelper.isDlhCN()) {
            tv_distance_unit.setText(pack.common.cy.R.string.kilometer);
        } else {
            tv_distance_unit.setText(pack.common.cy.R.string.mile);

        }
    }

    /**
     * 运动数据有效的提示
     */
    private void showDataSuccessDialog() {
        // On confirm, data is saved before stopSport so the record holds the values from the
        // moment of confirming, then the detail screen opens and this one finishes.
        new ConfirmDialog(this) {
            @Override
            protected void onSure() {
                //将数据保存在本地
                saveSportData();
                stopSport();
                Intent intent = new Intent(SportingDataGoogleActivity.this, SportHistoryDetailGoogleActivity.class);
                // saveSportData has just set data type 0, so this reduces to sportType 1: running
                // opens the device detail screen, and every other type opens the map-based one.
                if ((sportDataTable.getDataType() == 0 && sportDataTable.getSportType() == 1) || sportDataTable.getDataType() != 0) {
                    intent = new Intent(SportingDataGoogleActivity.this, SportHistoryDetailDeviceActivity.class);
                }
                // Passing the record as an Intent extra requires SportDataTable to be Parcelable
                // or Serializable.
                intent.putExtra("sportData", sportDataTable);
                startActivity(intent);
                finish();
            }
        }.message(pack.common.cy.R.string.train_data_success_dialog_content);
    }

    /**
     * 运动数据无效的提示
     */
    private void showDataFailureDialog() {
        // An invalid session is stopped and closed without saving anything.
        new ConfirmDialog(this) {
            @Override
            protected void onSure() {
                stopSport();
                finish();
            }
        }.message(pack.common.cy.R.string.train_data_failure_dialog_content);
    }

    /**
     * Reverses pauseSport: clears the flag, restarts the timer, resumes the step service and
     * re-enables the location layer.
     */
    private void onContinue() {
        EvroRiaLog.log("继续运动");
        isPaused = false;
        // Dropping the last fix means the gap travelled while paused is never added to the
        // distance.
        oldLatLng = null;
        startUpdateTimeCount();
        if (stepService != null) {
            stepService.onContinue();
        }
        startLocation();
    }

    /**
     * 停止计时器
     */
    private void stopUpdateTimeCount() {
        if (timeCountHandler != null) {
            timeCountHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 开始计数器
     */
    private void startUpdateTimeCount() {
        // Pending ticks are cancelled first so that a second call does not start a parallel chain
        // counting twice per second.
        timeCountHandler.removeCallbacksAndMessages(null);
        timeCountHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Incremented before display, so the first update, one second after start, shows
                // one second.
                timeIndex++;
                String time = DateUtils.secondToTimeString(timeIndex);
                tvTimeCounter.setText(time);
                space = (int) StepUtils.getSpaceString(distance, timeIndex);
                EvroRiaLog.logAndSave("更新计时:" + time);
                if (sportType != 3) { // 如果不是骑行计算pacing
                    if (UnitChangeHelper.isDlhCN()) {
                        tv_sport_pace.setText("" + DateUtils.secondToTimeString2((int) StepUtils.getSpaceString(distance, timeIndex)));
                    } else {
                        tv_sport_pace.setText("" + DateUtils.secondToTimeString2((int) StepUtils.getSpaceString(UnitChangeHelper.km2MileValue(distance), timeIndex)));
                    }
                }
                // At seconds 60, 120 and so on, stores per-minute deltas. For example, 250 total
                // steps at second 120 with [120] already stored adds 130.
                if (timeIndex % 60 == 0) { // 每分钟记录一次 步数、距离
                    // Cycling never sets step, so its step list stays empty; other types skip any
                    // minute that ends while the total is still 0.
                    if (step != 0) { // 骑行的话不记录步数
                        stepPerMin.add(getCurStepPerMin(step) + "");
                    }
                    meterPerMin.add(getCurDistancePerMin((int) distance) + "");
                }
                /**
                 * 发送计时
                 */
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(2, DateUtils.secondToTimeString(timeIndex)));
                }
                // Reschedules itself, so the chain runs until removeCallbacksAndMessages cancels
                // it.
                timeCountHandler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    /**
     * 保存运动数据
     */
    private void saveSportData() {
        sportDataTable.setSportType(sportType);
        sportDataTable.setStep(step);
        // Calories are stored multiplied by 1000.
        sportDataTable.setCalorie(calorie * 1000);
        sportDataTable.setDistance((int) distance);
        sportDataTable.setSportTime(timeIndex);
        sportDataTable.setPacing(space); // 配速
        sportDataTable.setDataType(0); // 0 表示手机数据
        // 1 表示路线
        Gson gson = new Gson();
        // The route is saved as a JSON array of the points collected while not paused.
        sportDataTable.setLatLngList(gson.toJson(latLngList));
        // 2 stepPerMin
        sportDataTable.setStepPerMin(YCUtils.getStringByList(stepPerMin));
        // 3 meterPerMin
        sportDataTable.setMeterPerMin(YCUtils.getStringByList2(meterPerMin));
        // 4 secondPerkm
        sportDataTable.setSecondPerKm(YCUtils.getStringByList(secondPerkmData));
        // 5 locations
        sportDataTable.setLocations(YCUtils.getStringByMap(locations));
        // 6 heartRate
        sportDataTable.setHeartRates(YCUtils.getStringByMap2(heartData));
        // 7 maxSpeed
        float maxSpeed = maxRidingSpeed * 277.77777f;
        // km/h times 277.77777 gives millimetres per second, truncated to an int. For example, 18
        // km/h becomes about 5000.
        sportDataTable.setMaxSpeed(Float.valueOf(maxSpeed).intValue());
        // 8 altitude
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

        // Saved before the refresh notice so that observers reading REFRESH_SPORT find the new
        // record.
        SportServiceImpl.getInstance().save(sportDataTable);
        //通知刷新运动数据
        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_SPORT);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Exceptions from the map are logged rather than rethrown so resuming the screen still
        // completes.
        if (sport_map != null) {
            try {
                sport_map.onResume();
            } catch (Exception e) {
                CYLog.logAndSave("SportingDataGoogleActivity -> sport_map.onResume() 异常 = " + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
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
            // stopSport clears stepServiceBound after unbinding, so a session that was stopped
            // normally is not unbound a second time here.
            if (stepServiceBound) {
                stopAndUnbindStepService();
            }

            if (sport_map != null) {
                sport_map.onDestroy();
            }
            // The location client exists only if setUpMap ran far enough to create it.
            if (mlocationClient != null) {
                mlocationClient.stopLocation();
                mlocationClient.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps in the current minute: the total minus everything already recorded. For example, 250
     * with [120] stored gives 130.
     */
    private int getCurStepPerMin(int step) {
        int total = 0;
        for (int i = 0; i < stepPerMin.size(); i++) {
            total += Integer.parseInt(stepPerMin.get(i));
        }
        return step - total;
    }

    // 获取每分钟的距离
    private int getCurDistancePerMin(int distance) {
        // Metres in the current minute, using the same scheme: 900 m total with [400] stored gives
        // 500.
        int total = 0;
        for (int i = 0; i < meterPerMin.size(); i++) {
            total += Integer.parseInt(meterPerMin.get(i));
        }
        return distance - total;
    }

    /**
     * On each new whole kilometre, appends the seconds spent since the last entry.
     */
    private void addKmSplit() {
        // (int) distance / 1000 is integer division, so 2050 m gives 2. If index was 1, it becomes
        // 2 and a split is added. A jump past two kilometres in one update still adds a single
        // split.
        if (((int) distance / 1000) != index) {
            index = (int) (distance / 1000f);
            secondPerkmData.add(getCurPerKMTime() + "");
        }
    }

    /**
     * For example, at second 700 with [320] already stored, the new kilometre took 380 seconds.
     */
    private int getCurPerKMTime() {
        int total = 0;
        for (int i = 0; i < secondPerkmData.size(); i++) {
            total += Integer.parseInt(secondPerkmData.get(i));
        }
        return timeIndex - total;
    }

    /**
     * 禁止返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the session can only end through the long-press stop.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    // 更新GPS强度图标
    private void updateGpsLevel(final int level) {
        // Posted to the UI thread so it can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int color;
                int viewCount;

                // Below 3 lights one bar, 3 to 6 lights two, and above 6 lights three; -1
                // therefore shows one bar.
                if (level < 3) {
                    color = Color.parseColor("#FF0400");
                    viewCount = 1;
                } else if (level >= 3 && level <= 6) {
                    color = Color.parseColor("#FFFF05");
                    viewCount = 2;
                } else {
                    color = Color.parseColor("#00C657");
                    viewCount = 3;
                }

                for (int i = 0; i < viewCount; i++) {
                    arrGpsLevel[i].setVisibility(View.VISIBLE);
                    arrGpsLevel[i].setBackgroundColor(color);
                }

                // Bars beyond the level are hidden but keep their space, so the row does not
                // shift.
                for (int i = viewCount; i < 3; i++) {
                    arrGpsLevel[i].setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Configured in setUpMap with a circle stroke and fill whose alpha is 0.
     */
    MyLocationStyle myLocationStyle;

    // 设置地图
    private void setUpMap() {
        // Runs once the map is ready. It sets zoom and UI options, turns on the location layer
        // when permitted, configures the location client and installs the fix listener that feeds
        // route and cycling data.
        NpLog.log("设置地图");

        // Zoom level 17 is applied before the first fix; later fixes only move the camera to the
        // new position.
        googleMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示，非必需设置。
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        // Without either location permission it returns before enabling the layer, so no fix
        // listener is installed.
        if (ActivityCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);// 显示位置以显示图层

        // 初始化定位
        try {
            // Configured below for high-accuracy mode with a 5-second interval.
            mlocationClient = new AMapLocationClient(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(5 * 1000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);

        googleMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                NpLog.log("location = " + location.toString());
                // The camera follows every fix, including fixes that arrive while paused.
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                if (location != null) {
                    EvroRiaLog.logAndSave("定位 = " + location.getLongitude() + "/" + location.getLatitude());
                    newLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    // The first fix only seeds oldLatLng; the inequality test below then fails, so
                    // no distance is added.
                    if (oldLatLng == null) {
                        oldLatLng = newLatLng;
                    }
                    // Identical consecutive coordinates add neither a route point nor any
                    // distance.
                    if (oldLatLng.latitude != newLatLng.latitude || oldLatLng.longitude != newLatLng.longitude) {
                        // 计算两个定位之间的距离
                        com.amap.api.maps.model.LatLng p1 = new com.amap.api.maps.model.LatLng(oldLatLng.latitude, oldLatLng.longitude);
                        com.amap.api.maps.model.LatLng p2 = new com.amap.api.maps.model.LatLng(newLatLng.latitude, newLatLng.longitude);
                        // Straight-line distance in metres between the two fixes.
                        locationDistance = AMapUtils.calculateLineDistance(p1, p2);
                        NpLog.log("locationDistance = " + locationDistance);
                        NpLog.log("chuck latLngList add...." + newLatLng.latitude + "///" + newLatLng.longitude);
                        if (!isPaused) {
                            latLngList.add(newLatLng);
                            // Keyed by latitude text: a later fix with the same latitude replaces
                            // the stored longitude but keeps the original insertion position.
                            locations.put(Double.toString(location.getLatitude()), Double.toString(location.getLongitude()));
                        }
                    }
                    // 骑行的话用户暂停了定位无用
                    if (sportType == 3 && !isPaused) {
                        // Only a real change of position adds the step distance to the cycling
                        // total.
                        if (oldLatLng.latitude != newLatLng.latitude || oldLatLng.longitude != newLatLng.longitude) {
                            distance += locationDistance;
                        }
                        addKmSplit();
                        // 计算当前骑行速度
                        if (timeIndex <= 0) {
                            curRidingSpeed = 0;
                        } else {
                            // Average speed: metres per active second times 3.6 gives km/h. For
                            // example, 1500 m in 300 s is 5 m/s, which is 18 km/h.
                            curRidingSpeed = (Float.valueOf(distance) / Float.valueOf(timeIndex)) * 3.6f;
                        }
                        // Keeps the peak average speed for saveSportData.
                        if (curRidingSpeed > maxRidingSpeed) {
                            maxRidingSpeed = curRidingSpeed;
                        }
                        // 当前的海拔数据
                        curAltitudeValue = Math.abs(location.getAltitude());
                        // Records only non-zero altitudes that differ from the last stored one
                        // when rounded to two decimals, which avoids runs of equal readings.
                        if (curAltitudeValue != 0 && !String.format("%.2f", curAltitudeValue).equals(String.format("%.2f", oldAltitudeValue))) {
                            altitudeData.put(timeIndex + "", String.format(Locale.US, "%.2f", curAltitudeValue));
                            oldAltitudeValue = curAltitudeValue;
                        }
                        // Same calorie formula as the step callback, applied to the GPS distance.
                        int weight = Float.valueOf(SpMap.getUserWeight()).intValue();
                        calorie = Double.valueOf(StepUtils.getCalorieByDistance(distance, weight, 2)).intValue();
                        tv_sport_calorie.setText(calorie + "");
                        String strDistance;
                        if (UnitChangeHelper.isDlhCN()) {
                            strDistance = String.format(Locale.US, "%.2f", distance / 1000f);
                            tv_sport_distance.setText(strDistance);
                            tv_sport_pace.setText(String.format(Locale.US, "%.2f", curRidingSpeed));
                        } else {
                            strDistance = UnitChangeHelper.km2Mile(distance / 1000f);
                            tv_sport_distance.setText(strDistance);
                            tv_sport_pace.setText(String.format(Locale.US, "%.2f", UnitChangeHelper.km2MileValue(curRidingSpeed)));
                        }
                    }
                    // Advanced even while paused, so the next moving fix measures only from the
                    // latest position.
                    oldLatLng = newLatLng;


                }
            }
        });
    }


    /**
     * Set by pauseSport and cleared by onContinue; it stops the location listener from recording
     * while paused.
     */
    private boolean isPaused = false;

    /**
     * Reads sportType. For map types it forwards onCreate and onResume to the MapView, initialises
     * Maps and checks Play services before requesting the map.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);


        Intent intent = getIntent();
        sportType = intent.getIntExtra("sportType", 0);
        if (sportType != 1) { // 是否跑步
            if (sport_map != null) {
                sport_map.onCreate(savedInstanceState);
                try {
                    sport_map.onResume();
                } catch (Exception e) {
                    CYLog.logAndSave("SportingDataGoogleActivity -> sport_map.onResume() 异常 = " + e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }

            try {
                MapsInitializer.initialize(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If Play services are unavailable, only the error dialog is shown and the map is
            // never requested, so googleMap stays null.
            int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
            NpLog.log("errorCode = " + errorCode);

            if (errorCode != ConnectionResult.SUCCESS) {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(errorCode, getActivity(), 0);
                dialog.show();
            } else {
                if (sport_map != null) {
                    // The map arrives asynchronously; setUpMap runs only after googleMap has been
                    // assigned.
                    sport_map.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            SportingDataGoogleActivity.this.googleMap = googleMap;
                            setUpMap();
                        }
                    });
                }
            }
        }

    }


    /**
     * Start resumes the session and pause suspends it; lockWithState records which set of controls
     * the unlock slide must restore.
     */
    @OnClick({R.id.sport_ops_start, R.id.sport_ops_pause})
    void sportBtnOpsClick(View v) {
        int id = v.getId();
        if (id == R.id.sport_ops_start) {
            sport_ops_pause.setVisibility(View.VISIBLE);
            sport_ops_stop.setVisibility(View.GONE);
            sport_ops_start.setVisibility(View.GONE);
            ll_lock.setVisibility(View.VISIBLE);
            lockWithState = 0;
            onContinue();
        } else if (id == R.id.sport_ops_pause) {
            sport_ops_pause.setVisibility(View.GONE);
            sport_ops_stop.setVisibility(View.VISIBLE);
            sport_ops_start.setVisibility(View.VISIBLE);
            lockWithState = 1;
            pauseSport();

        }
    }

    /**
     * Locking hides every control, leaving only the slider that unlocks the screen.
     */
    @OnClick({R.id.iv_lock})
    void click(View v) {
        int id = v.getId();
        if (id == R.id.iv_lock) {
            ll_unlock.setVisibility(View.VISIBLE);
            ll_lock.setVisibility(View.INVISIBLE);
            sport_ops_pause.setVisibility(View.INVISIBLE);
            sport_ops_stop.setVisibility(View.GONE);
            sport_ops_start.setVisibility(View.GONE);

        }
    }


    /**
     * 处理结束运动
     */
    private void stopSportDialogTip() {
        // Cycling needs at least 100 m and 60 active seconds; other types need 100 steps and 60
        // seconds. For example, 90 seconds with 80 steps is rejected.
        if (sportType == 3) {
            if (distance < 100 || timeIndex < 60) { // 计时不满1分钟 距离不到100米 运动记录不保存合并并结束运动
                showDataFailureDialog();
            } else {
                showDataSuccessDialog();
            }
        } else {
            if (step < 100 || timeIndex < 60) { // 计时不满1分钟 步数不到100步，运动记录不保存合并并结束运动
                showDataFailureDialog();
            } else {
                showDataSuccessDialog();
            }
        }
    }


    /**
     * 暂停运动
     */
    private void pauseSport() {
        // Stops counting and recording together: the timer, the step service and the location
        // layer.
        EvroRiaLog.log("暂停运动");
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
        // Type 1 uses only steps, type 3 uses only location, and any other type starts both.
        if (sportType != 1) { // 非跑步定位
            startLocation();
        }
        if (sportType != 3) {
            // 开启服务启动监听服务等等
            startAndBindStepService();
        }
    }
    /**
     * 结束运动
     */
    private void stopSport() {
        EvroRiaLog.log("结束运动");
        // Cycling turns off the location layer; other types stop and unbind the step service.
        stopUpdateTimeCount();
        if (sportType == 3) { // 骑行
            stopLocation();
        } else {
            stopAndUnbindStepService();
        }

    }

    // 关闭定位服务
    private void stopLocation() {
        // The same permission check as startLocation is needed before the map's location layer can
        // be changed.
        if (ActivityCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (googleMap != null) {
            googleMap.setMyLocationEnabled(false);
        }
    }

    // 开启定位服务
    private void startLocation() {
        if (ActivityCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (googleMap != null) {
            googleMap.setMyLocationEnabled(true);
        }
    }

    /**
     * 启动并绑定监听服务
     */
    private void startAndBindStepService() {
        NpLog.log("chuck startStepService....");
        // Starting the service before binding keeps it running until stopService, whatever happens
        // to the binding; BIND_AUTO_CREATE creates it if needed.
        Intent intent = new Intent(this, StepService.class);
        startService(intent);
        bindService(new Intent(this, StepService.class), serviceConnection, BIND_AUTO_CREATE);
        stepServiceBound = true;
    }

    private void stopAndUnbindStepService() {
        // The flag is cleared before unbinding, so onDestroy will not try again.
        stopService(new Intent(this, StepService.class));
        stepServiceBound = false;
        unbindService(serviceConnection);
    }
}
