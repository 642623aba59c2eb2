/*
 * Shows calorie history for a chosen day, week or month as a column chart plus one summary figure,
 * reading stored step records from the local database. initView configures the chart and installs
 * a column-tap handler that copies the tapped column's label into the date text. When commands can
 * be sent, it also asks the watch for part sport data. Each date selection runs onSelectDate,
 * which resets the labels, rebuilds the chart for the period type and then refreshes the summary.
 * A REFRESH_STEP_PART notification replays the last selection, so newly stored records appear.
 * Stored calorie values are divided by 1000 before display.
 */
package com.app.cy.common.main.health.activity.step;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.app.cy.common.main.health.activity.base.BaseHistoryActivity;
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

public class CalorieHistory extends BaseHistoryActivity {

    @BindView(R.id.tv_select_date)
    TextView tv_select_date;

    @BindView(R.id.tv_calorie_text)
    TextView tv_calorie_text;
    @BindView(R.id.tv_calorie_value)
    TextView tv_calorie_value;

    @BindView(R.id.calorieColumnView)
    NpChartColumnView calorieColumnView;

    @Override
    protected int loadLayout() {
        return R.layout.activity_history_calorie;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(pack.common.cy.R.string.calorie);
        calorieColumnView.setNoDataText(getResources().getString(pack.common.cy.R.string.not_data));
        calorieColumnView.setOnColumnSelectListener(new NpChartColumnView.OnColumnSelectListener() {
            @Override
            public void onSelectColumn(final NpChartColumnDataBean columnBean, int index) {
                // runOnUiThread runs the update directly when already on the main thread and posts
                // it otherwise, so the TextView is only touched from the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The tag is the label passed as the entry's second constructor argument.
                        // That is an hour range such as "05:00 ~ 06:00" for a day chart, or an
                        // MM-dd date for week and month. Only the first entry is read because
                        // every column built in this class holds exactly one entry.
                        String showlable = (String) columnBean.getNpColumnEntryList().get(0).getTag();
                        NpLog.log("选中的日期 = " + showlable);
                        tv_select_date.setText(showlable);
                    }
                });
            }
        });
        // The request is only sent when the base class allows commands. onObserver reacts to
        // REFRESH_STEP_PART by redrawing the last selection, which is how newly stored part data
        // reaches the chart.
        if (isCanSendCommand()) {
            WristbandCommandManager.getPartSportData(new WristbandDayOrNo(0));
        }
    }

    @Override
    public void onObserver(ObjType objType, Object data) {
        super.onObserver(objType, data);
        if (objType == ObjType.REFRESH_STEP_PART) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A refresh that arrives while lastSelect is null redraws nothing.
                    if (lastSelect != null) {
                        onSelectDate(lastSelect);
                    }
                }
            });
        }
    }

    @Override
    protected void onSelectDate(NpDateBean npDateBean) {
        super.onSelectDate(npDateBean);
        NpLog.log("选中:" + new Gson().toJson(npDateBean));
        // The selected-date text and the summary caption are reset before the switch. Only DAY
        // switches the caption back to the total wording, so week and month keep the average
        // wording.
        tv_select_date.setText("");
        textType(false);
        switch (npDateBean.getDateType()) {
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
        // The summary is refreshed for every period type, including any type the switch does not
        // handle.
        updateCount(npDateBean);
    }

    private void updateCount(NpDateBean npDateBean) {
        // Both bounds are formatted as yyyy-MM-dd with Locale.US, so the database query sees ASCII
        // digits whatever the device locale is.
        String startDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getStartDate());
        String endDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getEndDate());
        StepTotalBean stepTotalBean = StepServiceImpl.getInstance().stepAvgBean(uid, startDate, endDate);
        // When the query finds no stored summary for the range, the view shows 0 instead of
        // keeping the previous value.
        if (stepTotalBean == null) {
            tv_calorie_value.setText("0");
        } else {
            // The total is divided by 1000 and truncated toward zero, not rounded, so 12999 shows
            // as 12.
            tv_calorie_value.setText(String.format(Locale.US, "%d", Float.valueOf(stepTotalBean.getTotalCalorie() / 1000f).intValue()));
        }
    }

    /**
     * Builds 24 hourly columns for one day from the part-data JSON stored for that date, summing
     * all records that fall into the same hour.
     */
    private void updateDay(NpDateBean npDateBean) {
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getStartDate());
        NpChartColumnBean npChartColumnBean = createChartColumnBean();
        npChartColumnBean.setShowSelectValue(true);
        npChartColumnBean.setTopRound(true);
        npChartColumnBean.setShowSelectValue(true);
        npChartColumnBean.setSelectValueTextColor(0xFFFFBC1F);
        npChartColumnBean.setSelectColumnColorList(createColumnColorList(0xFFFFBC1F));
        List<String> nplist = new ArrayList<>();
        StepPartDataTable stepPartDataTable = StepPartServiceImpl.getInstance().findStepData(UserUtil.getUid(), date);
        NpLog.log("查询得到的计步详情 = " + new Gson().toJson(stepPartDataTable));
        Map<String, Float> calorieMap = new HashMap<>();
        // Every hour is seeded with 0, so hours without records still get a column. Only hours 0,
        // 6, 12 and 18 get labels ("00:00" and so on), plus the last column as "23:59"; every
        // other label is empty.
        for (int i = 0; i < 24; i++) {
            calorieMap.put(i + "", 0f);
            if (i % 6 == 0) {
                nplist.add(String.format(Locale.US, "%02d:00", i));
            } else if (i == 23) {
                nplist.add("23:59");
            } else {
                nplist.add("");
            }
        }
        if (stepPartDataTable != null && !TextUtils.isEmpty(stepPartDataTable.getJson())) {
            List<WristbandStepPartData> list = JSON.parseArray(stepPartDataTable.getJson(), WristbandStepPartData.class);
            if (list != null && list.size() > 0) {
                for (WristbandStepPartData stepPartData : list) {
                    // Characters 11 and 12 of the record's date string are parsed as an integer,
                    // so "08" becomes key "8" and matches the seeded keys. Non-digit text there
                    // throws NumberFormatException, and a string shorter than 13 characters throws
                    // StringIndexOutOfBoundsException.
                    String key = Integer.valueOf(stepPartData.getDate().substring(11, 13)) + "";
                    float value = stepPartData.getCalorie() / 1000f;
                    // Records in the same hour are added together: stored values 1500 and 2500
                    // become 1.5 + 2.5 = 4.0.
                    if (calorieMap.containsKey(key)) {
                        value = value + calorieMap.get(key);
                    }
                    calorieMap.put(key, value);
                }
            }
        }
        List<Integer> columnColorList = createColumnColorList(0xFFFFEFC9);
        List<NpChartColumnDataBean> list = new ArrayList<>();
        HashSet<Float> valueSet = new HashSet<>();
        // Seeding 10 keeps the axis at least 10 high. After the 1.5 headroom factor below, an
        // empty day gets maxY 15 and a day peaking at 40 gets 60.
        valueSet.add(10f);
        for (int i = 0; i < 24; i++) {
            NpChartColumnDataBean chartColumnDataBean = new NpChartColumnDataBean();
            chartColumnDataBean.setColorList(columnColorList);
            List<NpColumnEntry> npColumnEntryList = new ArrayList<>();
            NpColumnEntry value = new NpColumnEntry(0f, String.format(Locale.US, "%02d:00 ~ %02d:00", i, i + 1));
            // Only keys 0 to 23 are read here, so a parsed hour outside that range never reaches
            // the chart.
            float calorie = calorieMap.get(i + "");
            valueSet.add(calorie);
            value.setValue(calorie);
            npColumnEntryList.add(value);
            chartColumnDataBean.setNpColumnEntryList(npColumnEntryList);
            list.add(chartColumnDataBean);
        }
        npChartColumnBean.setMaxY((float) Collections.max(valueSet));
        npChartColumnBean.setMaxY(npChartColumnBean.getMaxY() * 1.5f);
        npChartColumnBean.setNpChartColumnDataBeans(list);
        npChartColumnBean.setNpLabelList(nplist);
        calorieColumnView.setChartColumnBean(npChartColumnBean);
        calorieColumnView.invalidate();
    }

    /**
     * Builds seven daily columns starting at the range's start date, taking one StepDataTable per
     * date string; days without a record stay at 0.
     */
    private void updateWeek(NpDateBean npDateBean) {
        NpChartColumnBean npChartColumnBean = createChartColumnBean();
        npChartColumnBean.setTopRound(true);
        npChartColumnBean.setShowSelectValue(true);
        npChartColumnBean.setSelectValueTextColor(0xFFFFBC1F);
        npChartColumnBean.setSelectColumnColorList(createColumnColorList(0xFFFFBC1F));
        List<String> nplist = new ArrayList<>();
        String startDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getStartDate());
        String endDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getEndDate());
        for (int i = 0; i < 7; i++) {
            String[] strings = getResources().getStringArray(R.array.week_arr);
            nplist.add(strings[i]);
        }
        List<StepDataTable> stepDataTableList = StepServiceImpl.getInstance().findDataByRange(
                uid,
                startDate,
                endDate);
        LogUtil.e("周数据==>" + new Gson().toJson(stepDataTableList));
        HashSet<Float> valueSet = new HashSet<>();
        valueSet.add(10f);
        // When the range has no records, no column data is attached at all; only the labels and
        // the seeded maxY reach the view.
        if (stepDataTableList != null && stepDataTableList.size() > 0) {
            Map<String, StepDataTable> stepDataTableMap = new HashMap<>();
            for (StepDataTable stepDataTable : stepDataTableList) {
                // A later record with the same date string replaces an earlier one in the map.
                stepDataTableMap.put(stepDataTable.getDateStr(), stepDataTable);
            }
            List<Integer> columnColorList = createColumnColorList(0xFFFFEFC9);
            List<NpChartColumnDataBean> list = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                NpChartColumnDataBean chartColumnDataBean = new NpChartColumnDataBean();
                chartColumnDataBean.setColorList(columnColorList);
                List<NpColumnEntry> npColumnEntryList = new ArrayList<>();
                // Column i is the start date plus i days and sits under label i of week_arr. The
                // labels match the weekdays only when the start date falls on the weekday of
                // week_arr's first entry.
                Date theDayAfterDate = DateTimeUtils.getTheDayAfterDate(npDateBean.getStartDate(), i);
                String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(theDayAfterDate);
                NpColumnEntry npColumnEntry = new NpColumnEntry(0f, new SimpleDateFormat("MM-dd", Locale.US).format(theDayAfterDate));
                if (stepDataTableMap.containsKey(date)) {
                    StepDataTable stepDataTable = stepDataTableMap.get(date);
                    npColumnEntry.setValue(stepDataTable.getCalorie() / 1000f);
                    valueSet.add((float) stepDataTable.getCalorie() / 1000f);
                }
                npColumnEntryList.add(npColumnEntry);
                chartColumnDataBean.setNpColumnEntryList(npColumnEntryList);
                list.add(chartColumnDataBean);
            }
            npChartColumnBean.setNpChartColumnDataBeans(list);
        }
        npChartColumnBean.setMaxY((float) Collections.max(valueSet));
        npChartColumnBean.setMaxY(npChartColumnBean.getMaxY() * 1.5f);
        npChartColumnBean.setNpLabelList(nplist);
        calorieColumnView.setChartColumnBean(npChartColumnBean);
        calorieColumnView.invalidate();
    }

    /**
     * Follows the same scheme as updateWeek, but with narrower columns, one per day of the start
     * date's month as counted by getDaysOfMonth. Column i shows the start date plus i − 1 days.
     */
    private void updateMonth(NpDateBean npDateBean) {
        String startDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getStartDate());
        String endDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getEndDate());
        NpChartColumnBean npChartColumnBean = createChartColumnBean();
        npChartColumnBean.setTopRound(true);
        npChartColumnBean.setShowSelectValue(true);
        npChartColumnBean.setSelectValueTextColor(0xFFFFBC1F);
        npChartColumnBean.setSelectColumnColorList(createColumnColorList(0xFFFFBC1F));
        npChartColumnBean.setColumnWidth(dp2px(6));
        List<String> nplist = new ArrayList<>();
        int days = DateUtils.getDaysOfMonth(npDateBean.getStartDate());
        for (int i = 1; i <= days; i++) {
            nplist.add(geMonthtLabel(i, days));
        }
        List<StepDataTable> stepDataTableList = StepServiceImpl.getInstance().findDataByRange(
                uid,
                startDate,
                endDate);
        HashSet<Float> valueSet = new HashSet<>();
        // The month axis is seeded at 20 instead of 10, which gives an empty month a maxY of 30
        // after the 1.5 factor.
        valueSet.add(20f);
        if (stepDataTableList != null && stepDataTableList.size() > 0) {
            Map<String, StepDataTable> stepDataTableMap = new HashMap<>();
            for (StepDataTable stepDataTable : stepDataTableList) {
                stepDataTableMap.put(stepDataTable.getDateStr(), stepDataTable);
            }
            List<Integer> columnColorList = createColumnColorList(0xFFFFEFC9);
            List<NpChartColumnDataBean> list = new ArrayList<>();
            for (int i = 1; i <= days; i++) {
                NpChartColumnDataBean chartColumnDataBean = new NpChartColumnDataBean();
                chartColumnDataBean.setColorList(columnColorList);
                List<NpColumnEntry> npColumnEntryList = new ArrayList<>();
                Date theDayAfterDate = DateTimeUtils.getTheDayAfterDate(npDateBean.getStartDate(), i - 1);
                String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(theDayAfterDate);
                NpColumnEntry npColumnEntry = new NpColumnEntry(0f, new SimpleDateFormat("MM-dd", Locale.US).format(theDayAfterDate));
                if (stepDataTableMap.containsKey(date)) {
                    StepDataTable stepDataTable = stepDataTableMap.get(date);
                    npColumnEntry.setValue(stepDataTable.getCalorie() / 1000f);
                    valueSet.add((float) stepDataTable.getCalorie() / 1000f);
                }
                npColumnEntryList.add(npColumnEntry);
                chartColumnDataBean.setNpColumnEntryList(npColumnEntryList);
                list.add(chartColumnDataBean);
            }
            npChartColumnBean.setNpChartColumnDataBeans(list);
        }
        npChartColumnBean.setMaxY((float) Collections.max(valueSet));
        npChartColumnBean.setMaxY(npChartColumnBean.getMaxY() * 1.5f);
        npChartColumnBean.setNpLabelList(nplist);
        calorieColumnView.setChartColumnBean(npChartColumnBean);
        calorieColumnView.invalidate();
    }

    private void textType(boolean isDay) {
        tv_calorie_text.setText(isDay ? pack.common.cy.R.string.history_calorie_total : pack.common.cy.R.string.history_calorie_avg);
    }

    @Override
    protected NpChartColumnBean createChartColumnBean() {
        NpChartColumnBean npChartColumnBean = super.createChartColumnBean();
        npChartColumnBean.setYAxisFormatter(new NpValueFormatter() {
            @Override
            public String format(float value) {
                return String.format(Locale.US, "%.1f", value);
            }
        });
        npChartColumnBean.setValueFormatter(new NpValueFormatter() {
            @Override
            public String format(float value) {
                return String.format(Locale.US, "%.2f", value);
            }
        });
        return npChartColumnBean;
    }
}
