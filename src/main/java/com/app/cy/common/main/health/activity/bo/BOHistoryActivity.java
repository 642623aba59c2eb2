/*
 * Shows blood-oxygen history for a chosen day, week or month as a line chart, with average,
 * maximum and minimum figures read from OxServiceImpl. initView sets up the chart and its tap
 * listener and, when a command can be sent, asks the wristband for its stored BO records. Each
 * date the base class reports lands in onSelectDate, which hides the old selection, resets the tap
 * width and average marker, builds the chart for the range type, then refreshes the summary. Day
 * view buckets readings into 288 five-minute slots; week and month views plot one point per
 * calendar day.
 */
package com.app.cy.common.main.health.activity.bo;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.app.cy.common.main.health.activity.base.BaseHistoryActivity;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.countMaxAvgMin.MaxAvgMinByIntBean;
import com.app.cy.mtkwatch.database.ox.OxDataTable;
import com.app.cy.mtkwatch.database.ox.OxServiceImpl;
import com.google.gson.Gson;
import com.xuexiang.xui.utils.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import npBase.BaseCommon.util.DateUtils;
import npBase.BaseCommon.util.common.DateTimeUtils;
import npBase.BaseCommon.util.log.LogUtil;

import npLog.nopointer.core.NpLog;

import npwidget.nopointer.chart.npChartLineView.NpChartLineBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineDataBean;
import npwidget.nopointer.chart.npChartLineView.NpChartLineType;
import npwidget.nopointer.chart.npChartLineView.NpChartLineView;
import npwidget.nopointer.chart.npChartLineView.NpLineEntry;
import npwidget.nopointer.chart.npChartLineView.NpSelectStyle;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDateBean;

import sdk.cy.part_data.data.wristband.measure.WristbandMeasureType;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

public class BOHistoryActivity extends BaseHistoryActivity {

    @BindView(R.id.boChartLineView)
    NpChartLineView boChartLineView;
    @BindView(R.id.ll_bottom_select)
    View ll_bottom_select;
    @BindView(R.id.tv_select_time)
    TextView tv_select_time;
    @BindView(R.id.tv_select_value)
    TextView tv_select_value;
    @BindView(R.id.ref_avg)
    View ref_avg;
    /**
     * Summary labels in the order updateCount writes them: average, maximum, minimum.
     */
    @BindViews({R.id.tv_bo_value_1, R.id.tv_bo_value_2, R.id.tv_bo_value_3})
    TextView[] tv_bo_value;


    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(pack.common.cy.R.string.bo);
        // Narrow tap range suits the dense day chart; onSelectDate widens it to 10dp for week and
        // month.
        boChartLineView.setClickRangeWidth(DensityUtils.dp2px(2));
        boChartLineView.setNoDataText(getResources().getString(pack.common.cy.R.string.not_data));
        findViewById(pack.common.cy.R.id.ll_measure).setVisibility(View.VISIBLE);
        boChartLineView.setPointRadius(DensityUtils.dp2px(3));
        // A tap shows the entry's tag as the time and its value as the reading, reading only the
        // first line in the chart. The bottom panel is shown only when the tapped entry reports
        // isClick.
        boChartLineView.setOnLineSelectListener(new NpChartLineView.OnLineSelectListener() {
            @Override
            public void onSelectLine(final List<NpChartLineDataBean> lineDataBeans, final int index) {
                // The label and visibility changes are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<NpLineEntry> npLineEntryList = lineDataBeans.get(0).getNpLineEntryList();
                        String title = (String) npLineEntryList.get(index).getTag();
                        NpLog.log("选中的日期 = " + title);
                        tv_select_time.setText(title);
                        // The value is truncated, not rounded: 97.8 shows as 97.
                        String value = Float.valueOf(npLineEntryList.get(index).getValue()).intValue() + "";

                        tv_select_value.setText(value);

                        if (npLineEntryList.get(index).isClick()) {
                            ll_bottom_select.setVisibility(View.VISIBLE);
                        } else {
                            ll_bottom_select.setVisibility(View.INVISIBLE);
                        }
                    }
                });

            }
        });
        if (isCanSendCommand()) {
            WristbandCommandManager.getHealMeasureRecord(new WristbandMeasureType(WristbandHealthEnum.BO));
        }

    }

    @Override
    protected void onSelectDate(NpDateBean dateBean) {
        super.onSelectDate(dateBean);
        NpLog.log("选中:" + new Gson().toJson(dateBean));

        ll_bottom_select.setVisibility(View.INVISIBLE);
        // These are the week and month defaults; the DAY case below hides the average marker and
        // narrows the tap range again.
        ref_avg.setVisibility(View.VISIBLE);
        boChartLineView.setClickRangeWidth(DensityUtils.dp2px(10));
        switch (dateBean.getDateType()) {
            case DAY:
                ref_avg.setVisibility(View.GONE);
                boChartLineView.setClickRangeWidth(DensityUtils.dp2px(2));
                updateDay(dateBean);
                break;
            case WEEK:
                updateWeek(dateBean);
                break;
            case MONTH:
                updateMonth(dateBean);
                break;
        }
        // Runs for every date type, including any not matched by the switch, so the summary always
        // follows the picked range.
        updateCount(dateBean);
    }

    /**
     * Reads average, maximum and minimum for the range from the database; when nothing is found,
     * all three labels show 0.
     */
    private void updateCount(NpDateBean dateBean) {
        String startTime = formatDate(dateBean.getStartDate());
        String endTime = formatDate(dateBean.getEndDate());
        MaxAvgMinByIntBean bean = OxServiceImpl.getInstance().getMaxMinAvg(uid, startTime, endTime);
        if (bean == null) {
            tv_bo_value[0].setText("" + 0);
            tv_bo_value[1].setText("" + 0);
            tv_bo_value[2].setText("" + 0);
        } else {
            tv_bo_value[0].setText("" + bean.getAvg());
            tv_bo_value[1].setText("" + bean.getMax());
            tv_bo_value[2].setText("" + bean.getMin());

        }
    }

    /**
     * Builds 288 slots (24 × 12) keyed "date HH:mm", each starting at 0. Labels appear only at
     * every 72nd slot, giving 00:00, 06:00, 12:00 and 18:00, plus the last slot (23:55), which is
     * labelled 23:59; every other label is empty.
     */
    public void updateDay(NpDateBean dateBean) {
        String startTime = formatDate(dateBean.getStartDate());
        String endTime = formatDate(dateBean.getEndDate());
        Map<String, Integer> numMap = new HashMap<>();
        List<String> npLabelList = new ArrayList<>();   //X轴坐标
        List<String> dateList = new ArrayList<>();
        for (int i = 0; i < 24 * 12; i++) {
            int time = i * 5;   //每个间隔为5 分钟
            int hour = time / 60; //小时
            int minute = time % 60;  //分钟
            String date = String.format(Locale.US, "%s %02d:%02d", startTime, hour, minute);
            numMap.put(date, 0);
            dateList.add(date);

            //X轴坐标
            if (i % 72 == 0) {
                npLabelList.add(String.format(Locale.US, "%02d:00", hour));
            } else if (i == 287) {
                npLabelList.add("23:59");
            } else {
                npLabelList.add("");
            }
        }

        //底部坐标，每格的间隔
        NpChartLineBean chartBean = createLineBean(getColor());
        chartBean.setNpLabelList(npLabelList);
        chartBean.setAdaptationFirstLabel(true);
        chartBean.setAdaptationLastLabel(true);

        List<OxDataTable> tableList = OxServiceImpl.getInstance().findDataByRange(UserUtil.getUid(), startTime, endTime);
        if (tableList != null && tableList.size() > 0) {

            //计算每5分钟内的平均值
            for (OxDataTable oxDataTable : tableList) {
                // Stored strings use the yyyy-MM-dd HH:mm:ss layout written when a reading is
                // saved; the first 16 characters keep the date through the minutes.
                String dateTime = oxDataTable.getDateTimeStr().substring(0, 16);
                NpLog.log("key = " + dateTime);
                String[] times = dateTime.substring(dateTime.length() - 5, dateTime.length()).split(":");
                int hour = Integer.parseInt(times[0]); //时
                // Rounds down to the start of the slot: 08:37 becomes 08:35.
                int minute = (Integer.parseInt(times[1]) / 5) * 5;  //分
                NpLog.log(" hour = " + hour + ", minute = " + minute);

                //调整后的key
                String key = String.format(Locale.US, "%s %02d:%02d", startTime, hour, minute);

                NpLog.log("调整后的key = " + key);

                // If both the slot and the new reading are positive, they are averaged; otherwise
                // the sum equals whichever is nonzero. Example: 96 then 98 gives 97, and a third
                // reading of 100 gives (97 + 100) / 2 = 98 after int truncation.
                if (numMap.containsKey(key)) {
                    float old_value = numMap.get(key);
                    float value = Float.valueOf(oxDataTable.getNumber());
                    float mun = old_value + value;
                    if (old_value > 0 && value > 0) {
                        mun = mun / 2;
                    }
                    numMap.put(key, Float.valueOf(mun).intValue());
                } else {
                    numMap.put(key, Float.valueOf(oxDataTable.getNumber()).intValue());
                }

            }

            List<NpChartLineDataBean> lineDataBeanList = new ArrayList<>();
            NpChartLineDataBean lineDataBean = createLineDataBean(getColor());
            lineDataBean.setStartColor(0x40F0266A);

            List<NpLineEntry> npLineEntryList = new ArrayList<>();
            for (String key : dateList) {
                // Dropping the first five characters removes the year, so the tap label reads
                // "MM-dd HH:mm".
                NpLineEntry npLineEntry = new NpLineEntry(0, key.substring(5));
                npLineEntry.setValue(numMap.get(key));
                NpLog.log(key + "   number====>  " + numMap.get(key));
                npLineEntryList.add(npLineEntry);
            }
            //如果是当天,没有超过当前时间的数据
            if (DateTimeUtils.formatDate(new Date()).equals(startTime)) {
                String timeIndex = new SimpleDateFormat("HH-mm", Locale.US).format(new Date());
                String[] split = timeIndex.split("-");
                int time = Integer.valueOf(split[0]) * 60 + Integer.valueOf(split[1]);
                NpLog.log("timeIndex = " + time);
                time = time / 5;  //每个坐标的间隔为5 分钟
                NpLog.log("timeIndex = " + time);
                npLineEntryList = npLineEntryList.subList(0, time + 1);
            }

            lineDataBean.setNpLineEntryList(npLineEntryList);
            lineDataBeanList.add(lineDataBean);
            chartBean.setNpChartLineDataBeans(lineDataBeanList);
        }

        // Y axis is fixed at 100; the chart bean is set even when no records were found, and then
        // it carries no line data.
        chartBean.setMaxY(100);
        boChartLineView.setChartBean(chartBean);
        boChartLineView.invalidate();
    }

    /**
     * Plots seven daily points starting at the range's start date. The labels are the first seven
     * entries of week_arr in array order.
     */
    private void updateWeek(NpDateBean dateBean) {
        String startTime = formatDate(dateBean.getStartDate());
        String endTime = formatDate(dateBean.getEndDate());
        NpChartLineBean chartBean = createLineBean(getColor());
        chartBean.setNpChartLineType(NpChartLineType.POINT);
        chartBean.setNpSelectStyle(NpSelectStyle.VERTICAL_LINE);

        List<String> npLabelList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            npLabelList.add(getResources().getStringArray(R.array.week_arr)[i]);
        }

        List<OxDataTable> dataList = OxServiceImpl.getInstance().findDataByWeekAndMonth(UserUtil.getUid(), startTime, endTime);
        if (dataList != null && dataList.size() > 0) {

            List<NpChartLineDataBean> lineDataBeanList = new ArrayList<>();

            NpChartLineDataBean lineDataBean1 = createLineDataBean(getColor());
            lineDataBean1.setStartColor(0x40F0266A);
            List<NpLineEntry> npLineEntryList = new ArrayList<>();
            HashMap<String, OxDataTable> dataMap = new HashMap<>();
            for (OxDataTable data : dataList) {
                // Records are keyed by the local date of their epoch-second field; when several
                // records share a day, the last one in list order wins.
                dataMap.put(DateTimeUtils.formatDate("yyyy-MM-dd", data.getDate() * 1000L), data);
            }
            for (int i = 0; i < 7; i++) {
                // Day offset i from the start date gives the key, so point 0 is the start date
                // itself.
                String key = formatDate(DateTimeUtils.getTheDayAfterDate(dateBean.getStartDate(), i));
                NpLineEntry npLineEntry1 = new NpLineEntry(0, key.substring(5));
                if (dataMap.containsKey(key)) {
                    float number = Float.valueOf(dataMap.get(key).getNumber());
                    npLineEntry1.setValue(number);
                    LogUtil.e("number====>" + number);
                }
                // A day with no record, or with a stored zero, keeps value 0 and is hidden rather
                // than drawn at the bottom.
                if (npLineEntry1.getValue() == 0) {
                    npLineEntry1.setDraw(false);
                }
                npLineEntryList.add(npLineEntry1);
            }
            lineDataBean1.setNpLineEntryList(npLineEntryList);

            lineDataBeanList.add(lineDataBean1);
            chartBean.setNpChartLineDataBeans(lineDataBeanList);
        }
        chartBean.setNpLabelList(npLabelList);
        chartBean.setMaxY(100);
        boChartLineView.setChartBean(chartBean);
        boChartLineView.invalidate();
    }

    /**
     * Plots one point per day of the start date's month, for example 30 points for April, using
     * the same per-day lookup as the week view.
     */
    private void updateMonth(NpDateBean dateBean) {
        String startTime = formatDate(dateBean.getStartDate());
        String endTime = formatDate(dateBean.getEndDate());
        NpChartLineBean chartBean = createLineBean(getColor());
        chartBean.setNpChartLineType(NpChartLineType.POINT);
        chartBean.setNpSelectStyle(NpSelectStyle.VERTICAL_LINE);

        List<String> npLabelList = new ArrayList<>();

        int maxDay = DateUtils.getDaysOfMonth(dateBean.getStartDate());
        for (int i = 1; i <= maxDay; i++) {
            // Labels for every day come from geMonthtLabel, which is given the day number and
            // month length.
            npLabelList.add(geMonthtLabel(i, maxDay));
        }

        List<OxDataTable> dataList = OxServiceImpl.getInstance().findDataByWeekAndMonth(UserUtil.getUid(), startTime, endTime);
        LogUtil.eGson(dataList);
        if (dataList != null && dataList.size() > 0) {

            List<NpChartLineDataBean> lineDataBeanList = new ArrayList<>();

            NpChartLineDataBean lineDataBean1 = createLineDataBean(getColor());
            lineDataBean1.setStartColor(0x40F0266A);

            List<NpLineEntry> npLineEntryList = new ArrayList<>();

            HashMap<String, OxDataTable> dataMap = new HashMap<>();
            for (OxDataTable data : dataList) {
                dataMap.put(DateTimeUtils.formatDate("yyyy-MM-dd", data.getDate() * 1000L), data);
            }

            for (int i = 1; i <= maxDay; i++) {
                // Point i uses offset i − 1, so the first point is the start date.
                String key = formatDate(DateTimeUtils.getTheDayAfterDate(dateBean.getStartDate(), i - 1));
                NpLineEntry npLineEntry1 = new NpLineEntry(0, key.substring(5));
                if (dataMap.containsKey(key)) {
                    float number = Float.valueOf(dataMap.get(key).getNumber());
                    npLineEntry1.setValue(number);
                    LogUtil.e("number====>" + number);
                }
                if (npLineEntry1.getValue() == 0) {
                    npLineEntry1.setDraw(false);
                }
                npLineEntryList.add(npLineEntry1);
            }
            lineDataBean1.setNpLineEntryList(npLineEntryList);

            lineDataBeanList.add(lineDataBean1);
            chartBean.setNpChartLineDataBeans(lineDataBeanList);

        }
        chartBean.setNpLabelList(npLabelList);
        chartBean.setMaxY(100);
        boChartLineView.setChartBean(chartBean);
        boChartLineView.invalidate();
    }


    @Override
    protected int onMeasureType() {
        return 2;
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_history_bo;
    }

    /**
     * The color_bo resource colours both the chart bean and its line.
     */
    private int getColor() {
        return getResources().getColor(R.color.color_bo);
    }
}
