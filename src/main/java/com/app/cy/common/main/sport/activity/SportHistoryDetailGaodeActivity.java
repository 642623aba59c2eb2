/*
 * Shows one saved workout taken from the "sportData" intent extra: summary figures, a
 * per-kilometre split list, the GPS track on an AMap map, and a draggable bottom sheet over the
 * map. initView runs every step in order: text fields, split list (loadDataToView), which rows to
 * show, map setup, track (drawAllLine), start/end markers (drawStartEndPoint), then bottom sheet
 * sizing. The track and markers share latLngList, so the track must be parsed before the markers
 * are placed. The MapView only works because every activity lifecycle callback is forwarded to it.
 */
package com.app.cy.common.main.sport.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.genser.step.StepUtils;
import com.app.cy.common.main.sport.SportUtils;
import com.app.cy.common.main.sport.adapter.TrainSpeedListAdapter;
import com.app.cy.common.main.sport.bean.TrainSpeedBean;
import com.app.cy.common.utils.UnitChangeHelper;
import com.app.cy.common.views.bottomdrag.GaoDeBottomSheetBehavior;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.sport.SportDataTable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xuexiang.xui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import npBase.BaseCommon.util.DateUtils;

import npLog.nopointer.core.NpLog;

import org.json.JSONArray;
import org.json.JSONException;

import pack.common.cy.utils.LanguageUtil;

import sdk.cy.part_extra.log.CYLog;

public class SportHistoryDetailGaodeActivity extends TitleActivity {

    @BindView(pack.common.cy.R.id.tv_sport_type)
    TextView tv_sport_type;
    @BindView(R.id.tv_sport_detail_start)
    TextView tv_sport_detail_start;
    @BindView(R.id.tv_sport_detail_distance)
    TextView tv_sport_detail_distance;
    @BindView(R.id.tv_sport_detail_time)
    TextView tv_sport_detail_time;
    @BindView(R.id.tv_sport_detail_calorie)
    TextView tv_sport_detail_calorie;
    @BindView(R.id.tv_sport_detail_step_ping)
    TextView tv_sport_detail_step_ping;
    @BindView(R.id.tv_sport_detail_step)
    TextView tv_sport_detail_step;
    @BindView(R.id.tv_pace_unit)
    TextView tv_pace_unit;
    @BindView(R.id.tv_avg_pace_unit)
    TextView tv_avg_pace_unit;
    @BindView(R.id.tv_sport_detail_distance_unit)
    TextView tv_sport_detail_distance_unit;

    @BindView(R.id.ll_item_sport_4)
    LinearLayout ll_item_sport_4;
    @BindView(R.id.ll_item_sport_5)
    LinearLayout ll_item_sport_5;

    @BindView(R.id.llSportAllDetail)
    View llSportAllDetail;
    @BindView(R.id.llSportDataDetail)
    View llSportDataDetail;

    @BindView(R.id.tv_sport_detail_sapce)
    TextView tv_sport_detail_sapce;
    @BindView(R.id.sport_map)
    MapView sport_map;
    @BindView(R.id.train_speed_recyclerView)
    RecyclerView train_speed_recyclerView;
    @BindView(R.id.bottom_sheet)
    NestedScrollView bottom_sheet;
    /**
     * The record being shown; initView sets it and every later step reads it.
     */
    private SportDataTable sportData;

    /**
     * Track points decoded from the record's JSON; drawAllLine fills this list and
     * drawStartEndPoint reads it.
     */
    List<LatLng> latLngList = new ArrayList<>();
    /**
     * Highest and lowest speed in km/h across all minute segments, set by drawAllLine before any
     * segment is drawn.
     */
    private float maxSpeed, minSpeed;
    /**
     * Metres covered in each whole minute, one entry per minute, parsed from the record's
     * meterPerMin JSON array.
     */
    private List<Float> meterPerMinList;

    @Override
    protected int loadLayout() {
        return R.layout.activity_sport_history_detail_gaode;
    }

    private TrainSpeedListAdapter trainSpeedListAdapter;
    List<TrainSpeedBean> trainSpeedBeanList = new ArrayList<>();
    /**
     * Speed in km/h for each entry of meterPerMinList, plus one extra entry for the leftover
     * stretch after the last whole minute.
     */
    private List<Float> speedList;

    @Override
    protected void initView() {
        super.initView();
        // initView assumes this extra is present; a null record would throw on the next calls.
        sportData = (SportDataTable) getIntent().getSerializableExtra("sportData");

        NpLog.log("sportData = " + new Gson().toJson(sportData));

        SportUtils.showSportType(tv_sport_type,sportData.getDataType(), sportData.getSportType());

        String dateString = sportData.getDate();
        // Keeps the first 16 characters of the stored date; a shorter string throws
        // StringIndexOutOfBoundsException.
        dateString = dateString.substring(0, 16);
        tv_sport_detail_start.setText(dateString);

        // Distance is stored in metres; e.g. 5230 m shows as "5.23" km, or is converted to miles
        // by the else branch.
        float disKm = sportData.getDistance() / 1000f;
        boolean isDlhCN = UnitChangeHelper.isDlhCN();

        //显示里程
        if (isDlhCN) {
            tv_sport_detail_distance.setText(String.format(Locale.US, "%.2f", disKm));
            tv_sport_detail_distance_unit.setText(pack.common.cy.R.string.kilometer);
            tv_avg_pace_unit.setText(pack.common.cy.R.string.avg_space_unit);
            tv_pace_unit.setText(pack.common.cy.R.string.sport_space_detail_unit);
        } else {
            tv_sport_detail_distance.setText(UnitChangeHelper.km2Mile(disKm));
            tv_sport_detail_distance_unit.setText(pack.common.cy.R.string.mile);
            tv_avg_pace_unit.setText(pack.common.cy.R.string.avg_space_unit_mile);
            tv_pace_unit.setText(pack.common.cy.R.string.sport_space_detail_unit_mile);
        }

        tv_sport_detail_time.setText(DateUtils.secondToTimeString(sportData.getSportTime()));
        // Calories are stored scaled by 1000; e.g. 45300 shows as "45.3".
        String calString = String.format(Locale.US, "%.1f", (float) sportData.getCalorie() / 1000f);
        tv_sport_detail_calorie.setText(calString);
        if (sportData.getDataType() == 0) {
            // For dataType 0, cadence is derived as steps per minute with integer maths, e.g. 1200
            // steps over 600 s gives 120; a zero sport time shows 0 instead of dividing by zero.
            // Other data types use the stored average cadence.
            tv_sport_detail_step_ping.setText("" + (sportData.getSportTime() == 0 ? 0 : sportData.getStep() * 60 / sportData.getSportTime()));
        } else {
            tv_sport_detail_step_ping.setText("" + sportData.getAvgCadence());
        }
        tv_sport_detail_step.setText("" + sportData.getStep());

        // The adapter must exist before loadDataToView, because that method adds rows to
        // trainSpeedBeanList and notifies this adapter.
        train_speed_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        trainSpeedListAdapter = new TrainSpeedListAdapter(this, trainSpeedBeanList);
        train_speed_recyclerView.setAdapter(trainSpeedListAdapter);
        loadDataToView(sportData.getSecondPerKm(),sportData.getSportTime());

        handShowDataItem();
        // The AMap instance is needed before drawAllLine and drawStartEndPoint, since both add
        // overlays to it.
        if (mMap == null) {
            mMap = sport_map.getMap();
            if (LanguageUtil.isCN()){
            mMap.setMapLanguage("zh_cn");
            }else{
                mMap.setMapLanguage("en");
            }
        }

        drawAllLine();
        drawStartEndPoint();
        // behavior must be assigned before the layout listeners in initTopShowHeight fire, because
        // they call it.
        behavior = GaoDeBottomSheetBehavior.from(bottom_sheet);
        initTopShowHeight();
    }


    /**
     * Builds one list row per value in secondPerKm and then a final row for the time left over,
     * and sets the average pace text. sportTime is the whole workout length in seconds.
     */
    private void loadDataToView(String secondPerKm, int sportTime) {
        List<Integer> secondsPerKm1 = new ArrayList<>();
        String[] split = null;

        if (!TextUtils.isEmpty(secondPerKm)) {
            // The stored value is a bracketed, comma-separated list. Removing the brackets and
            // splitting gives one string per kilometre. Entries must be plain integers, because
            // spaces around a number make parseInt throw.
            String replace = secondPerKm.replaceAll("\\[", "").replaceAll("\\]", "");

             // A value of "[]" becomes "", and splitting that gives one empty entry, so one row
             // built from 0 is still added.
             split = replace.split(",");

            for (int i = 0; i < split.length; i++) {
                TrainSpeedBean trainSpeedBean = new TrainSpeedBean();
                trainSpeedBean.setIndex("" + (i + 1));
                if (TextUtils.isEmpty(split[i]))
                    split[i] = "0";
                // The converted value goes into secondsPerKm1 for the average, and the same value
                // is formatted again for the row text.
                secondsPerKm1.add((int) StepUtils.getSpaceString(1000, Integer.parseInt(split[i])));
                trainSpeedBean.setDateString(DateUtils.secondToTimeString2((int) StepUtils.getSpaceString(1000, Integer.parseInt(split[i]))));
                trainSpeedBean.setFlag(true);

                trainSpeedBeanList.add(trainSpeedBean);
            }
        }

        int totalSecond = 0;

        if (!secondsPerKm1.isEmpty()) {
            for (int i = 0; i < secondsPerKm1.size(); i++) {
                totalSecond += secondsPerKm1.get(i);
            }

            boolean isDlhCN = UnitChangeHelper.isDlhCN();

            if (isDlhCN) {
                // Average pace is the integer mean of the converted values, e.g. 300 and 310 give
                // 610 / 2 = 305.
                tv_sport_detail_sapce.setText(DateUtils.secondToTimeString2(totalSecond / secondsPerKm1.size()));
            } else {
                // For miles, the summed kilometre values are divided by the miles-per-kilometre
                // factor, then averaged over the number of kilometres.
                float totalSecondsPerMile = Float.valueOf(totalSecond / UnitChangeHelper.km2MileValue(1));
                float secondsPerMile = totalSecondsPerMile / secondsPerKm1.size();

                tv_sport_detail_sapce.setText(DateUtils.secondToTimeString2((int) secondsPerMile));
            }

        } else {
            // With no split data, pace is derived from the whole distance and sport time instead.
            boolean isDlhCN = UnitChangeHelper.isDlhCN();

            if (isDlhCN) {
                tv_sport_detail_sapce.setText(DateUtils.secondToTimeString2((int) StepUtils.getSpaceString(sportData.getDistance(), sportData.getSportTime())));
            } else {
                float mile = Float.valueOf(UnitChangeHelper.km2Mile(sportData.getDistance()));
                tv_sport_detail_sapce.setText(DateUtils.secondToTimeString2((int) StepUtils.getSpaceString(mile, sportData.getSportTime())));
            }
        }

        // This tail row covers the part after the last full kilometre. Its index is shown as
        // "<n+1" and its flag is false, unlike the per-kilometre rows.
        TrainSpeedBean trainSpeedBean = new TrainSpeedBean();
        if (split == null) {
            trainSpeedBean.setIndex("<" + 1);
        } else {
            trainSpeedBean.setIndex("<" + (split.length + 1));
        }

        if (UnitChangeHelper.isDlhCN()) {
            // The leftover time is sportTime minus the summed split values; e.g. 1900 s with a
            // total of 1800 shows 100 s.
            trainSpeedBean.setDateString(getResources().getString(pack.common.cy.R.string.train_speen_t) + DateUtils.secondToTimeString(sportTime - totalSecond));
        } else {
            trainSpeedBean.setDateString(getResources().getString(pack.common.cy.R.string.train_speen_t_english) + DateUtils.secondToTimeString(sportTime - totalSecond));
        }
        trainSpeedBean.setFlag(false);
        trainSpeedBeanList.add(trainSpeedBean);
        trainSpeedListAdapter.notifyDataSetChanged();
    }


    /**
     * 处理显示列表的数据
     */
    void handShowDataItem() {
        // Both rows are made visible first, so only the listed type combinations hide them. Row 4
        // becomes INVISIBLE and keeps its space, while row 5 becomes GONE.
        ll_item_sport_4.setVisibility(View.VISIBLE);
        ll_item_sport_5.setVisibility(View.VISIBLE);
        if (sportData.getDataType() == 0) {
            //0卡路里和公里，1 就是卡路里和踏板频率
            if (sportData.getSportType() == 3) {

                ll_item_sport_4.setVisibility(View.INVISIBLE);
                ll_item_sport_5.setVisibility(View.GONE);

            }

        } else {

            if (sportData.getSportType() == 2 || sportData.getSportType() == 9) {

                ll_item_sport_4.setVisibility(View.INVISIBLE);
                ll_item_sport_5.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Parses the track, moves the camera to fit it, then cuts the points into one piece per
     * recorded minute and draws each piece as its own polyline. Without minute data the whole
     * track is drawn as a single line.
     */
    private void drawAllLine() {
        if (sportData == null || TextUtils.isEmpty(sportData.getLatLngList())) {
            return;
        }
        List<LatLng> list = new Gson().fromJson(sportData.getLatLngList(), new TypeToken<List<LatLng>>() {
        }.getType());
        if (list == null || list.size() < 1) {
            return;
        }
        latLngList.clear();
        latLngList.addAll(list);

        LatLngBounds.Builder b = new LatLngBounds.Builder();
        for (LatLng p : latLngList) {
            b = b.include(p);
        }
        LatLngBounds bounds = b.build();

        int width = DensityUtils.getScreenMetrics(true).widthPixels;
        int padding = DensityUtils.dp2px(120);
        int ty = padding - (DensityUtils.dp2px(84) / 3);
        // Fits the bounds into a screen-wide area whose height is the 120dp value. Once that
        // animation finishes, it scrolls down by ty pixels (120dp minus a third of 84dp), which
        // places the track below the top of the screen.
        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, padding, 0), new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                mMap.animateCamera(CameraUpdateFactory.scrollBy(0, ty));
            }

            @Override
            public void onCancel() {
            }
        });
        int tmpSecond = 0;
        float tmpMeter = 0;
        float curSpeed = 0;
        // An empty string or "[]" means there are no per-minute distances, so the track is drawn
        // as one line in colorPrimary.
        if (TextUtils.isEmpty(sportData.getMeterPerMin()) || "[]".equals(sportData.getMeterPerMin())) {
            drawLine(latLngList, getResources().getColor(npwidget.nopointer.R.color.colorPrimary));
            return;
        }
        try {
            meterPerMinList = new ArrayList<>();


            JSONArray jsonArray = new JSONArray(sportData.getMeterPerMin());
            for (int i = 0; i < jsonArray.length(); i++) {
                meterPerMinList.add(Float.valueOf(jsonArray.getString(i)));
            }
            speedList = new ArrayList<>();
            for (int i = 0; i < meterPerMinList.size(); i++) {
                // Converts m/min to km/h: divide by 60 for m/s, then multiply by 3.6. For example,
                // 150 m/min is 2.5 m/s, which is 9 km/h.
                speedList.add((meterPerMinList.get(i) / 60) * (3.6f));
            }
            int size = meterPerMinList.size();
            NpLog.log("size = " + size);
            List<List<LatLng>> listAll = new ArrayList<>();
            // For each minute, walks the remaining points and adds up segment lengths until they
            // reach that minute's metres. It then trims list to start at the point where it
            // stopped, so consecutive pieces share that boundary point and the drawn lines join
            // up. If the distance is never reached, list is not trimmed, and the next minute
            // starts from the same points again.
            for (int j = 0; j < size; j++) {
                float distanceOfPoints = meterPerMinList.get(j);
                float distance = 0;
                List<LatLng> list1 = new ArrayList<>();
                int size1 = list.size();
                for (int k = 0; k < size1 - 1; k++) {
                    LatLng p1 = list.get(k);
                    LatLng p2 = list.get(k + 1);
                    distance += AMapUtils.calculateLineDistance(p1, p2);
                    if (distance < distanceOfPoints) {
                        list1.add(list.get(k));
                        list1.add(list.get(k + 1));
                    } else {
                        list1.add(list.get(k));
                        list1.add(list.get(k + 1));
                        list = list.subList(k + 1, size1);
                        break;
                    }
                }
                listAll.add(list1);

            }
            // The points left after the last whole minute form one more piece, whose speed is
            // measured rather than read from the record.
            List<LatLng> last = new ArrayList<>();
            int listLast = list.size();
            if (listLast > 0) {
                for (int i = 0; i < listLast - 1; i++) {
                    LatLng p1 = list.get(i);
                    LatLng p2 = list.get(i + 1);
                    tmpMeter += AMapUtils.calculateLineDistance(p1, p2);
                    last.add(list.get(i));
                    last.add(list.get(i + 1));
                }

                // Time for the leftover piece is the sport time minus 60 s per whole minute; e.g.
                // 390 s and 6 minutes leave 30 s, and 80 m over that gives 80 / 30 × 3.6 = 9.6
                // km/h. If no time is left, float division yields Infinity or NaN rather than
                // throwing.
                tmpSecond = sportData.getSportTime() - size * 60;
                NpLog.log("最后一段的距离 = " + tmpMeter);
                NpLog.log("最后一段的时间 = " + tmpSecond);

                curSpeed = (tmpMeter / tmpSecond) * 3.6f;
                speedList.add(curSpeed);
                NpLog.log("最后一段的速度 = " + curSpeed);

            }

            // speedList has at least one entry here, because meterPerMin was not empty, so
            // Collections.max and min do not throw.
            maxSpeed = Collections.max(speedList);
            minSpeed = Collections.min(speedList);

            NpLog.log("maxSpeed = " + maxSpeed);
            NpLog.log("minSpeed = " + minSpeed);

            // Index i in speedList matches piece i in listAll, because both were built from the
            // same minute loop.
            for (int i = 0; i < listAll.size(); i++) {
                drawLine(listAll.get(i), getColorBySpeed(speedList.get(i)));
            }
            if(listLast>0) {
                drawLine(last, getColorBySpeed(curSpeed));
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }
    }


    /**
     * Returns the colorPrimary colour for any speed, so every piece drawn by drawAllLine gets the
     * same colour. The scaled value from minSpeed and maxSpeed is only logged.
     */
    private int getColorBySpeed(float speed) {
        int color = 0;
        float tmp = (speed - minSpeed) / (maxSpeed - minSpeed);
        NpLog.log("tmp 他妈的数据:" + tmp);
        color = (int) (tmp * 128) + 128;
        NpLog.log("color = " + color);
        NpLog.log("chuck getColorBySpeed = " + speed + " \t  " + color);
        return getResources().getColor(npwidget.nopointer.R.color.colorPrimary);

    }

    PolylineOptions polylineOptions;

    /**
     * Each call adds a separate 4dp geodesic polyline to the map. The polylineOptions field is
     * replaced on every call, so it only holds the most recent line's options.
     */
    private void drawLine(final List<LatLng> list, int color) {
        NpLog.log("本次参与绘制的点个数 = " + list.size());
        NpLog.log("本次参与绘制的点= " + new Gson().toJson(list));
        polylineOptions = new PolylineOptions();
        polylineOptions.setDottedLine(false);
        polylineOptions.geodesic(true);
        polylineOptions.visible(true);
        polylineOptions.color(color).width(DensityUtils.dp2px(4));
        polylineOptions.addAll(list);
        mMap.addPolyline(polylineOptions);
    }


    private AMap mMap;

    /**
     * 画开始点，结束点
     */
    private void drawStartEndPoint() {
        if (latLngList == null || latLngList.size() < 1) {
            return;
        }
        // A single-point track gets only a start marker; longer tracks also get an end marker on
        // the last point.
        if (latLngList.size() < 2) {
            //画开始点
            MarkerOptions startOptions = new MarkerOptions();
            startOptions.position(latLngList.get(0));
            startOptions.draggable(false);//不可拖拽
            startOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ico_sport_start_point)));
            startOptions.setFlat(false);//图标样式
            mMap.addMarker(startOptions);
        } else {
            //画开始点
            MarkerOptions startOptions = new MarkerOptions();
            startOptions.position(latLngList.get(0));
            startOptions.draggable(false);//不可拖拽
            startOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ico_sport_start_point)));
            startOptions.setFlat(false);//图标样式
            mMap.addMarker(startOptions);

            //画结束点
            MarkerOptions endOptions = new MarkerOptions();
            endOptions.position(latLngList.get(latLngList.size() - 1));
            endOptions.draggable(false);//不可拖拽
            endOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ico_sport_end_point)));
            endOptions.setFlat(false);//图标样式
            mMap.addMarker(endOptions);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The MapView needs its own onCreate with the saved state, and the following overrides
        // forward resume, pause and destroy the same way.
        sport_map.onCreate(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        sport_map.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards pause to the MapView.
        sport_map.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sport_map.onDestroy();
    }

    protected GaoDeBottomSheetBehavior behavior = null;

    /**
     * Sets the bottom sheet's two stop heights once the views have been measured. The middle
     * height is the full detail block. The peek height is the data block plus 33dp. Each listener
     * removes itself after its first layout pass so it runs only once. screenHeight is only
     * logged.
     */
    private void initTopShowHeight() {
        int screenHeight = DensityUtils.getDisplayMetrics(this, true).heightPixels;
        CYLog.log("屏幕高 : screenHeight = " + screenHeight);

        int otherHeight = DensityUtils.dp2px(33);
        llSportAllDetail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int llSportAllDetailHeight = llSportAllDetail.getMeasuredHeight();
                behavior.setMiddleHeight(llSportAllDetailHeight);
                //移除观察者
                llSportAllDetail.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

        });
        llSportDataDetail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int llSportDataDetailHeight = llSportDataDetail.getMeasuredHeight();
                behavior.setPeekHeight(llSportDataDetailHeight + otherHeight);
                //移除观察者
                llSportDataDetail.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

        });

    }

}
