/*
 * Shows one recorded workout on a Google map screen: a summary panel, a list of per-kilometer
 * splits, and the route drawn as polylines with start and end markers. The workout record arrives
 * as a serializable intent extra in initView(Bundle), which also starts the MapView and requests
 * the map asynchronously. initView() then fills the text fields in metric or imperial units,
 * builds the split list and sets the bottom sheet heights. Once the map is ready, the route JSON
 * is parsed into latLngList, the camera is fitted to it, and the track is cut into per-minute
 * pieces from the stored meters-per-minute values before markers are added from the same list.
 * Each lifecycle method forwards its event to the MapView.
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

import com.amap.api.maps.AMapUtils;
import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.genser.step.StepUtils;
import com.app.cy.common.main.sport.SportUtils;
import com.app.cy.common.main.sport.adapter.TrainSpeedListAdapter;
import com.app.cy.common.main.sport.bean.TrainSpeedBean;
import com.app.cy.common.utils.UnitChangeHelper;
import com.app.cy.common.views.bottomdrag.GaoDeBottomSheetBehavior;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.sport.SportDataTable;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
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

import sdk.cy.part_extra.log.CYLog;

public class SportHistoryDetailGoogleActivity extends TitleActivity {



    @BindView(R.id.sport_map)
    MapView sport_map;

    @BindView(R.id.tv_sport_detail_start)
    TextView tv_sport_detail_start;
    @BindView(R.id.tv_sport_detail_distance)
    TextView tv_sport_detail_distance;
    @BindView(R.id.tv_sport_detail_distance_unit)
    TextView tv_sport_detail_distance_unit;
    @BindView(R.id.tv_sport_detail_time)
    TextView tv_sport_detail_time;

    @BindView(R.id.tv_sport_detail_calorie)
    TextView tv_sport_detail_calorie;

    @BindView(R.id.ll_item_sport_4)
    LinearLayout ll_item_sport_4;
    @BindView(R.id.ll_item_sport_5)
    LinearLayout ll_item_sport_5;
  
    @BindView(R.id.tv_sport_detail_step)
    TextView tv_sport_detail_step;
    @BindView(R.id.tv_sport_detail_step_ping)
    TextView tv_sport_detail_step_ping;
    @BindView(pack.common.cy.R.id.tv_sport_type)
    TextView tv_sport_type;
    @BindView(R.id.tv_sport_detail_sapce)
    TextView tv_sport_detail_sapce;

    @BindView(R.id.train_speed_recyclerView)
    RecyclerView train_speed_recyclerView;
    /**
     * The workout record read from the intent in initView(Bundle); every display method reads it,
     * so it must be set before initView() runs or they throw NullPointerException.
     */
    private SportDataTable sportData;

    @BindView(R.id.tv_avg_pace_unit)
    TextView tv_avg_pace_unit;

    @BindView(R.id.tv_pace_unit)
    TextView tv_pace_unit;
    /**
     * Replaced by a fresh options object on each drawLine call, so each call adds an independent
     * polyline.
     */
    private PolylineOptions polylineOptions;
    /**
     * Assigned only in onMapReady; the drawing methods rely on it, which is why they run solely
     * from that callback.
     */
    private GoogleMap googleMap;

    /**
     * Meters covered in each full minute, parsed from the record's JSON; speedList holds the same
     * values in km/h plus one entry for the final partial piece of the route.
     */
    private List<Float> meterPerMinList;
    private List<Float> speedList;
    /**
     * Ends of the speed range, computed in drawAllLine before any piece is drawn and read by
     * getColorBySpeed.
     */
    private float minSpeed;
    private float maxSpeed;

    /**
     * Full route filled by drawAllLine; drawStartEndPoint reads its first and last points, so it
     * must run after drawAllLine.
     */
    List<LatLng> latLngList = new ArrayList<>();

    /**
     * Backing list shared with trainSpeedListAdapter; loadDataToView appends rows and then
     * notifies the adapter.
     */
    List<TrainSpeedBean> trainSpeedBeanList = new ArrayList<>();
    private TrainSpeedListAdapter trainSpeedListAdapter;

    @BindView(R.id.llSportAllDetail)
    View llSportAllDetail;
    @BindView(R.id.llSportDataDetail)
    View llSportDataDetail;

    @BindView(R.id.bottom_sheet)
    NestedScrollView bottom_sheet;
    /**
     * Created in initView from bottom_sheet; the layout listeners in initTopShowHeight set its
     * heights once the views are measured.
     */
    protected GaoDeBottomSheetBehavior behavior = null;

    @Override
    protected int loadLayout() {
        return R.layout.activity_sport_history_detail_google;
    }

    @Override
    protected void initView() {
        super.initView();

        SportUtils.showSportType(tv_sport_type, sportData.getDataType(), sportData.getSportType());

        // Keeps the first 16 characters of the stored date; a shorter string throws
        // StringIndexOutOfBoundsException.
        String startTimeStr = sportData.getDate().substring(0, 16);
        tv_sport_detail_start.setText(startTimeStr);
        // Distance is divided by 1000 before display, so 5230 becomes 5.23 with two decimals in
        // the metric branch; the imperial branch converts that kilometer value to miles.
        float distanceValue = sportData.getDistance() / 1000f;
        if (UnitChangeHelper.isDlhCN()) {
            tv_sport_detail_distance.setText(String.format(Locale.US, "%.2f", distanceValue));
            tv_sport_detail_distance_unit.setText(pack.common.cy.R.string.kilometer);
            tv_avg_pace_unit.setText(pack.common.cy.R.string.avg_space_unit);
            tv_pace_unit.setText(pack.common.cy.R.string.sport_space_detail_unit);
        } else {
            tv_sport_detail_distance.setText(UnitChangeHelper.km2Mile(distanceValue));
            tv_sport_detail_distance_unit.setText(pack.common.cy.R.string.mile);
            tv_avg_pace_unit.setText(pack.common.cy.R.string.avg_space_unit_mile);
            tv_pace_unit.setText(pack.common.cy.R.string.sport_space_detail_unit_mile);
        }
        tv_sport_detail_time.setText(DateUtils.secondToTimeString(sportData.getSportTime()));

        // Divided by 1000 and rounded to one decimal with a US locale, so the separator is always
        // a dot: 123456 becomes "123.5".
        String calorie = String.format(Locale.US,"%.1f", sportData.getCalorie() / 1000f);
        tv_sport_detail_calorie.setText(calorie);
      
        if (sportData.getDataType() == 0) {
            // Steps per minute with integer division: 3000 steps in 1500 s gives 120.
            tv_sport_detail_step_ping.setText((sportData.getSportTime() == 0 ? 0 : sportData.getStep() * 60 / sportData.getSportTime()) + "");
        } else {
            // For other data types the average cadence stored in the record is shown as is.
            tv_sport_detail_step_ping.setText(sportData.getAvgCadence() + "");
        }
        tv_sport_detail_step.setText(sportData.getStep() + "");

        train_speed_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        trainSpeedListAdapter = new TrainSpeedListAdapter(this, trainSpeedBeanList);
        train_speed_recyclerView.setAdapter(trainSpeedListAdapter);

        // Must follow the adapter setup, since loadDataToView fills trainSpeedBeanList and calls
        // notifyDataSetChanged on trainSpeedListAdapter.
        loadDataToView(sportData.getSecondPerKm(), sportData.getSportTime());

        handShowDataItem();

        // The behavior must exist before initTopShowHeight, whose layout listeners call into it.
        behavior = GaoDeBottomSheetBehavior.from(bottom_sheet);
        initTopShowHeight();
    }

    /**
     * Order matters: drawAllLine fills latLngList, which drawStartEndPoint then reads for its
     * markers.
     */
    private void setUpMap() {
        //绘制所有运动路线
        drawAllLine();
        drawStartEndPoint();

    }

    /**
     * Builds split rows and the average pace from the record's per-kilometer string. The string is
     * stripped of brackets and split on commas, so "[300,310]" gives two rows numbered "1" and
     * "2", each flagged true, followed by one summary row flagged false.
     */
    private void loadDataToView(String secondPerKm, int sportTimeSecond) {
        List<Integer> secondList = new ArrayList<>();
        String[] secondStrings = null;
        if (!TextUtils.isEmpty(secondPerKm)) {
            secondStrings = secondPerKm.replaceAll("\\[", "").replaceAll("]", "").split(",");
            for (int index = 0; index < secondStrings.length; index++) {
                TrainSpeedBean trainSpeedBean = new TrainSpeedBean();
                trainSpeedBean.setIndex(index + 1 + "");
                // Blank entries, as from "[]" or doubled commas, count as 0; other entries must be
                // plain integers or parseInt throws NumberFormatException, including on a space
                // after a comma.
                if (TextUtils.isEmpty(secondStrings[index])) {
                    secondStrings[index] = "0";
                }
                secondList.add((int) StepUtils.getSpaceString(1000, Integer.parseInt(secondStrings[index])));
                trainSpeedBean.setDateString(DateUtils.secondToTimeString2((int) StepUtils.getSpaceString(1000, Integer.parseInt(secondStrings[index]))));
                trainSpeedBean.setFlag(true);
                trainSpeedBeanList.add(trainSpeedBean);
            }
        }
        int total = 0;
        // total is the sum of the converted split values; the metric average is total divided by
        // the number of splits, in whole seconds through integer division.
        if (!secondList.isEmpty()) {
            for (int index = 0; index < secondList.size(); index++) {
                total = total + secondList.get(index);
            }
            if (UnitChangeHelper.isDlhCN()) {
                tv_sport_detail_sapce.setText(DateUtils.secondToTimeString2(total / secondList.size()));
            } else {
                // In imperial units the summed value is divided by the miles in one kilometer
                // before averaging, scaling each per-kilometer value to a per-mile value.
                float totalSecondsPerMile = (float) total / UnitChangeHelper.km2MileValue(1);
                float spaceMile = totalSecondsPerMile / secondList.size();
                tv_sport_detail_sapce.setText(DateUtils.secondToTimeString2((int) spaceMile));
            }
        } else {
            // Without split data the pace comes from the whole distance and sport time instead.
            if (UnitChangeHelper.isDlhCN()) {
                tv_sport_detail_sapce.setText(DateUtils.secondToTimeString2((int) StepUtils.getSpaceString(sportData.getDistance(), sportData.getSportTime())));
            } else {
                float miles = Float.valueOf(UnitChangeHelper.km2Mile(sportData.getDistance()));
                float m = StepUtils.getSpaceString(miles, sportData.getSportTime());
                tv_sport_detail_sapce.setText(DateUtils.secondToTimeString2((int) m));
            }
        }
        // Trailing row: its index is "<" plus one more than the split count, so two splits give
        // "<3" and no split string gives "<1"; its text shows sport time minus the summed split
        // value.
        TrainSpeedBean trainSpeedBean = new TrainSpeedBean();
        if (secondStrings == null) {
            trainSpeedBean.setIndex("<1");
        } else {
            trainSpeedBean.setIndex("<" + (secondStrings.length + 1));
        }

        if (UnitChangeHelper.isDlhCN()) {
        trainSpeedBean.setDateString(getResources().getString(pack.common.cy.R.string.train_speen_t) + DateUtils.secondToTimeString(sportTimeSecond - total));
        } else {
            trainSpeedBean.setDateString(getResources().getString(pack.common.cy.R.string.train_speen_t_english) + DateUtils.secondToTimeString(sportTimeSecond - total));
        }
        trainSpeedBean.setFlag(false);
        trainSpeedBeanList.add(trainSpeedBean);
        trainSpeedListAdapter.notifyDataSetChanged();
    }

    /**
     * Both items are reset to visible first so the hide rules start from a known state. Item 4
     * becomes INVISIBLE and keeps its space while item 5 becomes GONE and collapses, for sport
     * type 3 when the data type is 0, or sport types 2 and 9 for other data types.
     */
    void handShowDataItem() {
        ll_item_sport_4.setVisibility(View.VISIBLE);
        ll_item_sport_5.setVisibility(View.VISIBLE);
        if (sportData.getDataType() == 0) {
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
     * 绘制所有路线
     */
    private void drawAllLine() {

        // Returns without drawing when the record or its route JSON is missing; latLngList then
        // stays empty and drawStartEndPoint adds no markers.
        if (sportData == null || TextUtils.isEmpty(sportData.getLatLngList())) {
            return;
        }
        // Gson maps the route JSON into a list of Google LatLng objects by field name.
        List<LatLng> allLatLngs = new Gson().fromJson(sportData.getLatLngList(), new TypeToken<List<LatLng>>() {
        }.getType());

        if (allLatLngs == null || allLatLngs.size() < 1) {
            return;
        }

        latLngList.clear();
        latLngList.addAll(allLatLngs);

        // Bounds covering every route point, used to fit the camera into an area as wide as the
        // screen and 120 dp tall, with no padding.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : latLngList) {
            builder = builder.include(latLng);
        }
        LatLngBounds bounds = builder.build();

        //适配屏幕像素
        int pixWidth = DensityUtils.getScreenMetrics(true).widthPixels;
        int pixHeight = DensityUtils.dp2px(120);

        int pixHeight2 = DensityUtils.dp2px(84) / 3;

        googleMap.animateCamera(CameraUpdateFactory.scrollBy(1000f, 1000f));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, pixWidth, pixHeight, 0));

        //速度渐变色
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
            //将每分钟的m/min  转换成  km/h
            speedList = new ArrayList<>();
            for (int i = 0; i < meterPerMinList.size(); i++) {
                speedList.add(meterPerMinList.get(i) / 60 * 3.6f);
            }
            int size = meterPerMinList.size();
            NpLog.log("size = "+size);
            List<List<LatLng>> everyDistanceLatLngList = new ArrayList<>();

            //每分钟划分一个路径
            for (int i = 0; i < size; i++) {
                float currentDistance = meterPerMinList.get(i);  //拿到m/min
                List<LatLng> singleMinLatLngList = new ArrayList<>();
                float currentSizeAddOfDistance = 0;
                int allLatLngSize = allLatLngs.size();
                for (int j = 0; j < allLatLngSize -1; j++) {
                    LatLng startLatLng = allLatLngs.get(j);
                    LatLng endLatLng = allLatLngs.get(j + 1);
                    float lineDistance = AMapUtils.calculateLineDistance(
                            new com.amap.api.maps.model.LatLng(startLatLng.latitude,startLatLng.longitude)
                            ,new com.amap.api.maps.model.LatLng(endLatLng.latitude,endLatLng.longitude));
                    currentSizeAddOfDistance =currentSizeAddOfDistance  + lineDistance;
                    if (currentSizeAddOfDistance < currentDistance) {
                        singleMinLatLngList.add(allLatLngs.get(j));
                        singleMinLatLngList.add(allLatLngs.get(j + 1));
                    } else {
                        singleMinLatLngList.add(allLatLngs.get(j));
                        singleMinLatLngList.add(allLatLngs.get(j + 1));
                        allLatLngs = allLatLngs.subList(j + 1, allLatLngSize);
                        break;
                    }
                }
                everyDistanceLatLngList.add(singleMinLatLngList);
            }
            //最后一段不足一分钟的计算 无法满足下次循环的算法

            int allLatLngSize = allLatLngs.size();
            List<LatLng> singleMinLatLngList = new ArrayList<>();
            float currentSizeAddOfDistance = 0;
            float lastMinSpeed = 0;
            if (allLatLngSize > 0) {
                for (int i = 0; i < allLatLngSize - 1; i++) {
                    LatLng startLatLng = allLatLngs.get(i);
                    LatLng endLatLng = allLatLngs.get(i + 1);
                    float lineDistance = AMapUtils.calculateLineDistance(
                            new com.amap.api.maps.model.LatLng(startLatLng.latitude,startLatLng.longitude)
                            ,new com.amap.api.maps.model.LatLng(endLatLng.latitude,endLatLng.longitude));
                    currentSizeAddOfDistance =  currentSizeAddOfDistance + lineDistance;
                    singleMinLatLngList.add(allLatLngs.get(i));
                    singleMinLatLngList.add(allLatLngs.get(i + 1));
                }
                float lastMinDistance = currentSizeAddOfDistance;
                // With 200 s of sport time and 3 minute values, 20 s remain; 50 m over 20 s gives
                // 50 / 20 * 3.6 = 9 km/h.
                int lastTime = sportData.getSportTime() - size * 60;
                NpLog.log("最后一段的距离 = "+lastMinDistance );
                NpLog.log("最后一段的时间 = "+lastTime );
                lastMinSpeed = lastMinDistance / lastTime * 3.6f;
                speedList.add(lastMinSpeed);
                NpLog.log("最后一段的速度 = "+lastMinSpeed);
            }


            //颜色渐变的两个端点值
            maxSpeed = Collections.max(speedList);
            minSpeed = Collections.min(speedList);
           


            //在各个单分钟的地图上绘制渐变色
             NpLog.log("maxSpeed = "+maxSpeed );
           NpLog.log("minSpeed = "+minSpeed );


            // Index i of speedList matches piece i because both follow the order of
            // meterPerMinList; the partial piece's speed comes after them and is drawn separately.
            for (int i = 0; i < everyDistanceLatLngList.size(); i++) {
                drawLine(everyDistanceLatLngList.get(i),getColorBySpeed(speedList.get(i)));
             }
            
            if (allLatLngSize > 0) {
                drawLine(singleMinLatLngList,getColorBySpeed(lastMinSpeed));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //根据速度获取颜色
    private int getColorBySpeed(float speed) {
        
        float tmpSpeedValue = (speed-minSpeed) / (maxSpeed - minSpeed);
        NpLog.log("tmp 他妈的数据:"+tmpSpeedValue);

        int green= Double.valueOf(128 * tmpSpeedValue).intValue();
        int color =   green +128;
        NpLog.log("color = "+color );
        NpLog.log("chuck getColorBySpeed = " +speed+" \t  "+color );
        

        return getResources().getColor(npwidget.nopointer.R.color.colorPrimary);
    }


    /**
     * Adds one geodesic polyline, 4 dp wide, through the given points in the given color; each
     * call also logs the point count and the points as JSON.
     */
    private void drawLine(List<LatLng> latLngs,int speedColor) {
        NpLog.log("本次参与绘制的点个数 = "+latLngs.size());
        NpLog.log("本次参与绘制的点= "+new Gson().toJson(latLngs));

        polylineOptions =  new PolylineOptions();

        polylineOptions.geodesic(true);  //是否大地曲线绘制
        polylineOptions.visible(true);
        // 控制折线粗细
        polylineOptions.color(speedColor).width(DensityUtils.dp2px(4));

        // 添加折线的点
        polylineOptions.addAll(latLngs);

        googleMap.addPolyline(polylineOptions);
    }

    /**
     * 绘制起始点和终点
     */
    private void drawStartEndPoint() {
        // Nothing to mark when drawAllLine left the route empty.
        if (latLngList == null || latLngList.size() < 1) {
            return;
        }

        NpLog.log("latLngList = "+latLngList.size());



        // A single point gets only the start marker; otherwise the first point gets the start icon
        // and the last point the end icon.
        if (latLngList.size() < 2) {
            MarkerOptions startMarkerOption = new MarkerOptions();// 构造一个Marker图层对象参数。
            startMarkerOption.position(latLngList.get(0));// 设置Marker覆盖物的地理坐标；
            // 设置Marker拖动状态：bDraggable为true可拖动，为false不可拖动；
            startMarkerOption.draggable(false);
            // 设置Marker覆盖物的图标，相同图案的icon的marker最好使用同一个BitmapDescriptor对象以节省内存空间。
            startMarkerOption.icon(BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.mipmap.ico_sport_start_point)));
            // 向地图上添加Marker
            googleMap.addMarker(startMarkerOption);
        } else {

            //添加定位点
            MarkerOptions startMarkerOption = new MarkerOptions();// 构造一个Marker图层对象参数。
            startMarkerOption.position(latLngList.get(0));// 设置Marker覆盖物的地理坐标；
            // 设置Marker拖动状态：bDraggable为true可拖动，为false不可拖动；
            startMarkerOption.draggable(false);
            // 设置Marker覆盖物的图标，相同图案的icon的marker最好使用同一个BitmapDescriptor对象以节省内存空间。
            startMarkerOption.icon(BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.mipmap.ico_sport_start_point)));
            // 向地图上添加Marker
            googleMap.addMarker(startMarkerOption);

            //添加结束点
            MarkerOptions endMarkerOption = new MarkerOptions();
            endMarkerOption.position(latLngList.get(latLngList.size() - 1));
            endMarkerOption.draggable(false);
            endMarkerOption.icon(BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(
                            getResources(), R.mipmap.ico_sport_end_point)));
            googleMap.addMarker(endMarkerOption);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Reads the record passed under "sportData"; a missing extra leaves sportData null, and
        // initView() would then fail.
        sportData = (SportDataTable) getIntent().getSerializableExtra("sportData");
        NpLog.log("sportData = "+new Gson().toJson(sportData));

        // The MapView needs onCreate with the saved state before use; onResume is also called
        // here.
        if (sport_map != null) {
            sport_map.onCreate(savedInstanceState);
            sport_map.onResume();
        }

        try {
            MapsInitializer.initialize(this);
        } catch (
                Exception e) {
            e.printStackTrace();
        }
        // The map is requested only when Google Play services report SUCCESS; otherwise the
        // platform's error dialog is shown and no route is drawn.
        int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        NpLog.log("errorCode = "+errorCode );
		
        if (errorCode != ConnectionResult.SUCCESS) {
            GooglePlayServicesUtil.getErrorDialog(errorCode, this.getActivity(), 0).show();
        } else if (sport_map != null) {
            // getMapAsync delivers the map later on the main thread; setUpMap runs only at that
            // point.
            sport_map.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap map) {
                    googleMap = map;
                    setUpMap();
                }
            });
        }
    }

    /**
     * MapView requires every lifecycle event to be forwarded; pause and stop reach the map before
     * the activity's own handler, start and resume after it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (sport_map != null) {
            sport_map.onResume();
        }
    }


    @Override
    public void onPause() {
        if (sport_map != null) {
            sport_map.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (sport_map != null) {
            sport_map.onStart();
        }
    }

    @Override
    public void onStop() {
        if (sport_map != null) {
            sport_map.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != sport_map) {
            sport_map.onDestroy();
        }
        // googleMap is non-null only if the map became ready before destruction.
        if (googleMap != null) {
            googleMap.setMyLocationEnabled(false);
        }
    }

    /*初始化顶部第一个item 和第二个item 的高度  显示 详细运动数据 和隐藏 详细运动数据*/
    private void initTopShowHeight() {
        // The screen height is used only for the log line.
        int screenHeight = DensityUtils.getDisplayMetrics(this, true).heightPixels;
        CYLog.log("屏幕高 : screenHeight = " + screenHeight);

        // Extra 140 - 64 - 43 = 33 dp added on top of the measured data block for the peek height.
        final int otherHeight = DensityUtils.dp2px(140 - 64 - 43);


        // Heights are known only after layout, so each listener reads its view's measured height
        // on the first global layout and then removes itself so it runs once; the full detail
        // block sets the middle height, and the data block plus 33 dp sets the peek height.
        llSportAllDetail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = llSportAllDetail.getMeasuredHeight();
                behavior.setMiddleHeight(height);
                llSportAllDetail.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        llSportDataDetail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = llSportDataDetail.getMeasuredHeight();
                behavior.setPeekHeight(height + otherHeight);
                llSportDataDetail.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
}
