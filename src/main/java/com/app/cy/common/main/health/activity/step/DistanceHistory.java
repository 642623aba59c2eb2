/*
 * Shows step distance history as a column chart for a chosen day, week or month, with a summary
 * value beside it. When a date is picked, onSelectDate clears the selected-column text and sets
 * the caption. It then calls updateDay, updateWeek or updateMonth, which read the step database,
 * build an NpChartColumnBean and hand it to distanceColumnView. Last, updateCount fills the
 * summary for the same range. Every builder starts from createChartColumnBean, whose formatters
 * convert values through km2MileValue at display time when UnitChangeHelper.isDlhCN() is false. A
 * REFRESH_STEP_PART notification re-runs the last selection so the chart is rebuilt from the
 * database.
 */
package com.app.cy.common.main.health.activity.step;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.app.cy.common.main.health.activity.base.BaseHistoryActivity;
import com.app.cy.common.utils.UnitChangeHelper;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.step.StepDataTable;
import com.app.cy.mtkwatch.database.step.StepPartDataTable;
import com.app.cy.mtkwatch.database.step.StepPartServiceImpl;
import com.app.cy.mtkwatch.database.step.StepServiceImpl;
import com.app.cy.mtkwatch.database.step.StepTotalBean;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import npBase.BaseCommon.util.DateUtils;
import npBase.BaseCommon.util.common.DateTimeUtils;
import npBase.BaseCommon.util.log.LogUtil;

import npLog.nopointer.core.NpLog;

import npwidget.nopointer.chart.NpValueFormatter;
import npwidget.nopointer.chart.npChartColumnView.NpChartColumnBean;
import npwidget.nopointer.chart.npChartColumnView.NpChartColumnDataBean;
import npwidget.nopointer.chart.npChartColumnView.NpChartColumnView;
import npwidget.nopointer.chart.npChartColumnView.NpColumnEntry;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDateBean;

import pack.common.cy.observer.ObjType;

import sdk.cy.part_data.data.wristband.dayOrNo.WristbandDayOrNo;
import sdk.cy.part_data.data.wristband.step.WristbandStepPartData;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

public class DistanceHistory extends BaseHistoryActivity {
    @BindView(R.id.distanceColumnView)
    NpChartColumnView distanceColumnView;
    @BindView(R.id.tv_distance_text)
    TextView tv_distance_text;
    @BindView(R.id.tv_distance_value)
    TextView tv_distance_value;

    @BindView(R.id.tv_select_date)
    TextView tv_select_date;

    /**
     * Unit caption; it keeps its layout text unless isDlhCN() is false, in which case initView
     * switches it to the mile string.
     */
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @Override
    protected int loadLayout() {
        return R.layout.activity_history_distance;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(pack.common.cy.R.string.distance);

        if (!UnitChangeHelper.isDlhCN()){
            tv_unit.setText(pack.common.cy.R.string.mile);
        }

        distanceColumnView.setNoDataText(getResources().getString(pack.common.cy.R.string.not_data));
        // Tapping a column shows that column's tag in tv_select_date, posted to the UI thread.
        distanceColumnView.setOnColumnSelectListener(new NpChartColumnView.OnColumnSelectListener() {
            @Override
            public void onSelectColumn(NpChartColumnDataBean npChartColumnDataBean, int position) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Every column built in this class holds exactly one entry, and its tag is
                        // the text shown. Day columns use "HH:00 ~ HH:00", so column 9 reads
                        // "09:00 ~ 10:00". Week and month columns use "MM-dd".
                        String tag=(String)npChartColumnDataBean.getNpColumnEntryList().get(0).getTag();
                        NpLog.log("选中的日期 = "+tag);
                        tv_select_date.setText(tag);
                    }
                });
            }
        });

        // Asks the wristband for part sport data with WristbandDayOrNo(0), but only when
        // isCanSendCommand() allows it.
        if (isCanSendCommand())
            WristbandCommandManager.getPartSportData(new WristbandDayOrNo(0));
    }

    @Override
    public void onObserver(ObjType objType, Object obj) {
        super.onObserver(objType, obj);
        // Only REFRESH_STEP_PART causes a redraw: it re-runs onSelectDate for the remembered
        // selection on the UI thread, and does nothing if no date has been picked yet.
        if (objType==ObjType.REFRESH_STEP_PART){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (lastSelect!=null)
                        onSelectDate(lastSelect);
                }
            });
        }
    }

    @Override
    protected void onSelectDate(NpDateBean npDateBean) {
        super.onSelectDate(npDateBean);

        NpLog.log("选中:"+new Gson().toJson(npDateBean));
        // Clears any date text left from a column picked on the previous chart.
        tv_select_date.setText("");

        // The caption defaults to the average string; only the DAY case switches it to the total
        // string.
        textType(false);
        switch (npDateBean.getDateType()){
            case DAY:
                textType(true);
                updateDay(npDateBean);
                break;

            case WEEK:
                updateWeek(npDateBean);
                break;

            case MONTH:
                updateMonth(npDateBean);
                break;
        }

        // Runs after the chart so the summary covers the same start and end dates the chart used.
        updateCount(npDateBean);
    }

    private void updateCount(NpDateBean npDateBean) {
        String startStr=new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getStartDate());
        String endStr=new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getEndDate());
        // A null result means no data for the range and shows "0".
        StepTotalBean totalBean = StepServiceImpl.getInstance().stepAvgBean(uid, startStr, endStr);
        if (totalBean==null){
            tv_distance_value.setText("0");
        }else {
            // The stored total is divided by 1000 and shown with two decimals, so 12345 becomes
            // "12.35". Otherwise the same quotient goes to km2Mile, whose result is the display
            // text.
            if (UnitChangeHelper.isDlhCN())
                tv_distance_value.setText(String.format(Locale.US,"%.2f",Float.valueOf(totalBean.getTotalDistance())/1000f));
            else
                tv_distance_value.setText(UnitChangeHelper.km2Mile(totalBean.getTotalDistance()/1000f));
        }
    }

    private void updateDay(NpDateBean npDateBean) {

        // Only the start date is used, because the hourly records for a day come back as one row
        // looked up by this "yyyy-MM-dd" string.
        String dateStr=new SimpleDateFormat("yyyy-MM-dd",Locale.US).format(npDateBean.getStartDate());

        NpChartColumnBean npChartColumnBean=createChartColumnBean();
        npChartColumnBean.setShowSelectValue(true);
        npChartColumnBean.setTopRound(true);
        npChartColumnBean.setSelectValueTextColor(0xFF00C657);
        npChartColumnBean.setSelectColumnColorList(createColumnColorList(0xFF00C657));

        List<String> npLabelList=new ArrayList<>();

        StepPartDataTable stepPartDataTable= StepPartServiceImpl.getInstance().findStepData(UserUtil.getUid(),dateStr);
        NpLog.log("查询得到的计步详情 = "+new Gson().toJson(stepPartDataTable));

        Map<String,Float> distanceMap=new HashMap<>();
        // Every hour is pre-filled with 0 so distanceMap.get at the column loop never returns null,
        // which would throw on unboxing. Labels appear only at 00, 06, 12 and 18, with "23:59" at
        // the last slot and blanks elsewhere, so there are always 24 labels for 24 columns.
        for (int i=0;i<24;i++){
            distanceMap.put(""+i,0f);
            if (i%6==0){
                npLabelList.add(String.format(Locale.US,"%02d:00",i));
            }else if(i==23){
                npLabelList.add("23:59");
            }else {
                npLabelList.add("");
            }
        }

        // A missing row or empty JSON leaves all 24 hours at 0, which gives a flat chart.
        if (stepPartDataTable!=null&&!TextUtils.isEmpty(stepPartDataTable.getJson())){
            List<WristbandStepPartData> allList = JSON.parseArray(stepPartDataTable.getJson(), WristbandStepPartData.class);
            if (allList!=null&&allList.size()>0){
                for (WristbandStepPartData wristbandStepPartData : allList) {
                    //小时
                    String hourKey="" + Integer.valueOf(wristbandStepPartData.getDate().substring(11,13));
                    float distance = wristbandStepPartData.getDistance()/1000f;
                    distanceMap.put(hourKey, (distanceMap.containsKey(hourKey)?distanceMap.get(hourKey):0)+distance);
                }
            }
        }

        List<Integer> colorList=createColumnColorList(0xFFC6F5DB);
        List<NpChartColumnDataBean> chartColumnDataBeans=new ArrayList<>();
        HashSet<Float> mapValueSet=new HashSet<>();
        // Seeding the set with 4 keeps maxY at least 4 × 1.5 = 6 even when every hour is 0. A
        // HashSet is enough because only its maximum is read.
        mapValueSet.add(4f);

        for (int i=0;i<=23;i++){
            NpChartColumnDataBean dataBean=new NpChartColumnDataBean();
            dataBean.setColorList(colorList);

            List<NpColumnEntry> npColumnEntryList=new ArrayList<>();
            // The last column gets the tag "23:00 ~ 24:00", while its axis label is "23:59".
            String tag=String.format(Locale.US,"%02d:00 ~ %02d:00",i,i+1);
            NpColumnEntry npColumnEntry=new NpColumnEntry(0,tag);
            float value=distanceMap.get(""+i);
            npColumnEntry.setValue(value);
            mapValueSet.add(value*1f);
            npColumnEntryList.add(npColumnEntry);
            dataBean.setNpColumnEntryList(npColumnEntryList);
            chartColumnDataBeans.add(dataBean);
        }

        // Scaling the maximum by 1.5 leaves headroom above the tallest column: a busiest hour of 8
        // gives maxY 12.
        npChartColumnBean.setMaxY((float) Collections.max(mapValueSet));
        npChartColumnBean.setMaxY(npChartColumnBean.getMaxY()*1.5f);
        npChartColumnBean.setNpChartColumnDataBeans(chartColumnDataBeans);
        npChartColumnBean.setNpLabelList(npLabelList);

        distanceColumnView.setChartColumnBean(npChartColumnBean);
        distanceColumnView.invalidate();
    }

    private void updateWeek(NpDateBean npDateBean) {
        NpChartColumnBean npChartColumnBean=createChartColumnBean();
        npChartColumnBean.setTopRound(true);
        npChartColumnBean.setShowSelectValue(true);
        npChartColumnBean.setSelectValueTextColor(0xFF00C657);
        npChartColumnBean.setSelectColumnColorList(createColumnColorList(0xFF00C657));

        List<String> npLabelList=new ArrayList<>();

        String startStr=new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getStartDate());
        String endStr=new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getEndDate());

        for (int i=0;i<7;i++){
            // Labels are the first 7 entries of week_arr in order, whatever weekday the start date
            // falls on.
            npLabelList.add(getResources().getStringArray(R.array.week_arr)[i]);
        }

        List<StepDataTable> stepList = StepServiceImpl.getInstance().findDataByRange(uid, startStr, endStr);
        LogUtil.e("周数据==>"+new Gson().toJson(stepList));
        HashSet<Float> allValueList=new HashSet<>();
        allValueList.add(4f);

        // With no records in the range, no column beans are set, so the chart gets only labels and
        // maxY 6.
        if (stepList!=null&&stepList.size()>0){
            // Records are indexed by date string so each day can be looked up. A later record with
            // the same date replaces an earlier one.
            HashMap<String, StepDataTable> stringStepDataTableHashMap=new HashMap<>();
            for (StepDataTable stepDataTable : stepList) {
                stringStepDataTableHashMap.put(stepDataTable.getDateStr(),stepDataTable);
            }

            List<Integer> colorList=createColumnColorList(0xFFC6F5DB);
            List<NpChartColumnDataBean> chartColumnDataBeans=new ArrayList<>();
            for (int i=0;i<7;i++) {
                NpChartColumnDataBean dataBean=new NpChartColumnDataBean();
                dataBean.setColorList(colorList);

                List<NpColumnEntry> npColumnEntryList=new ArrayList<>();

                // Column i is the start date plus i days. Its "MM-dd" becomes the entry tag, and a
                // day without a record gets no value set.
                Date preStart = DateTimeUtils.getTheDayAfterDate(npDateBean.getStartDate(), i);

                String preKey=new SimpleDateFormat("yyyy-MM-dd",Locale.US).format(preStart);

                NpColumnEntry npColumnEntry=new NpColumnEntry(0,new SimpleDateFormat("MM-dd",Locale.US).format(preStart));
                if (stringStepDataTableHashMap.containsKey(preKey)){
                    StepDataTable stepDataTable = stringStepDataTableHashMap.get(preKey);
                    // Divided by 1000 like the hourly chart, so the shared formatters treat all
                    // three charts in one unit.
                    npColumnEntry.setValue(stepDataTable.getDistance()/1000f);
                    allValueList.add(stepDataTable.getDistance()/1000f);
                }

                npColumnEntryList.add(npColumnEntry);
                dataBean.setNpColumnEntryList(npColumnEntryList);
                chartColumnDataBeans.add(dataBean);
            }
            npChartColumnBean.setNpChartColumnDataBeans(chartColumnDataBeans);
        }

        npChartColumnBean.setMaxY((float)Collections.max(allValueList));
        npChartColumnBean.setMaxY(npChartColumnBean.getMaxY()*1.5f);
        npChartColumnBean.setNpLabelList(npLabelList);

        distanceColumnView.setChartColumnBean(npChartColumnBean);
        distanceColumnView.invalidate();
    }

    private void updateMonth(NpDateBean npDateBean) {
        String startStr=new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getStartDate());
        String endStr=new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getEndDate());

        NpChartColumnBean npChartColumnBean=createChartColumnBean();
        npChartColumnBean.setTopRound(true);
        npChartColumnBean.setShowSelectValue(true);
        npChartColumnBean.setSelectValueTextColor(0xFF00C657);
        npChartColumnBean.setSelectColumnColorList(createColumnColorList(0xFF00C657));
        npChartColumnBean.setColumnWidth(dp2px(6f));

        List<String> npLabelList=new ArrayList<>();

        // The column count is the number of days in the start date's month, so a 30-day month
        // gives 30 labels chosen by geMonthtLabel.
        int maxDayCount=(DateUtils.getDaysOfMonth(npDateBean.getStartDate()));
        for (int i=1;i<=maxDayCount;i++){
            npLabelList.add(geMonthtLabel(i,maxDayCount));
        }

        List<StepDataTable> stepList = StepServiceImpl.getInstance().findDataByRange(uid, startStr, endStr);
        HashSet<Float> allValueList=new HashSet<>();
        allValueList.add(4f);

        if (stepList!=null&&stepList.size()>0){
            HashMap<String, StepDataTable> stringStepDataTableHashMap=new HashMap<>();
            for (StepDataTable stepDataTable : stepList) {
                stringStepDataTableHashMap.put(stepDataTable.getDateStr(),stepDataTable);
            }

            List<Integer> colorList=createColumnColorList(0xFFC6F5DB);
            List<NpChartColumnDataBean> chartColumnDataBeans=new ArrayList<>();
            for (int i=1;i<=maxDayCount;i++) {
                NpChartColumnDataBean dataBean=new NpChartColumnDataBean();
                dataBean.setColorList(colorList);

                List<NpColumnEntry> npColumnEntryList=new ArrayList<>();

                // i starts at 1, so adding i - 1 days reaches day i of the range. The record
                // lookup and empty-range handling match updateWeek.
                Date preStart = DateTimeUtils.getTheDayAfterDate(npDateBean.getStartDate(), i - 1);

                String preKey=new SimpleDateFormat("yyyy-MM-dd",Locale.US).format(preStart);

                NpColumnEntry npColumnEntry=new NpColumnEntry(0,new SimpleDateFormat("MM-dd",Locale.US).format(preStart));
                if (stringStepDataTableHashMap.containsKey(preKey)){
                    StepDataTable stepDataTable = stringStepDataTableHashMap.get(preKey);
                    npColumnEntry.setValue(stepDataTable.getDistance()/1000f);
                    allValueList.add(stepDataTable.getDistance()/1000f);
                }

                npColumnEntryList.add(npColumnEntry);
                dataBean.setNpColumnEntryList(npColumnEntryList);
                chartColumnDataBeans.add(dataBean);
            }
            npChartColumnBean.setNpChartColumnDataBeans(chartColumnDataBeans);
        }

        npChartColumnBean.setMaxY((float)Collections.max(allValueList));
        npChartColumnBean.setMaxY(npChartColumnBean.getMaxY()*1.5f);
        npChartColumnBean.setNpLabelList(npLabelList);

        distanceColumnView.setChartColumnBean(npChartColumnBean);
        distanceColumnView.invalidate();
    }

    private void textType(boolean isDay){
        tv_distance_text.setText(isDay?pack.common.cy.R.string.history_distance_total: pack.common.cy.R.string.history_distance_avg);
    }

    @Override
    protected NpChartColumnBean createChartColumnBean() {
        // Starts from the base class's bean and adds two formatters. Bean values stay as stored
        // distance divided by 1000 and are converted only when drawn.
        NpChartColumnBean npChartColumnBean= super.createChartColumnBean();

        // Y-axis labels use one decimal, so 6 shows as "6.0" or as its km2MileValue result with
        // one decimal.
        npChartColumnBean.setYAxisFormatter(new NpValueFormatter() {
            @Override
            public String format(float value) {
                if (UnitChangeHelper.isDlhCN())
                    return String.format(Locale.US,"%.1f",value);

                return String.format(Locale.US,"%.1f", UnitChangeHelper.km2MileValue(value));
            }
        });

        // Values shown for a selected column use two decimals, the same as the summary text.
        npChartColumnBean.setValueFormatter(new NpValueFormatter() {
            @Override
            public String format(float value) {
                if (UnitChangeHelper.isDlhCN())
                    return String.format(Locale.US,"%.2f", value);

                return String.format(Locale.US,"%.2f",  UnitChangeHelper.km2MileValue(value));
            }
        });

        return npChartColumnBean;
    }
}
