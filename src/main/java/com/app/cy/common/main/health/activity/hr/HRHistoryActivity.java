/*
 * Shows a user's stored heart-rate readings as a line chart for the day, week or month picked in
 * the base activity, plus average, maximum and minimum values for that range. onSelectDate hides
 * the selection bar and sets the touch range, then dispatches to updateDay, updateWeek or
 * updateMonth. Each of these reads records for the current user from HrServiceImpl, builds an
 * NpChartLineBean with labels and points, and gives it to hrChartLineView. updateCount then fills
 * the three summary views. Tapping a point shows its time tag and value in the bottom bar. When a
 * command can be sent, initView also asks the band for its heart-rate measurement records.
 */
package com.app.cy.common.main.health.activity.hr;

import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.app.cy.common.main.health.activity.base.BaseHistoryActivity;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.countMaxAvgMin.MaxAvgMinByIntBean;
import com.app.cy.mtkwatch.database.hr.HrDataTable;
import com.app.cy.mtkwatch.database.hr.HrServiceImpl;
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
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

public class HRHistoryActivity extends BaseHistoryActivity {

    @BindView(R.id.hrChartLineView)
    NpChartLineView hrChartLineView;

    @BindView(R.id.ll_bottom_select)
    View ll_bottom_select;

    @BindView(R.id.tv_select_time)
    TextView tv_select_time;

    @BindView(R.id.tv_select_value)
    TextView tv_select_value;

    /**
     * Visible for the week and month charts and gone for the day chart. onSelectDate sets this on
     * each date change.
     */
    @BindView(R.id.ref_avg)
    View ref_avg;

    /**
     * Index 0 shows the average, 1 the maximum and 2 the minimum, as updateCount writes them.
     */
    @BindViews({R.id.tv_hr_value_1, R.id.tv_hr_value_2, R.id.tv_hr_value_3})
    TextView[] tv_hr_value;


    @Override
    protected int loadLayout() {
        return R.layout.activity_history_hr;
    }

    @Override
    protected void initView() {
        NpLog.log("时间戳initView = " + System.currentTimeMillis());
        super.initView();
        NpLog.log("时间戳initView = " + System.currentTimeMillis());
        titleBar.setTitle(pack.common.cy.R.string.hr);
        // A 2 dp touch range fits the dense 288-point day chart. onSelectDate widens it to 10 dp
        // for the week and month charts.
        hrChartLineView.setClickRangeWidth(DensityUtils.dp2px(2));

        // Makes the measure area of the shared history layout visible on this screen.
        findViewById(pack.common.cy.R.id.ll_measure).setVisibility(View.VISIBLE);
        hrChartLineView.setPointRadius(DensityUtils.dp2px(3));

        hrChartLineView.setNoDataText(getResources().getString(pack.common.cy.R.string.not_data));
        hrChartLineView.setOnLineSelectListener(new NpChartLineView.OnLineSelectListener() {
            @Override
            public void onSelectLine(List<NpChartLineDataBean> lineDataBeans, int selectIndex) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first data line is read. Its tag is "MM-dd HH:mm" on the day
                        // chart and "MM-dd" on the week and month charts.
                        List<NpLineEntry> npLineEntryList = lineDataBeans.get(0).getNpLineEntryList();
                        String time = (String)npLineEntryList.get(selectIndex).getTag();
                        NpLog.log("选中的日期 = " + time);
                        tv_select_time.setText(time);

                        // The float value is truncated for display, so 72.5 shows as 72.
                        String value = Float.valueOf(npLineEntryList.get(selectIndex).getValue()).intValue() + "";
                        tv_select_value.setText(value);

                        // The bar is shown only while the selected entry reports isClick;
                        // otherwise it stays invisible but keeps its space.
                        if (npLineEntryList.get(selectIndex).isClick())
                            ll_bottom_select.setVisibility(View.VISIBLE);
                        else
                            ll_bottom_select.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });
        NpLog.log("时间戳initView = " + System.currentTimeMillis());

        // Requests the band's heart-rate measurement history, only when isCanSendCommand allows
        // it.
        if (isCanSendCommand()) {
            //获取历史测量数据
            WristbandCommandManager.getHealMeasureRecord(new WristbandMeasureType(WristbandHealthEnum.HR));
        }
    }


    @Override
    protected void onSelectDate(NpDateBean npDateBean) {
        // The base class handles the date change first, then this class redraws the chart for the
        // new range.
        super.onSelectDate(npDateBean);

        CYLog.logAndSave("onSelectDate:" + new Gson().toJson(npDateBean));

        // Any selection from the previous range is hidden before the chart is rebuilt.
        ll_bottom_select.setVisibility(View.INVISIBLE);
        ref_avg.setVisibility(View.VISIBLE);

        // 10 dp and a visible ref_avg are the defaults for week and month. The DAY case sets them
        // back to 2 dp and gone.
        hrChartLineView.setClickRangeWidth(DensityUtils.dp2px(10));
        switch (npDateBean.getDateType()) {
            case DAY:
                ref_avg.setVisibility(View.GONE);
                hrChartLineView.setClickRangeWidth(DensityUtils.dp2px(2));
                updateDay(npDateBean);
                break;
            case WEEK:
                updateWeek(npDateBean);
                break;
            case MONTH:
                updateMonth(npDateBean);
                break;
        }
        // Statistics are refreshed for every date type after the chart is built.
        updateCount(npDateBean);
    }


    /**
     * 更新统计数据
     */
    private void updateCount(NpDateBean npDateBean) {
        // Both ends of the range go to the query as yyyy-MM-dd strings. A null result shows 0 in
        // all three fields.
        String startTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getStartDate());
        String endTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getEndDate());
        MaxAvgMinByIntBean maxAvgMinByIntBean = HrServiceImpl.getInstance().getMaxMinAvg(uid, startTime, endTime);
        if (maxAvgMinByIntBean == null) {
            tv_hr_value[0].setText("0");
            tv_hr_value[1].setText("0");
            tv_hr_value[2].setText("0");
        } else {
            tv_hr_value[0].setText(maxAvgMinByIntBean.getAvg() + "");
            tv_hr_value[1].setText(maxAvgMinByIntBean.getMax() + "");
            tv_hr_value[2].setText(maxAvgMinByIntBean.getMin() + "");
        }
    }

    /**
     * Builds the day chart from 288 five-minute slots (24 * 12), fills them from the day's
     * records, and trims the line at the current slot when the chart shows today.
     */
    public void updateDay(NpDateBean npDateBean) {
        String time = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getStartDate());
        String nextTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getEndDate());
        ArrayMap<String, Integer> valueMap = new ArrayMap<>();
        List<String> labels = new ArrayList<>();
        List<String> keyList = new ArrayList<>();

        // Slot i starts at minute i * 5, so i = 13 gives the key "<day> 01:05". Every slot starts
        // at 0, so empty slots are drawn at zero.
        for (int i = 0; i < 24 * 12; i++) {
            int totalMinute = i * 5;
            String key = String.format(Locale.US, "%s %02d:%02d", time, (totalMinute / 60), totalMinute % 60);
            valueMap.put(key, 0);
            keyList.add(key);

            // A label is set every 72 slots, which is every 6 hours (00:00, 06:00, 12:00, 18:00),
            // and "23:59" on the last slot, i = 287. All other labels are empty, so there is one
            // label per slot.
            if (i % (72) == 0)
                labels.add(String.format(Locale.US, "%02d:00", totalMinute / 60));
            else if (i == 24 * 12 - 1)
                labels.add("23:59");
            else
                labels.add("");
        }

        NpChartLineBean npChartLineBean = createLineBean(getColor());
        npChartLineBean.setNpLabelList(labels);
        npChartLineBean.setAdaptationFirstLabel(true);
        npChartLineBean.setAdaptationLastLabel(true);

        HashSet<Float> valueTemp = new HashSet<>();
        // The set is seeded with 90, so the Y maximum is at least 90 * 1.2 = 108 and
        // Collections.max never sees an empty set.
        valueTemp.add(90f);

        NpLog.log("时间戳查询前 = " + System.currentTimeMillis());
        List<HrDataTable> localHrList = HrServiceImpl.getInstance().findDataByRange( UserUtil.getUid(), time,  nextTime);
        NpLog.log("时间戳查询后 = " + System.currentTimeMillis());
        NpLog.log("本地心率数据 = " + new Gson().toJson(localHrList));
        // With no records, the chart gets labels and a Y maximum but no data line, and the view
        // shows its no-data text.
        if (localHrList != null && localHrList.size() > 0) {
            NpLog.log("时间戳1 = " + System.currentTimeMillis());
            for (HrDataTable hrDataTable : localHrList) {
                // The time string is cut to 16 characters and its last five are read as HH:mm. For
                // a record at 12:37, hour is 12 and minute is 37 / 5 * 5 = 35, so it lands in the
                // 12:35 slot.
                String key = hrDataTable.getDateTimeStr().substring(0, 16);
                NpLog.log("key = " + key);
                key = key.substring(key.length() - 5, key.length());
                String[] arr = key.split(":");
                int hour = Integer.parseInt(arr[0]);//小时
                int minute = Integer.parseInt(arr[1]);
                minute = minute / 5 * 5;
                NpLog.log(" hour = " + hour + ", minute = " + minute);


                // The key is rebuilt with the selected day, not the record's own date, so
                // placement depends only on the time of day.
                key = String.format(Locale.US, "%s %02d:%02d", time, hour, minute);
                NpLog.log("调整后的key = " + key);

                // A slot that already holds a positive value is averaged with the new one. For
                // example, 70 then 80 gives 75, and a third reading of 90 gives (75 + 90) / 2 =
                // 82.5, stored as 82, so later readings weigh more. A slot at 0 just takes the new
                // value.
                if (valueMap.containsKey(key)) {
                    float hr = valueMap.get(key);
                    float currHr = Float.valueOf(hrDataTable.getNumber());
                    if (hr > 0 && currHr > 0)
                        hr = (hr + currHr) / 2;
                    else
                        hr += currHr;
                    valueMap.put(key, Float.valueOf(hr).intValue());
                } else {
                    valueMap.put(key, Float.valueOf(hrDataTable.getNumber()).intValue());
                }

                // Every raw reading raises the Y maximum, including readings later averaged into a
                // lower slot value.
                valueTemp.add(Float.valueOf(hrDataTable.getNumber()));
            }
            NpLog.log("时间戳2 = " + System.currentTimeMillis());
            List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();
            NpChartLineDataBean npChartLineDataBean = createLineDataBean(getColor());
            // Sets the start color of this line's data bean; the first hex byte 0x40 is its alpha.
            npChartLineDataBean.setStartColor(0x40FF4E25);

            List<NpLineEntry> npLineEntries = new ArrayList<>();
            for (String key : keyList) {

                float hr = valueMap.get(key);
                // Dropping the leading "yyyy-" gives a "MM-dd HH:mm" tag for the selection bar.
                String tag = key.substring(5);
                NpLineEntry npLineEntry = new NpLineEntry(0, tag);
                npLineEntry.setValue(hr);
                npLineEntries.add(npLineEntry);
            }
            NpLog.log("时间戳3 = " + System.currentTimeMillis());
            // For today, later slots are cut off. At 14:07, timeIndex = (14 * 60 + 7) / 5 = 847 /
            // 5 = 169, so entries 0 through 169 are kept. The format uses "HH-mm" so the split is
            // on "-".
            if (DateTimeUtils.formatDate(new Date()).equals(time)) {
                time = new SimpleDateFormat("HH-mm", Locale.US).format(new Date());
                String[] arr = time.split("-");
                int timeIndex = Integer.valueOf(arr[0]) * 60 + Integer.valueOf(arr[1]);
                NpLog.log("截止timeIndex = " + timeIndex);
                timeIndex = timeIndex / 5;
                NpLog.log("timeIndex = " + timeIndex);
                npLineEntries = npLineEntries.subList(0, timeIndex + 1);
            }
            npChartLineDataBean.setNpLineEntryList(npLineEntries);


            npChartLineDataBeans.add(npChartLineDataBean);
            npChartLineBean.setNpChartLineDataBeans(npChartLineDataBeans);
        }
        npChartLineBean.setMaxY(Collections.max(valueTemp) * 1.2f); // 根据数据最大值 ，算出Y的最高值，方便更好的展示,如血氧最大值是 98 ,乘以 1.2 得到 117.6
        hrChartLineView.setChartBean(npChartLineBean);
        hrChartLineView.invalidate();
    }

    /**
     * Builds a seven-point week chart, one point per day from the start date, each taking the
     * value of one record for that day.
     */
    private void updateWeek(NpDateBean npDateBean) {
        String time = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getStartDate());//一周的开始日期
        String nextTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getEndDate());
        NpChartLineBean npChartLineBean = createLineBean(getColor());
        // Draws points with a vertical-line selection, unlike the default line style of the day
        // chart.
        npChartLineBean.setNpChartLineType(NpChartLineType.POINT);
        npChartLineBean.setNpSelectStyle(NpSelectStyle.VERTICAL_LINE);
        List<String> labels = new ArrayList<>();
        // Labels are the first seven entries of week_arr, so that array must hold at least seven
        // items.
        for (int i = 0; i < 7; i++) {
            labels.add(getResources().getStringArray(R.array.week_arr)[i]);
        }

        List<HrDataTable> localHrList = HrServiceImpl.getInstance().findDataByWeekAndMonth(UserUtil.getUid(), time, nextTime);

        HashSet<Float> valueTemp = new HashSet<>();
        valueTemp.add(90f);
        if (localHrList != null && localHrList.size() > 0) {
            List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();
            NpChartLineDataBean npChartLineDataBean = createLineDataBean(getColor());
            npChartLineDataBean.setStartColor(0x40FF4E25);

            List<NpLineEntry> npLineEntries = new ArrayList<>();
            Date date = null;
            HashMap<String, HrDataTable> valueMap = new HashMap<>();
            for (HrDataTable localHrDataTable : localHrList) {
                // Records are keyed by their own date: seconds times 1000 gives ms, then it is
                // formatted as yyyy-MM-dd. When two records share a day, the later one in the list
                // replaces the earlier.
                valueMap.put(DateTimeUtils.formatDate("yyyy-MM-dd", localHrDataTable.getDate() * 1000L), localHrDataTable);
            }
            for (int i = 0; i < 7; i++) {
                date = DateTimeUtils.getTheDayAfterDate(npDateBean.getStartDate(), i);
                time = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);

                String tag = time.substring(5);
                NpLineEntry npLineEntry = new NpLineEntry(0, tag);
                if (valueMap.containsKey(time)) {
                    float hr = Float.valueOf(valueMap.get(time).getNumber());
                    valueTemp.add(hr);
                    npLineEntry.setValue(hr);
                }
                // Days with no record, or with a value of 0, keep their slot but are not drawn, so
                // the x positions stay aligned with the labels.
                if (npLineEntry.getValue() == 0) {
                    npLineEntry.setDraw(false);
                }
                npLineEntries.add(npLineEntry);
            }
            npChartLineDataBean.setNpLineEntryList(npLineEntries);

            npChartLineDataBeans.add(npChartLineDataBean);
            npChartLineBean.setNpChartLineDataBeans(npChartLineDataBeans);
        }
        // Without records, the chart still gets the week labels and a Y maximum of 108, but no
        // data line.
        npChartLineBean.setMaxY(Collections.max(valueTemp) * 1.2f); // 根据数据最大值 ，算出Y的最高值，方便更好的展示,如血氧最大值是 98 ,乘以 1.2 得到 117.6
        npChartLineBean.setNpLabelList(labels);
        hrChartLineView.setChartBean(npChartLineBean);
        hrChartLineView.invalidate();
    }

    /**
     * Works like updateWeek, but with one point per day of the start date's month and one label
     * per day from geMonthtLabel.
     */
    private void updateMonth(NpDateBean npDateBean) {
        String time = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getStartDate());//一月的开始日期
        String nextTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getEndDate());
        NpChartLineBean npChartLineBean = createLineBean(getColor());
        npChartLineBean.setNpChartLineType(NpChartLineType.POINT);
        npChartLineBean.setNpSelectStyle(NpSelectStyle.VERTICAL_LINE);
        List<String> labels = new ArrayList<>();
        // The point count and label count both follow this day count, e.g. 30 for a 30-day month.
        int days = DateUtils.getDaysOfMonth(npDateBean.getStartDate());
        for (int i = 1; i <= days; i++) {
            labels.add(geMonthtLabel(i, days));
        }

        List<HrDataTable> localHrList = HrServiceImpl.getInstance().findDataByWeekAndMonth(UserUtil.getUid(), time, nextTime);
        LogUtil.eGson(localHrList);
        HashSet<Float> valueTemp = new HashSet<>();
        valueTemp.add(90f);
        if (localHrList != null && localHrList.size() > 0) {
            List<NpChartLineDataBean> npChartLineDataBeans = new ArrayList<>();
            NpChartLineDataBean npChartLineDataBean = createLineDataBean(getColor());
            npChartLineDataBean.setStartColor(0x40FF4E25);

            List<NpLineEntry> npLineEntries = new ArrayList<>();
            Date date = null;
            HashMap<String, HrDataTable> valueMap = new HashMap<>();
            for (HrDataTable localHrDataTable : localHrList) {
                valueMap.put(DateTimeUtils.formatDate("yyyy-MM-dd", localHrDataTable.getDate() * 1000L), localHrDataTable);
            }
            for (int i = 1; i <= days; i++) {
                // i starts at 1, so i - 1 is the offset from the start date. i = 1 is the start
                // date itself.
                date = DateTimeUtils.getTheDayAfterDate(npDateBean.getStartDate(), i - 1);
                time = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);

                String tag = time.substring(5);
                NpLineEntry npLineEntry = new NpLineEntry(0, tag);
                if (valueMap.containsKey(time)) {
                    float hr = Float.valueOf(valueMap.get(time).getNumber());
                    valueTemp.add(hr);
                    npLineEntry.setValue(hr);
                }
                if (npLineEntry.getValue() == 0) {
                    npLineEntry.setDraw(false);
                }
                npLineEntries.add(npLineEntry);
            }
            npChartLineDataBean.setNpLineEntryList(npLineEntries);

            npChartLineDataBeans.add(npChartLineDataBean);
            npChartLineBean.setNpChartLineDataBeans(npChartLineDataBeans);
        }
        npChartLineBean.setMaxY(Collections.max(valueTemp) * 1.2f); // 根据数据最大值 ，算出Y的最高值，方便更好的展示,如血氧最大值是 98 ,乘以 1.2 得到 117.6
        npChartLineBean.setNpLabelList(labels);
        hrChartLineView.setChartBean(npChartLineBean);
        hrChartLineView.invalidate();
    }


    private int getColor() {
        return getResources().getColor(R.color.color_hr);
    }

    @Override
    protected int onMeasureType() {
        // Measure type code for heart rate is 0; the blood-pressure screen returns 2.
        return 0;
    }
}
