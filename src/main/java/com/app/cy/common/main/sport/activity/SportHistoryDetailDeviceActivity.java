/*
 * Shows the detail screen for one recorded sport session, which arrives as a serialized
 * SportDataTable in the launching intent. initView stores it in sportData and fills the header
 * through showCommonDataItem. It then either switches to a reduced layout through
 * showShortDataItem and stops, or fills distance, time, calorie, cadence, steps and heart rate,
 * builds the split rows through loadDataToView and sets row visibility through handShowDataItem.
 * The split rows live in trainSpeedBeanList, which the adapter shares, so the adapter has to exist
 * before loadDataToView refreshes it. UnitChangeHelper.isDlhCN() decides between kilometre and
 * mile figures and labels.
 */
package com.app.cy.common.main.sport.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.genser.step.StepUtils;
import com.app.cy.common.main.sport.SportUtils;
import com.app.cy.common.main.sport.adapter.TrainSpeedListAdapter;
import com.app.cy.common.main.sport.bean.TrainSpeedBean;
import com.app.cy.common.utils.UnitChangeHelper;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.sport.SportDataTable;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import npBase.BaseCommon.util.DateUtils;

import npLog.nopointer.core.NpLog;

import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;

public class SportHistoryDetailDeviceActivity extends TitleActivity {




    @BindView(pack.common.cy.R.id.tv_sport_type)
    TextView tv_sport_type;
    @BindView(R.id.tv_sport_detail_start)
    TextView tv_sport_detail_start;
    @BindView(R.id.tv_sport_detail_distance)
    TextView tv_sport_detail_distance;
    @BindView(R.id.tv_sport_detail_distance_unit)
    TextView tv_sport_detail_distance_unit;
    @BindView(R.id.tv_avg_pace_unit)
    TextView tv_avg_pace_unit;
    @BindView(R.id.tv_pace_unit)
    TextView tv_pace_unit;
    @BindView(R.id.tv_sport_detail_time)
    TextView tv_sport_detail_time;
    @BindView(R.id.tv_sport_detail_calorie)
    TextView tv_sport_detail_calorie;
    @BindView(R.id.tv_sport_detail_sapce)
    TextView tv_sport_detail_sapce;
    @BindView(R.id.tv_sport_detail_step_ping)
    TextView tv_sport_detail_step_ping;
    @BindView(R.id.tv_sport_detail_step)
    TextView tv_sport_detail_step;
    @BindView(R.id.llItemLayout2)
    LinearLayout llItemLayout2;
    @BindView(R.id.llItemAvgHr)
    View llItemAvgHr;
    @BindView(R.id.llItemLayout3)
    View llItemLayout3;
    @BindView(R.id.train_speed_recyclerView)
    RecyclerView train_speed_recyclerView;
    @BindView(R.id.tv_sport_avg_hr)
    TextView tv_sport_avg_hr;



    /**
     * In short mode showShortDataItem relabels these two slots: index 0 becomes calories and index
     * 1 becomes average heart rate.
     */
    @BindViews({R.id.tvItem1_1,R.id.tvItem1_2})
    ImageView tvItem1Arr[];
    @BindViews({R.id.tvUnitItem1_1, R.id.tvUnitItem1_2})
    TextView tvUnitItem1Arr[];
    @BindViews({R.id.tvDesItem1_1,R.id.tvDesItem1_2})
    TextView tvDesItem1Arr[];


    private List<Float> speedList;
    private List<Float> meterPerMinList;
    private TrainSpeedListAdapter trainSpeedListAdapter;


    private float maxSpeed;//最大数据
    private float minSpeed;//最小数据

    private PolylineOptions polylineOptions;
    private SportDataTable sportData;

    List<LatLng> latLngList=new ArrayList<>();
    /**
     * Rows of the split list, shared with trainSpeedListAdapter; loadDataToView appends one row
     * per split and then one trailing remainder row.
     */
    List<TrainSpeedBean> trainSpeedBeanList=new ArrayList<>();

    @Override
    protected int loadLayout() {
        return R.layout.activity_sport_history_detail_device;
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
    }

    @Override
    protected void initView() {
        super.initView();

        // The intent must carry a SportDataTable under "sportData", because every later method
        // reads sportData without a null check.
        sportData=(SportDataTable) getIntent().getSerializableExtra("sportData");
        NpLog.log("sportData = "+new Gson().toJson(sportData));


        boolean isShowShort= SportUtils.isNeedShowShortData(sportData);
        CYLog.log("isShowShort = " + isShowShort);


        // The header is filled before the branch, so both the short and the full layout show the
        // sport type and start time.
        showCommonDataItem();

        // Short mode reuses the distance, time and calorie views for other values, so returning
        // here keeps the full-mode code below from overwriting them and skips the split list.
        if (isShowShort) {
            showShortDataItem();
            return;
        }

        // The stored distance is divided by 1000 for the kilometre figure, so 5230 gives "5.23";
        // Locale.US keeps the decimal separator a dot.
        float distance = sportData.getDistance() / 1000f;
        if (UnitChangeHelper.isDlhCN()) {
            tv_sport_detail_distance.setText(String.format(Locale.US,"%.2f", distance));
            tv_sport_detail_distance_unit.setText(pack.common.cy.R.string.kilometer);
            tv_avg_pace_unit.setText(pack.common.cy.R.string.avg_space_unit);
            tv_pace_unit.setText(pack.common.cy.R.string.sport_space_detail_unit);
        } else {
            tv_sport_detail_distance.setText(UnitChangeHelper.km2Mile(distance));
            tv_sport_detail_distance_unit.setText(pack.common.cy.R.string.mile);
            tv_avg_pace_unit.setText(pack.common.cy.R.string.avg_space_unit_mile);
            tv_pace_unit.setText(pack.common.cy.R.string.sport_space_detail_unit_mile);
        }
        tv_sport_detail_time.setText(DateUtils.secondToTimeString(sportData.getSportTime()));
        // The calorie value is scaled the same way, so 123456 is shown as "123.46".
        float kcal = sportData.getCalorie() / 1000f;
        tv_sport_detail_calorie.setText(String.format(Locale.US,"%.2f", kcal));
        // For dataType 0 the cadence is steps per minute in integer arithmetic, so 3000 steps over
        // 1200 s give 150; a zero sportTime shows 0 instead of dividing by zero. Other types show
        // the stored average cadence.
        if (sportData.getDataType() == 0) {
            tv_sport_detail_step_ping.setText((sportData.getSportTime() == 0 ? 0 : sportData.getStep() * 60 / sportData.getSportTime()) + "");
        } else {
            tv_sport_detail_step_ping.setText(sportData.getAvgCadence() + "");
        }

        tv_sport_detail_step.setText(sportData.getStep() + "");


        // The adapter is attached here because loadDataToView calls notifyDataSetChanged on it.
        train_speed_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        trainSpeedListAdapter = new TrainSpeedListAdapter(this, trainSpeedBeanList);
        train_speed_recyclerView.setAdapter(trainSpeedListAdapter);
        //心率

        if (sportData.getAvgHr() > 0) {
            tv_sport_avg_hr.setText(sportData.getAvgHr() + "");
            llItemAvgHr.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(sportData.getHrList())) {
            byte[] numbers = BtDataUtil.hexStr2Byte(sportData.getHrList().replace(";", ""));
            int sum = 0;
            for (byte number : numbers) {
                sum += number & 0x000000FF;
            }
            int avgHr = sum / numbers.length;
            tv_sport_avg_hr.setText(avgHr + "");
            llItemAvgHr.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the item's space, so the neighbouring items don't
            // shift.
            llItemAvgHr.setVisibility(View.INVISIBLE);
        }


        loadDataToView(sportData.getSecondPerKm(),sportData.getSportTime());

        // This runs last, so its visibility rules override any earlier state of llItemLayout2 in
        // full mode.
        handShowDataItem();
    }

    /**
     * 显示短数据模式
     */
    private void showShortDataItem() {

        // The second and third rows are hidden, and the remaining first-row views are repurposed
        // below.
        llItemLayout2.setVisibility(View.GONE);
        llItemLayout3.setVisibility(View.GONE);

        // The large distance view shows the duration here, and its unit label is blanked.
        String time= DateUtils.secondToTimeString(sportData.getSportTime());
        tv_sport_detail_distance.setText(time);
        tv_sport_detail_distance_unit.setText("");

        tvItem1Arr[0].setImageResource(pack.common.cy.R.mipmap.ico_sport_calorie);
        tvItem1Arr[1].setImageResource(pack.common.cy.R.mipmap.ico_sport_hr);
        tvUnitItem1Arr[0].setText(pack.common.cy.R.string.sport_calorie_text);
        tvUnitItem1Arr[1].setText("bpm");
        tvDesItem1Arr[0].setText(pack.common.cy.R.string.calorie);
        tvDesItem1Arr[1].setText(pack.common.cy.R.string.avg_hr);

        float kcal= sportData.getCalorie()/1000.0f;
        String calorie=String.format(Locale.US,"%.2f",kcal);
        // The time view holds calories in this mode, scaled by 1000 as in full mode.
        tv_sport_detail_time.setText(calorie);

        // The heart-rate fallback works as in initView, but when no data exists it shows "0"
        // instead of hiding the item.
        if (sportData.getAvgHr()>0){
            tv_sport_detail_calorie.setText(sportData.getAvgHr()+"");
        } else if (!TextUtils.isEmpty(sportData.getHrList())){
            byte[] numbers=BtDataUtil.hexStr2Byte(sportData.getHrList().replace(";",""));
            int sum=0;for (byte number:numbers){sum+=(number&0x000000FF);}
            int avgHr=sum/numbers.length;
            tv_sport_detail_calorie.setText(avgHr+"");
        }else {
            tv_sport_detail_calorie.setText("0");
        }

    }

    private void showCommonDataItem() {
        SportUtils.showSportType(tv_sport_type,sportData.getDataType(), sportData.getSportType());
        // Only the first 16 characters of the date are kept, so the stored date must be at least
        // that long or substring throws.
        String startTime = sportData.getDate().substring(0, 16);
        tv_sport_detail_start.setText(startTime);
    }


    /**
     * secondPerKm is a comma-separated list, optionally wrapped in brackets. Each entry becomes
     * one numbered split row, and the converted values are collected for the average pace. Empty
     * entries count as 0, while non-numeric entries make Integer.parseInt throw.
     */
    private void loadDataToView(String secondPerKm, int sportTime) {

        List<Integer> list=new ArrayList<>();

        String[] strSpeed=null;
        if (!TextUtils.isEmpty(secondPerKm)){
            secondPerKm = secondPerKm.replaceAll("\\[", "").replaceAll("]", "");


            strSpeed = secondPerKm.split(",");
            TrainSpeedBean trainSpeedBean;
            for (int i = 0; i < strSpeed.length; i++) {
                trainSpeedBean = new TrainSpeedBean();
                trainSpeedBean.setIndex("" + (i + 1));

                if (TextUtils.isEmpty(strSpeed[i])) {
                    strSpeed[i] = "0";
                }
                list.add((int) StepUtils.getSpaceString(1000, Integer.parseInt(strSpeed[i])));

                String secondKm_M = DateUtils.secondToTimeString2((int) StepUtils.getSpaceString(1000, Integer.parseInt(strSpeed[i])));
                trainSpeedBean.setDateString(secondKm_M);
                trainSpeedBean.setFlag(true);
                trainSpeedBeanList.add(trainSpeedBean);
            }

        }
        //加上 < 1项数据
        int totalSplitSeconds=0;
        // With splits, the average pace is their sum divided by their count, so 300, 330 and 360
        // give 330 s. In mile mode the sum is first divided by km2MileValue(1.0f) and then
        // averaged.
        if (!list.isEmpty()){
            int countSecondKm=0;
            for (int i=0;i<list.size();i++){
                countSecondKm+=list.get(i);
            }
            // The split total is kept so that the remainder row can show the time not covered by
            // whole splits.
            totalSplitSeconds=countSecondKm;

            if (UnitChangeHelper.isDlhCN()){
                String sPace= DateUtils.secondToTimeString2(countSecondKm/list.size());
                tv_sport_detail_sapce.setText(sPace);
            }else {//老外那边
                float secondMileSecond=countSecondKm/UnitChangeHelper.km2MileValue(1.0f);
                float secondMile=secondMileSecond/list.size();
                String sPace= DateUtils.secondToTimeString2(Float.valueOf(secondMile).intValue());
                tv_sport_detail_sapce.setText(sPace);
            }




        }else {

            // Without splits, the pace comes from the total distance and sport time. In mile mode
            // the distance is first converted by km2Mile and its text is parsed back to a float.
            if (UnitChangeHelper.isDlhCN()) {
                int s = (int) StepUtils.getSpaceString(sportData.getDistance(), sportData.getSportTime());
                tv_sport_detail_sapce.setText(DateUtils.secondToTimeString2(s));
            }else {
                float distanceMiles=Float.valueOf(UnitChangeHelper.km2Mile(sportData.getDistance()));
                int s = (int) StepUtils.getSpaceString(distanceMiles, sportData.getSportTime());
                tv_sport_detail_sapce.setText(DateUtils.secondToTimeString2(s));
            }
        }

            // A remainder row is always appended. Its index is "<" followed by one more than the
            // split count, or "<1" with no splits, and its time is sportTime minus the split
            // total, so 1000 s against 990 s shows 10 s.
            TrainSpeedBean trainSpeedBean = new TrainSpeedBean();
            if (strSpeed == null) {
                trainSpeedBean.setIndex("<1");
            } else {
                trainSpeedBean.setIndex("<" + (strSpeed.length+1 ));
            }
             if (UnitChangeHelper.isDlhCN()){
                 trainSpeedBean.setDateString(getResources().getString(pack.common.cy.R.string.train_speen_t)+ DateUtils.secondToTimeString(sportTime - totalSplitSeconds));
             }else {
                 trainSpeedBean.setDateString(getResources().getString(pack.common.cy.R.string.train_speen_t_english)+ DateUtils.secondToTimeString(sportTime - totalSplitSeconds));
             }

            // The flag separates this remainder row (false) from the split rows (true).
            trainSpeedBean.setFlag(false);
            trainSpeedBeanList.add(trainSpeedBean);

        trainSpeedListAdapter.notifyDataSetChanged();
    }


    /**
     * llItemLayout2 is shown by default and hidden for dataType 0 with sportType 3, and for
     * dataType 1 or 2 with sportType 2 or 9. Short mode never reaches this, so the GONE set by
     * showShortDataItem stays.
     */
    void handShowDataItem (){
        llItemLayout2.setVisibility(View.VISIBLE);
        if (sportData.getDataType()== 0){
            if (sportData.getSportType()==3){
                llItemLayout2.setVisibility(View.GONE); }
        }else if (sportData.getDataType()==1){
                if (sportData.getSportType()==2||sportData.getSportType()==9){
                    llItemLayout2.setVisibility(View.GONE); }
        }else if (sportData.getDataType()==2){
                if (sportData.getSportType()==2||sportData.getSportType()==9){
                    llItemLayout2.setVisibility(View.GONE); }
        }
    }



    private int getColorBySpeed(float speed) {
        float tmp = (speed - minSpeed) / (maxSpeed - minSpeed);
        NpLog.log("tmp 他妈的数据:" + tmp);
        int alpha = Double.valueOf(tmp * 128).intValue() + 128;
        NpLog.log("color = " + alpha);
        NpLog.log("chuck getColorBySpeed = " + speed + " \t  " + alpha);
        return getResources().getColor(npwidget.nopointer.R.color.colorPrimary);
    }
}
