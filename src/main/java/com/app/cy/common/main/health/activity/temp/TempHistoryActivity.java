/*
 * Shows stored body-temperature history for a chosen day, week or month as a line chart, along
 * with that range's average, maximum and minimum. When the date picker reports a range,
 * onSelectDate resets the selection panel and the touch width, then calls the day, week or month
 * builder. Each builder queries TempServiceImpl, fills a fresh NpChartLineBean and hands it to the
 * one shared chart view, after which updateCount fills the three summary fields. Tapping a point
 * fires the line-select listener, which shows that point's tag and value. initView also asks the
 * band for its stored temperature records when the base class allows commands.
 */
package com.app.cy.common.main.health.activity.temp;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.app.cy.common.main.health.activity.base.BaseHistoryActivity;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.countMaxAvgMin.MaxAvgMinByFloatBean;
import com.app.cy.mtkwatch.database.temp.TempDataTable;
import com.app.cy.mtkwatch.database.temp.TempServiceImpl;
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

import npwidget.nopointer.chart.NpValueFormatter;
import npwidget.nopointer.chart.npChartColumnView.NpChartColumnBean;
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

public class TempHistoryActivity extends BaseHistoryActivity {

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(pack.common.cy.R.string.temp);
        // The day chart packs 288 points across the width, so it uses a narrow 2 dp touch width;
        // onSelectDate sets 10 dp for week and month and returns to 2 dp for day.
        tempChartLineView.setClickRangeWidth(DensityUtils.dp2px(2));

        findViewById(pack.common.cy.R.id.ll_measure).setVisibility(View.VISIBLE);
        for (TextView textView : tvs_unit) textView.setText(pack.common.cy.R.string.temp_unit_c);

        tempChartLineView.setPointRadius(DensityUtils.dp2px(3));

        tempChartLineView.setNoDataText(getResources().getString(pack.common.cy.R.string.not_data));

        // Only the first data line is read, and its entry tag is what the builders pass as the
        // second constructor argument (the date key without its year), which is shown here as the
        // selected time.
        tempChartLineView.setOnLineSelectListener(new NpChartLineView.OnLineSelectListener() {
            @Override
            public void onSelectLine(final List<NpChartLineDataBean> npChartLineDataBeans, final int select) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<NpLineEntry> npLineEntryList = npChartLineDataBeans.get(0).getNpLineEntryList();
                        String keyStr = (String) npLineEntryList.get(select).getTag();

                        NpLog.log("选中的日期 = " + keyStr);
                        tv_select_time.setText(keyStr);
                        // Locale.US keeps the decimal point a dot whatever the device language,
                        // e.g. 36.55 shows as 36.6 or 36.5 depending on float rounding.
                        String number = String.format(Locale.US, "%.1f", npLineEntryList.get(select).getValue());
                        tv_select_value.setText(number);
                        // The bottom panel appears only for entries the chart marks as clicked, so
                        // a select event on other entries hides it.
                        if (npLineEntryList.get(select).isClick())
                            ll_bottom_select.setVisibility(View.VISIBLE);
                        else ll_bottom_select.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });

        // Asks the band for its stored temperature records; isCanSendCommand comes from the base
        // class.
        if (isCanSendCommand())
            WristbandCommandManager.getHealMeasureRecord(
                    new WristbandMeasureType(WristbandHealthEnum.TEMP));
    }

    @BindView(R.id.tempChartLineView)
    NpChartLineView tempChartLineView;
    @BindView(R.id.ll_bottom_select)
    View ll_bottom_select;
    @BindView(R.id.tv_select_time)
    TextView tv_select_time;
    @BindView(R.id.tv_select_value)
    TextView tv_select_value;
    @BindView(R.id.tv_temp_avg)
    TextView tv_temp_avg;
    @BindView(R.id.tv_temp_max)
    TextView tv_temp_max;
    @BindView(R.id.tv_temp_min)
    TextView tv_temp_min;
    @BindView(R.id.ref_avg)
    View ref_avg;

    @BindViews({R.id.tv_temp_unit, R.id.tv_temp_unit_avg, R.id.tv_temp_unit_max, R.id.tv_temp_unit_min})
    TextView[] tvs_unit;

    @Override
    protected int onMeasureType() {
        // Returns the same measure type code as TempMeasureActivity.
        return 3;
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_history_temp;
    }

    @Override
    protected void onSelectDate(NpDateBean npDateBean) {
        super.onSelectDate(npDateBean);
        NpLog.log("选中:" + new Gson().toJson(npDateBean));
        // The chart data is about to be replaced, so any earlier selection panel would show a
        // stale point; ref_avg is shown for every range type except day.
        ll_bottom_select.setVisibility(View.INVISIBLE);
        ref_avg.setVisibility(View.VISIBLE);
        tempChartLineView.setClickRangeWidth(DensityUtils.dp2px(10));
        switch (npDateBean.getDateType()) {
            case DAY:
                ref_avg.setVisibility(View.GONE);
                tempChartLineView.setClickRangeWidth(DensityUtils.dp2px(2));
                updateDay(npDateBean);
                break;
            case WEEK:
                updateWeek(npDateBean);
                break;
            case MONTH:
                updateMonth(npDateBean);
                break;
            default:
                break;
        }
        // Runs for every date type, including the default branch that draws no chart.
        updateCount(npDateBean);
    }

    /**
     * Queries max, min and average for the whole yyyy-MM-dd range; a null result shows "--" in all
     * three fields, otherwise each is shown with one decimal.
     */
    private void updateCount(NpDateBean npDateBean) {
        String startTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getStartDate());
        String endTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getEndDate());
        MaxAvgMinByFloatBean maxMinAvg = TempServiceImpl.getInstance().getMaxMinAvg(uid, startTime, endTime);
        if (maxMinAvg == null) {
            tv_temp_avg.setText("--");
            tv_temp_max.setText("--");
            tv_temp_min.setText("--");
        } else {
            tv_temp_avg.setText(String.format(Locale.US, "%.1f", maxMinAvg.getAvg()));
            tv_temp_max.setText(String.format(Locale.US, "%.1f", maxMinAvg.getMax()));
            tv_temp_min.setText(String.format(Locale.US, "%.1f", maxMinAvg.getMin()));
        }
    }

    /**
     * Splits the day into 288 five-minute slots (288 × 5 = 1440 minutes), each keyed "startTime
     * HH:mm" and preset to 0. Each reading is snapped to its slot, and the slots are turned into
     * chart entries in time order.
     */
    public void updateDay(NpDateBean npDateBean) {
        String startTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getStartDate());
        String endTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getEndDate());
        Map<String, Float> listMap = new HashMap<>();
        List<String> stringList = new ArrayList<>();
        List<String> dateKeyList = new ArrayList<>();
        // Seeded with 35 so Collections.max never sees an empty set and the y-axis top is at least
        // 35 × 1.2 = 42; being a set, duplicate readings count once.
        Set<Float> valueList = new HashSet<>();
        valueList.add(35f);

        for (int i = 0; i < 288; i++) {
            int minute = i * 5;
            // For example, i = 150 gives minute 750, which becomes hour 12, minute 30 and the key
            // ending "12:30".
            String key = String.format(Locale.US, "%s %02d:%02d", startTime, minute / 60, minute % 60);
            listMap.put(key, 0f);
            dateKeyList.add(key);
            int hour = minute / 60;
            // Labels appear at i = 0, 72, 144 and 216 (00:00, 06:00, 12:00, 18:00); the last slot
            // really starts at 23:55 but is labelled 23:59, and every other slot gets an empty
            // label.
            if (i % 72 == 0) //72*5=360, 每隔六小时
                stringList.add(String.format(Locale.US, "%02d:00", hour));
            else if (i == 287)//最后一格强制为23:59
                stringList.add("23:59");
            else stringList.add("");
        }

        NpChartLineBean npChartLineBean = createLineBean(getColor());
        npChartLineBean.setNpLabelList(stringList);
        npChartLineBean.setAdaptationFirstLabel(true);
        npChartLineBean.setAdaptationLastLabel(true);
        List<TempDataTable> dataByRange = TempServiceImpl.getInstance().findDataByRange(UserUtil.getUid(), startTime, endTime);

        if (dataByRange != null && dataByRange.size() > 0) {
            for (TempDataTable data : dataByRange) {
                // The stored string has the form "yyyy-MM-dd HH:mm:ss", as TempMeasureActivity
                // saves it, so the first 16 characters keep the date and HH:mm and drop the
                // seconds.
                String key = data.getDateTimeStr().substring(0, 16);//获得当前的时间key
                NpLog.log("key = " + key);

                //先获取时间Index,算出时间对应的时间格
                key = key.substring(key.length() - 5, key.length());
                String[] split = key.split(":");
                int hour = Integer.parseInt(split[0]);
                int minute = Integer.parseInt(split[1]);
                // Integer division snaps down to the slot start, e.g. 14:37 becomes 14:35; the key
                // is then rebuilt with startTime so it matches the preset map keys exactly.
                minute = minute / 5 * 5;//将时间调整到对应的时间格上面
                NpLog.log(" hour = " + hour + ", minute = " + minute);
                key = String.format(Locale.US, "%s %02d:%02d", startTime, hour, minute);
                NpLog.log("调整后的key = " + key);

                if (listMap.containsKey(key)) {
                    //有多个数据的取平均值
                    float number = listMap.get(key);
                    float currNumber = Float.valueOf(data.getNumber());
                    float resultNumber = number + currNumber;
                    // Two positive values are halved, so later readings weigh more. Readings 36,
                    // 36, 38 give 36, then (36 + 38) / 2 = 37. An empty slot (0) just takes the
                    // new value. The result is stored with its decimals.
                    if (number > 0 && currNumber > 0) resultNumber /= 2;
                    listMap.put(key, resultNumber);
                } else listMap.put(key, Float.valueOf(data.getNumber()));
                // The raw reading, not the averaged slot value, feeds the y-axis maximum.
                valueList.add(Float.valueOf(data.getNumber()));
            }
            List<NpChartLineDataBean> npDataLineBeanList = new ArrayList<>();
            NpChartLineDataBean npDataLineBean = createLineDataBean(getColor());
            npDataLineBean.setStartColor(0x40009cf1);

            List<NpLineEntry> entryList = new ArrayList<>();

            for (String date : dateKeyList) {
                // date.substring(5) drops the four-digit year and its dash, leaving "MM-dd HH:mm";
                // empty slots keep the preset 0.
                NpLineEntry entry1 = new NpLineEntry(0, date.substring(5));
                entry1.setValue(listMap.get(date));
                NpLog.log(date + "   number====>  " + listMap.get(date));
                entryList.add(entry1);
            }
            // For today's chart the line is cut at the current slot so that future slots are not
            // drawn as zeros; at 14:37 the index is (14 × 60 + 37) / 5 = 175, keeping 176 entries,
            // 00:00 through 14:35.
            if (DateTimeUtils.formatDate(new Date()).equals(startTime)) {
                String[] times = new SimpleDateFormat("HH-mm", Locale.US).format(new Date()).split("-");
                Integer hour = Integer.valueOf(times[0]);
                Integer minute = Integer.valueOf(times[1]);
                int timeIndex = hour * 60 + minute;

                NpLog.log("timeIndex = " + timeIndex);
                timeIndex /= 5;
                NpLog.log("timeIndex = " + timeIndex);
                entryList = entryList.subList(0, timeIndex + 1);
            }

            npDataLineBean.setNpLineEntryList(entryList);

            npDataLineBeanList.add(npDataLineBean);

            npChartLineBean.setNpChartLineDataBeans(npDataLineBeanList);
        }
        // Applied even when no readings were found, in which case the bean carries no line data
        // and the top is 42.
        npChartLineBean.setMaxY((float) Collections.max(valueList) * 1.2f);
        tempChartLineView.setChartBean(npChartLineBean);
        tempChartLineView.invalidate();
    }

    /**
     * Builds seven daily points starting at the range's start date, labelled from the first seven
     * week_arr strings. Records are matched to days by their formatted date, and when one day has
     * several records the last one in the query result wins.
     */
    private void updateWeek(NpDateBean npDateBean) {
        String startTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getStartDate());
        String endTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getEndDate());
        NpChartLineBean npChartLineBean = createLineBean(getColor());
        npChartLineBean.setNpChartLineType(NpChartLineType.POINT);
        npChartLineBean.setNpSelectStyle(NpSelectStyle.VERTICAL_LINE);
        List<String> labelList = new ArrayList<>();
        for (int i = 0; i < 7; i++)
            labelList.add(getResources().getStringArray(R.array.week_arr)[i]);

        Set<Float> valueList = new HashSet<>();
        valueList.add(35f);

        List<TempDataTable> dataByRange = TempServiceImpl.getInstance().findDataByWeekAndMonth(UserUtil.getUid(), startTime, endTime);

        if (dataByRange != null && dataByRange.size() > 0) {
            List<NpChartLineDataBean> linesBeanList = new ArrayList<>();
            NpChartLineDataBean npChartLineDataBean = createLineDataBean(getColor());
            npChartLineDataBean.setStartColor(0x40009cf1);
            List<NpLineEntry> npWeekLineEntryList = new ArrayList<>();

            Map<String, TempDataTable> tempDataTableMap = new HashMap<>();
            // getDate is in seconds (TempMeasureActivity stores millis / 1000), so it is
            // multiplied by 1000L, a long, to get milliseconds without int overflow.
            for (TempDataTable tempDataTable : dataByRange)
                tempDataTableMap.put(DateTimeUtils.formatDate("yyyy-MM-dd", tempDataTable.getDate() * 1000L), tempDataTable);
            // Entry i is start date plus i days, so the points line up with the seven labels in
            // order.
            for (int i = 0; i < 7; i++) {
                Date theDayAfterDate = DateTimeUtils.getTheDayAfterDate(npDateBean.getStartDate(), i);
                String dateForm = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(theDayAfterDate);
                NpLineEntry lineEntry = new NpLineEntry(0, dateForm.substring(5));
                if (tempDataTableMap.containsKey(dateForm)) {
                    float number = Float.valueOf(tempDataTableMap.get(dateForm).getNumber());
                    lineEntry.setValue(number);
                    LogUtil.e("number====>" + number);
                    valueList.add(number);
                }
                // A day with no record keeps the 0 it was created with and is hidden, so missing
                // days leave gaps instead of dropping to zero; a stored reading of exactly 0 is
                // hidden the same way.
                if (lineEntry.getValue() == 0) lineEntry.setDraw(false);
                npWeekLineEntryList.add(lineEntry);
            }
            npChartLineDataBean.setNpLineEntryList(npWeekLineEntryList);
            linesBeanList.add(npChartLineDataBean);
            npChartLineBean.setNpChartLineDataBeans(linesBeanList);
        }
        npChartLineBean.setMaxY((float) Collections.max(valueList) * 1.2f);
        npChartLineBean.setNpLabelList(labelList);
        tempChartLineView.setChartBean(npChartLineBean);
        tempChartLineView.invalidate();
    }

    /**
     * Works like updateWeek but with one point per day of the start date's month, labelled by
     * geMonthtLabel.
     */
    private void updateMonth(NpDateBean npDateBean) {
        String startTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getStartDate());
        String endTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getEndDate());
        NpChartLineBean npChartLineBean = createLineBean(getColor());
        npChartLineBean.setNpChartLineType(NpChartLineType.POINT);
        npChartLineBean.setNpSelectStyle(NpSelectStyle.VERTICAL_LINE);
        List<String> labelList = new ArrayList<>();

        // For a 30-day month this gives 30 labels and, below, 30 entries; the loop runs from 1, so
        // day i is the start date plus i - 1 days.
        int daysOfMonth = DateUtils.getDaysOfMonth(npDateBean.getStartDate());
        for (int i = 1; i <= daysOfMonth; i++)
            labelList.add(geMonthtLabel(i, daysOfMonth));

        Set<Float> valueList = new HashSet<>();
        valueList.add(35f);

        List<TempDataTable> dataByRange = TempServiceImpl.getInstance().findDataByWeekAndMonth(UserUtil.getUid(), startTime, endTime);
        LogUtil.eGson(dataByRange);

        if (dataByRange != null && dataByRange.size() > 0) {
            List<NpChartLineDataBean> linesBeanList = new ArrayList<>();
            NpChartLineDataBean npChartLineDataBean = createLineDataBean(getColor());
            npChartLineDataBean.setStartColor(0x40009cf1);
            List<NpLineEntry> npWeekLineEntryList = new ArrayList<>();

            Map<String, TempDataTable> tempDataTableMap = new HashMap<>();
            for (TempDataTable tempDataTable : dataByRange)
                tempDataTableMap.put(DateTimeUtils.formatDate("yyyy-MM-dd", tempDataTable.getDate() * 1000L), tempDataTable);

            for (int i = 1; i <= daysOfMonth; i++) {
                Date theDayAfterDate = DateTimeUtils.getTheDayAfterDate(npDateBean.getStartDate(), i - 1);
                String dateForm = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(theDayAfterDate);
                NpLineEntry lineEntry = new NpLineEntry(0, dateForm.substring(5));
                if (tempDataTableMap.containsKey(dateForm)) {
                    float number = Float.valueOf(tempDataTableMap.get(dateForm).getNumber());
                    lineEntry.setValue(number);
                    LogUtil.e("number====>" + number);
                    valueList.add(number);
                }
                if (lineEntry.getValue() == 0) lineEntry.setDraw(false);
                npWeekLineEntryList.add(lineEntry);
            }
            npChartLineDataBean.setNpLineEntryList(npWeekLineEntryList);
            linesBeanList.add(npChartLineDataBean);
            npChartLineBean.setNpChartLineDataBeans(linesBeanList);
        }

        // As in the other builders, the 35 seed sets a floor of 42 for the y-axis top.
        npChartLineBean.setMaxY((float) Collections.max(valueList) * 1.2f);
        npChartLineBean.setNpLabelList(labelList);
        tempChartLineView.setChartBean(npChartLineBean);
        tempChartLineView.invalidate();
    }

    /**
     * Resolves the temperature colour each time a builder calls it.
     */
    private int getColor() {
        return getResources().getColor(R.color.color_temp);
    }

    /**
     * Both the y-axis labels and the value labels of the column bean from the base class are
     * formatted with one decimal and a dot separator.
     */
    @Override
    protected NpChartColumnBean createChartColumnBean() {
        NpChartColumnBean chartColumnBean = super.createChartColumnBean();
        chartColumnBean.setYAxisFormatter(new NpValueFormatter() {
            @Override
            public String format(float v) {
                return String.format(Locale.US, "%.1f", v);
            }
        });
        chartColumnBean.setValueFormatter(new NpValueFormatter() {
            @Override
            public String format(float v) {
                return String.format(Locale.US, "%.1f", v);
            }
        });
        return chartColumnBean;
    }
}
