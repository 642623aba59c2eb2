/*
 * Shows the current user's blood-pressure history as a chart with two lines, high and low, for a
 * chosen day, week or month, using rows from the local blood table. Choosing a date calls
 * onSelectDate. It resets the selection panel, builds the chart through updateDay, updateWeek or
 * updateMonth, fills the average readouts through updateCount, and may ask the wristband for new
 * records. Each update method adds the high line first and the low line second. The line-select
 * listener in initView depends on that order when it reads index 0 and index 1.
 */
package com.app.cy.common.main.health.activity.bp;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.app.cy.common.main.health.activity.base.BaseHistoryActivity;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.blood.BloodDataTable;
import com.app.cy.mtkwatch.database.blood.BloodServiceImpl;
import com.app.cy.mtkwatch.database.countMaxAvgMin.BLoodMaxAvgMinBean;
import com.google.gson.Gson;
import com.xuexiang.xui.utils.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import npBase.BaseCommon.util.DateUtils;
import npBase.BaseCommon.util.common.DateTimeUtils;
import npBase.BaseCommon.util.log.LogUtil;

import npLog.nopointer.core.NpLog;

import npwidget.nopointer.chart.NpShowDataType;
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

public class BPHistoryActivity extends BaseHistoryActivity {


    @BindView(R.id.bpChartLineView)
    NpChartLineView bpChartLineView;
    /**
     * This panel shows the selected point's time and value. Each new date selection hides it, and
     * the listener shows it only when both lines mark the point as clicked.
     */
    @BindView(R.id.ll_bottom_select)
    View ll_bottom_select;
    @BindView(R.id.tv_select_time)
    TextView tv_select_time;
    @BindView(R.id.tv_select_value)
    TextView tv_select_value;


    @BindView(R.id.tv_bp_h_value)
    TextView tv_bp_h_value;
    @BindView(R.id.tv_bp_l_value)
    TextView tv_bp_l_value;

    /**
     * The DAY case in onSelectDate hides this view. The week and month cases keep it visible.
     */
    @BindView(R.id.ref_avg)
    View ref_avg;


    @Override
    protected int loadLayout() {
        return R.layout.activity_history_bp;
    }

    @Override
    protected void initView() {
        super.initView();

        titleBar.setTitle(pack.common.cy.R.string.bp);

        // A narrow 2dp hit range suits the 288 points of the day view. onSelectDate widens it to
        // 10dp for the week and month views.
        bpChartLineView.setClickRangeWidth(DensityUtils.dp2px(2f));
        findViewById(pack.common.cy.R.id.ll_measure).setVisibility(View.VISIBLE);
        bpChartLineView.setPointRadius(DensityUtils.dp2px(3));
        bpChartLineView.setNoDataText(getResources().getString(pack.common.cy.R.string.not_data));
        // The callback posts its work to the UI thread before it touches any view.
        bpChartLineView.setOnLineSelectListener((lineDataBeans, selectIndex) -> runOnUiThread(() -> {

            // Index 0 is the high line and index 1 is the low line, because every update method
            // adds them in that order.
            List<NpLineEntry> highPressureList = lineDataBeans.get(0).getNpLineEntryList();
            List<NpLineEntry> lowPressList = lineDataBeans.get(1).getNpLineEntryList();

            // The tag is the label set when the entry was built: "MM-dd HH:mm" for day slots and
            // "MM-dd" for week and month days.
            String selectTime = (String) highPressureList.get(selectIndex).getTag();
            NpLog.log("选中的日期 = " + selectTime);
            tv_select_time.setText(selectTime);

            // Values are cut to whole numbers, so a stored 120.0 and 80.0 show as 120/80.
            int hPressure = Float.valueOf(highPressureList.get(selectIndex).getValue()).intValue();
            int lPressure = Float.valueOf(lowPressList.get(selectIndex).getValue()).intValue();

            String pressureStr = hPressure + "/" + lPressure;
            tv_select_value.setText(pressureStr);

            // The panel stays invisible unless the selected index is marked clicked on both lines.
            boolean isVisibleBottom = highPressureList.get(selectIndex).isClick() && lowPressList.get(selectIndex).isClick();
            if (isVisibleBottom) {
                ll_bottom_select.setVisibility(View.VISIBLE);
            } else {
                ll_bottom_select.setVisibility(View.INVISIBLE);
            }
        }));
    }


    @Override
    protected void onSelectDate(NpDateBean npDateBean) {
        super.onSelectDate(npDateBean);
        NpLog.log("选中:" + new Gson().toJson(npDateBean));
        ref_avg.setVisibility(View.VISIBLE);
        ll_bottom_select.setVisibility(View.INVISIBLE);

        // These are the defaults for the week and month views; the DAY case overrides them below.
        bpChartLineView.setClickRangeWidth(DensityUtils.dp2px(10f));
        switch (npDateBean.getDateType()) {
            case DAY:
                ref_avg.setVisibility(View.GONE);
                bpChartLineView.setClickRangeWidth(DensityUtils.dp2px(2f));
                updateDay(npDateBean);
                break;
            case WEEK:
                updateWeek(npDateBean);
                break;
            case MONTH:
                updateMonth(npDateBean);
                break;
        }

        // The averages are refreshed for every date type, after the chart is built.
        updateCount(npDateBean);


        // Only when the base screen allows commands, the wristband is asked for its BP measurement
        // records.
        if (isCanSendCommand()) {
            //更新手环数据
            WristbandMeasureType wristbandMeasureType = new WristbandMeasureType(WristbandHealthEnum.BP);
            WristbandCommandManager.getHealMeasureRecord(wristbandMeasureType);
        }
    }


    /**
     * 更新数据   天
     */
    public void updateDay(NpDateBean npDateBean) {
        // start and end serve both as the query range and, for start, as the prefix of every slot
        // key.
        String start = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getStartDate());
        String end = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getEndDate());
        Map<String, Integer> bpHighMap = new HashMap<>();
        Map<String, Integer> bpLowMap = new HashMap<>();
        List<String> labels = new ArrayList<>();
        List<String> keyList = new ArrayList<>();
        // This fills 288 five-minute slots (24*60/5). Each is keyed "start HH:mm" and holds 0 for
        // both pressures, and keyList keeps them in time order.
        for (int i = 0; i < 60 * 24 / 5; i++) {
            int totalTime = i * 5;
            String key = String.format(Locale.US, "%s %02d:%02d", start, totalTime / 60, totalTime % 60);
            bpHighMap.put(key, 0);
            bpLowMap.put(key, 0);
            keyList.add(key);
            //每6小时 加一个标签
            if (i % 72 == 0) {
                labels.add(String.format(Locale.US, "%02d:00", totalTime / 60));
            } else if (i == 287) {
                labels.add("23:59");
            } else {
                labels.add("");
            }
        }

        //现在图表数据
        NpChartLineBean npLineBean = createLineBean(0xFFDDDDDD);
        npLineBean.setNpLabelList(labels);
        npLineBean.setAdaptationFirstLabel(true);
        npLineBean.setAdaptationLastLabel(true);

        // The set is seeded with 110, so Collections.max always has a value and maxY is never
        // below 132.
        Set<Float> valueSet = new HashSet<>();
        valueSet.add(110f);
        List<BloodDataTable> dataTableList = BloodServiceImpl.getInstance().findDataByRange(UserUtil.getUid(), start, end);
        if (dataTableList != null && dataTableList.size() > 0) {
            for (BloodDataTable bloodDataTable : dataTableList) {
                //判断如果这个点，到底有几个数据   如果有2个 就取2个的平均值
                String s = bloodDataTable.getDateTimeStr().substring(0, 16);
                NpLog.log("key = " + s);
                String substring = s.substring(s.length() - 5, s.length());
                String[] split = substring.split(":");
                int hour = Integer.parseInt(split[0]);
                //因为之前是取5的整数倍，所以分钟向下取整，找对应的字体  eg:21:21 变成了 21:20
                int minute = Integer.parseInt(split[1]) / 5 * 5;
                NpLog.log(" hour = " + hour + ", minute = " + minute);
                // The key always uses the selected start day, not the record's own date, so every
                // returned record maps onto that day's slots.
                String key = String.format(Locale.US, "%s %02d:%02d", start, hour, minute);
                NpLog.log("调整后的key = " + key);
                if (bpHighMap.containsKey(key)) {
                    float oldValue;
                    oldValue = bpHighMap.get(key);
                    float newValue;
                    newValue = Float.valueOf(bloodDataTable.getBpH());
                    // When the slot already holds a value, the new reading is averaged with it:
                    // 120 then 130 gives 125. A third reading of 140 averages with 125, giving 132
                    // after truncation. If either side is zero the plain sum is kept, so the first
                    // reading in an empty slot is stored unchanged.
                    float sum = oldValue + newValue;
                    if (oldValue > 0 && newValue > 0) {
                        sum = sum / 2;
                    }
                    bpHighMap.put(key, Float.valueOf(sum).intValue());
                } else {
                    bpHighMap.put(key, Float.valueOf(bloodDataTable.getBpH()).intValue());
                }
                if (bpLowMap.containsKey(key)) {
                    float oldValue;
                    oldValue = bpLowMap.get(key);
                    float newValue;
                    newValue = Float.valueOf(bloodDataTable.getBpL());
                    float sum = oldValue + newValue;
                    if (oldValue > 0 && newValue > 0) {
                        sum = sum / 2;
                    }
                    bpLowMap.put(key, Float.valueOf(sum).intValue());
                } else {
                    bpLowMap.put(key, Float.valueOf(bloodDataTable.getBpL()).intValue());
                }


                //记录最大Y值 用于显示期望值（普通值）
                valueSet.add(Float.valueOf(bloodDataTable.getBpH()));
            }
            // Chart lines are attached only when the query returned rows. Otherwise the bean
            // carries just the labels and maxY.
            List<NpChartLineDataBean> dataBeans = new ArrayList<>();

            NpChartLineDataBean leftLineDataBean = createLineDataBean(getColor());
            leftLineDataBean.setStartColor(0x40EA5211);

            NpChartLineDataBean rightLineDataBean = createLineDataBean(getColor());
            rightLineDataBean.setStartColor(0x40EA5211);


            List<NpLineEntry> leftEntryList = new ArrayList<>();
            List<NpLineEntry> rightEntryList = new ArrayList<>();
            for (String key : keyList) {
                // The entry tag drops the leading "yyyy-", which leaves "MM-dd HH:mm" for the
                // selection readout.
                NpLineEntry npLineEntryLeft = new NpLineEntry(0f, key.substring(5));
                NpLineEntry npLineEntryRight = new NpLineEntry(0f, key.substring(5));
                npLineEntryLeft.setValue(bpHighMap.get(key));
                npLineEntryRight.setValue(bpLowMap.get(key));


                leftEntryList.add(npLineEntryLeft);
                rightEntryList.add(npLineEntryRight);
            }

            //如果查看的是当天 就要截取到当前时间
            if (DateTimeUtils.formatDate(new Date()).equals(start)) {
                int len;

                SimpleDateFormat format = new SimpleDateFormat("HH-mm", Locale.US);
                String format1 = format.format(new Date());
                String[] split = format1.split("-");
                int minuteOfDay = Integer.valueOf(split[0]) * 60 + Integer.valueOf(split[1]);
                NpLog.log("timeIndex = " + minuteOfDay);
                len = minuteOfDay / 5 + 1;
                NpLog.log("timeIndex = " + len);
                leftEntryList = leftEntryList.subList(0, len);
                rightEntryList = rightEntryList.subList(0, len);
            }

            leftLineDataBean.setNpLineEntryList(leftEntryList);
            dataBeans.add(leftLineDataBean);

            rightLineDataBean.setNpLineEntryList(rightEntryList);
            dataBeans.add(rightLineDataBean);

            npLineBean.setNpChartLineDataBeans(dataBeans);
        }

        //Y轴上限在最大值上留出20%的余量
        float maxValue = Collections.max(valueSet) * 1.2f;
        npLineBean.setMaxY(maxValue);

        bpChartLineView.setChartBean(npLineBean);
        bpChartLineView.invalidate();
    }


    /**
     * 更新数据  周
     */
    public void updateWeek(NpDateBean npDateBean) {
        String start = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getStartDate());
        String end = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getEndDate());
        //现在图表数据
        NpChartLineBean npLineBean = createLineBean(0xFFDDDDDD);
        // The week and month views draw separate points with a vertical-line selection, not the
        // day view's continuous line.
        npLineBean.setNpChartLineType(NpChartLineType.POINT);
        npLineBean.setNpSelectStyle(NpSelectStyle.VERTICAL_LINE);

        List<String> labels = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // The labels are the first seven entries of the week_arr resource, one per day.
            labels.add(getResources().getStringArray(R.array.week_arr)[i]);
        }
        List<BloodDataTable> dataTableList = BloodServiceImpl.getInstance().findDataByWeekAndMonth(UserUtil.getUid(), start, end);
        LogUtil.eGson(dataTableList);
        Set<Float> valueSet = new HashSet<>();
        valueSet.add(110f);

        if (dataTableList != null && dataTableList.size() > 0) {
            List<NpChartLineDataBean> dataBeans = new ArrayList<>();
            NpChartLineDataBean leftLineDataBean = createLineDataBean(getColor());
            leftLineDataBean.setStartColor(0x40EA5211);

            NpChartLineDataBean rightLineDataBean = createLineDataBean(getColor());
            rightLineDataBean.setStartColor(0x40EA5211);
            List<NpLineEntry> leftEntryList = new ArrayList<>();
            rightLineDataBean.setColor(0xFF0EB2FF);
            List<NpLineEntry> rightEntryList = new ArrayList<>();

            // Rows are keyed by day. The stored date is in seconds, so it is multiplied by 1000 to
            // get milliseconds before formatting. A later row for the same day replaces an earlier
            // one.
            Map<String, BloodDataTable> dataTableMap = new HashMap<>();
            //---------根据数据表数据，映射map--------
            for (BloodDataTable bloodDataTable : dataTableList) {
                String key = DateTimeUtils.formatDate("yyyy-MM-dd", bloodDataTable.getDate() * 1000L);
                dataTableMap.put(key, bloodDataTable);
            }
            //-----------根据一周天数--------
            for (int i = 0; i < 7; i++) {
                // Day i is the start date plus i days, for i from 0 to 6.
                Date dayAfterDate = DateTimeUtils.getTheDayAfterDate(npDateBean.getStartDate(), i);
                String key = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dayAfterDate);
                NpLineEntry npLineEntryLeft = new NpLineEntry(0f, key.substring(5));
                NpLineEntry npLineEntryRight = new NpLineEntry(0f, key.substring(5));

                if (dataTableMap.containsKey(key)) {
                    BloodDataTable bloodDataTable = dataTableMap.get(key);
                    float bpHigh = Float.valueOf(bloodDataTable.getBpH());
                    float bpLow = Float.valueOf(bloodDataTable.getBpL());
                    valueSet.add(bpHigh);

                    npLineEntryLeft.setValue(bpHigh);
                    npLineEntryRight.setValue(bpLow);
                }

                // Days with no row keep the value 0 and are left undrawn instead of being plotted
                // at zero.
                if (npLineEntryLeft.getValue() == 0) {
                    npLineEntryLeft.setDraw(false);
                }
                if (npLineEntryRight.getValue() == 0) {
                    npLineEntryRight.setDraw(false);
                }

                leftEntryList.add(npLineEntryLeft);
                rightEntryList.add(npLineEntryRight);
            }


            leftLineDataBean.setNpLineEntryList(leftEntryList);
            dataBeans.add(leftLineDataBean);

            rightLineDataBean.setNpLineEntryList(rightEntryList);
            dataBeans.add(rightLineDataBean);

            // The data type is set only when there are rows to plot.
            npLineBean.setShowDataType(NpShowDataType.Equal);
            npLineBean.setNpChartLineDataBeans(dataBeans);
        }

        //Y轴上限在最大值上留出20%的余量
        float maxValue = Collections.max(valueSet) * 1.2f;
        npLineBean.setMaxY(maxValue);
        npLineBean.setNpLabelList(labels);
        bpChartLineView.setChartBean(npLineBean);
        bpChartLineView.invalidate();
    }

    /**
     * 更新数据  月
     */
    public void updateMonth(NpDateBean npDateBean) {
        String start = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getStartDate());
        String end = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getEndDate());
        //现在图表数据
        NpChartLineBean npLineBean = createLineBean(0xFFDDDDDD);
        npLineBean.setNpChartLineType(NpChartLineType.POINT);
        npLineBean.setNpSelectStyle(NpSelectStyle.VERTICAL_LINE);

        //这个月有几天
        int maxDays = DateUtils.getDaysOfMonth(npDateBean.getStartDate());

        List<String> labels = new ArrayList<>();
        for (int i = 1; i <= maxDays; i++) {
            labels.add(geMonthtLabel(i, maxDays));
        }
        List<BloodDataTable> dataTableList = BloodServiceImpl.getInstance().findDataByWeekAndMonth(UserUtil.getUid(), start, end);
        LogUtil.eGson(dataTableList);
        Set<Float> valueSet = new HashSet<>();
        valueSet.add(110f);

        if (dataTableList != null && dataTableList.size() > 0) {
            List<NpChartLineDataBean> dataBeans = new ArrayList<>();
            NpChartLineDataBean leftLineDataBean = createLineDataBean(getColor());
            leftLineDataBean.setStartColor(0x40EA5211);

            NpChartLineDataBean rightLineDataBean = createLineDataBean(getColor());
            rightLineDataBean.setStartColor(0x40EA5211);
            List<NpLineEntry> leftEntryList = new ArrayList<>();
            rightLineDataBean.setColor(0xFF0EB2FF);
            List<NpLineEntry> rightEntryList = new ArrayList<>();

            Map<String, BloodDataTable> dataTableMap = new HashMap<>();
            //---------根据数据表数据，映射map--------
            for (BloodDataTable bloodDataTable : dataTableList) {
                String key = DateTimeUtils.formatDate("yyyy-MM-dd", bloodDataTable.getDate() * 1000L);
                dataTableMap.put(key, bloodDataTable);
            }
            //-----------根据一个月天数--------
            for (int i = 1; i <= maxDays; i++) {
                // i starts at 1, so the offset is i-1 and day 1 is the start date itself.
                Date dayAfterDate = DateTimeUtils.getTheDayAfterDate(npDateBean.getStartDate(), i - 1);
                String key = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dayAfterDate);
                NpLineEntry npLineEntryLeft = new NpLineEntry(0f, key.substring(5));
                NpLineEntry npLineEntryRight = new NpLineEntry(0f, key.substring(5));

                if (dataTableMap.containsKey(key)) {
                    BloodDataTable bloodDataTable = dataTableMap.get(key);
                    float bpHigh = Float.valueOf(bloodDataTable.getBpH());
                    float bpLow = Float.valueOf(bloodDataTable.getBpL());
                    valueSet.add(bpHigh);

                    npLineEntryLeft.setValue(bpHigh);
                    npLineEntryRight.setValue(bpLow);
                }

                // As in the week view, days with no row are not drawn.
                if (npLineEntryLeft.getValue() == 0) {
                    npLineEntryLeft.setDraw(false);
                }
                if (npLineEntryRight.getValue() == 0) {
                    npLineEntryRight.setDraw(false);
                }

                leftEntryList.add(npLineEntryLeft);
                rightEntryList.add(npLineEntryRight);
            }


            leftLineDataBean.setNpLineEntryList(leftEntryList);
            dataBeans.add(leftLineDataBean);

            rightLineDataBean.setNpLineEntryList(rightEntryList);
            dataBeans.add(rightLineDataBean);

            npLineBean.setShowDataType(NpShowDataType.Equal);
            npLineBean.setNpChartLineDataBeans(dataBeans);
        }

        //Y轴上限在最大值上留出20%的余量
        float maxValue = Collections.max(valueSet) * 1.2f;
        npLineBean.setMaxY(maxValue);
        npLineBean.setNpLabelList(labels);
        bpChartLineView.setChartBean(npLineBean);
        bpChartLineView.invalidate();
    }

    /**
     * 显示平均值
     */
    private void updateCount(NpDateBean npDateBean) {
        String start = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getStartDate());
        String end = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getEndDate());
        // This aggregates over the same start-to-end range as the chart. A null result shows "--"
        // for both averages.
        BLoodMaxAvgMinBean maxAvgMin = BloodServiceImpl.getInstance().getMaxMinAvg(UserUtil.getUid(), start, end);
        if (maxAvgMin != null) {
            tv_bp_h_value.setText(maxAvgMin.getAvgH() + "");
            tv_bp_l_value.setText(maxAvgMin.getAvgL() + "");
        } else {
            tv_bp_h_value.setText("--");
            tv_bp_l_value.setText("--");
        }
    }

    /**
     * Both lines take this color from the color_bp resource; the week and month views then recolor
     * the low line.
     */
    private int getColor() {
        return getResources().getColor(R.color.color_bp);
    }


    @Override
    protected int onMeasureType() {
        return 1;
    }
}
