/*
 * Shows stored sleep history for the user over a day, a week or a month picked in the base date
 * chooser. onSelectDate shows either the day-only views or the week/month views. It then calls
 * updateDay, updateWeek or updateMonth to fill the pie chart or the column chart, and finally
 * updateCount for the summary figures. The day view reads one record and plots deep, light and
 * awake time as pie slices. The week and month views query a date range, index the rows by date
 * string and build one three-part column per calendar day. Tapping a column shows that day's total
 * through the listener set in initView, while createChartColumnBean and createColumnColorList
 * supply the shared chart styling.
 */
package com.app.cy.common.main.health.activity.sleep;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.app.cy.common.main.health.activity.base.BaseHistoryActivity;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.common.views.pie.MyPieChart;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.sleep.SleepDataTable;
import com.app.cy.mtkwatch.database.sleep.SleepServiceImpl;
import com.app.cy.mtkwatch.database.sleep.SleepTotalBean;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.xuexiang.xui.utils.DensityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import npBase.BaseCommon.util.DateUtils;
import npBase.BaseCommon.util.common.DateTimeUtils;

import npLog.nopointer.core.NpLog;

import npwidget.nopointer.chart.NpSelectMode;
import npwidget.nopointer.chart.npChartColumnView.NpChartColumnBean;
import npwidget.nopointer.chart.npChartColumnView.NpChartColumnDataBean;
import npwidget.nopointer.chart.npChartColumnView.NpChartColumnView;
import npwidget.nopointer.chart.npChartColumnView.NpColumnEntry;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDateBean;

public class SleepHistoryActivity extends BaseHistoryActivity {

    @BindView(R.id.ll_total_view)
    View ll_total_view;
    /**
     * Each array pair holds hours at index 0 and minutes at index 1, as written by setSleep.
     */
    @BindViews({R.id.tv_sleep_total_h, R.id.tv_sleep_total_m})
    TextView[] tv_sleep_total;
    @BindViews({R.id.tv_sleep_awake_h, R.id.tv_sleep_awake_m})
    TextView[] tv_sleep_awake;
    @BindViews({R.id.tv_sleep_deep_h, R.id.tv_sleep_deep_m})
    TextView[] tv_sleep_deep;
    @BindViews({R.id.tv_sleep_light_h, R.id.tv_sleep_light_m})
    TextView[] tv_sleep_light;


    /**
     * Shown only for week and month selections.
     */
    @BindView(R.id.rl_avg_view)
    View rl_avg_view;
    @BindViews({R.id.tv_avg_sleep_h, R.id.tv_avg_sleep_m})
    TextView[] tv_avg_sleep;

    /**
     * The start and end time rows are shown only for a day selection.
     */
    @BindView(R.id.ll_day_start)
    View ll_day_start;
    @BindView(R.id.tv_day_start_time)
    TextView tv_day_start_time;

    @BindView(R.id.ll_day_end)
    View ll_day_end;
    @BindView(R.id.tv_day_end_time)
    TextView tv_day_end_time;

    @BindView(R.id.tv_not_data)
    TextView tv_not_data;


    /**
     * Only the day selection uses the pie chart; week and month use sleepColumnView.
     */
    @BindView(R.id.day_pieChart)
    MyPieChart day_pieChart;

    @BindView(R.id.sleepColumnView)
    NpChartColumnView sleepColumnView;

    @Override
    protected int loadLayout() {
        return R.layout.activity_history_sleep;
    }


    @Override
    protected void initView() {
        super.initView();

        titleBar.setTitle(pack.common.cy.R.string.sleep);

        initPieChart();

        sleepColumnView.setNoDataText(getResources().getString(pack.common.cy.R.string.not_data));

        sleepColumnView.setOnColumnSelectListener(new NpChartColumnView.OnColumnSelectListener() {
            @Override
            public void onSelectColumn(NpChartColumnDataBean npChartColumnDataBean, int columnIndex) {

                // The column total is treated as minutes; for example, 452 shows as hour 7 and
                // minute 32.
                int total = Float.valueOf(npChartColumnDataBean.getTotalValue()).intValue();

                // The first entry's tag is the yyyy-MM-dd string set in updateWeek or updateMonth,
                // and substring(5) drops the year to leave MM-dd.
                String date = (String) npChartColumnDataBean.getNpColumnEntryList().get(0).getTag();

                tv_wm_date.setText(date.substring(5));
                tv_wm_time_hour.setText(String.format(Locale.US, "%d", total / 60));
                tv_wm_time_minute.setText(String.format(Locale.US, "%02d", total % 60));

            }
        });
    }

    @BindView(R.id.ll_wm_time)
    View ll_wm_time;
    @BindView(R.id.tv_wm_date)
    TextView tv_wm_date;
    @BindView(R.id.tv_wm_time_hour)
    TextView tv_wm_time_hour;
    @BindView(R.id.tv_wm_time_minute)
    TextView tv_wm_time_minute;
    @Override
    protected void onSelectDate(NpDateBean bean) {
        super.onSelectDate(bean);

        NpLog.log("选中:" + new Gson().toJson(bean));

        // All three are hidden first, and each case below shows again only the views it needs.
        ll_total_view.setVisibility(View.GONE);
        rl_avg_view.setVisibility(View.GONE);
        tv_not_data.setVisibility(View.GONE);

        switch (bean.getDateType()) {
            case DAY:

                ll_wm_time.setVisibility(View.GONE);

                ll_day_start.setVisibility(View.VISIBLE);
                ll_day_end.setVisibility(View.VISIBLE);
                ll_total_view.setVisibility(View.VISIBLE);

                day_pieChart.setVisibility(View.VISIBLE);
                sleepColumnView.setVisibility(View.GONE);

                updateDay(bean);

                break;
            case WEEK:

                ll_wm_time.setVisibility(View.VISIBLE);

                ll_day_start.setVisibility(View.GONE);
                ll_day_end.setVisibility(View.GONE);
                rl_avg_view.setVisibility(View.VISIBLE);

                day_pieChart.setVisibility(View.GONE);
                sleepColumnView.setVisibility(View.VISIBLE);

                updateWeek(bean);
                break;
            case MONTH:

                ll_wm_time.setVisibility(View.VISIBLE);

                ll_day_start.setVisibility(View.GONE);
                ll_day_end.setVisibility(View.GONE);
                rl_avg_view.setVisibility(View.VISIBLE);

                day_pieChart.setVisibility(View.GONE);
                sleepColumnView.setVisibility(View.VISIBLE);
                updateMonth(bean);
                break;
        }

        // Runs for every date type after the chart is filled, so the summary figures always match
        // the selected range.
        updateCount(bean);
    }

    public void updateDay(NpDateBean bean) {

        // A day selection looks up a single record by its start date alone.
        String startDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(bean.getStartDate());

        SleepDataTable sleepDataTable = SleepServiceImpl.getInstance().findDataByDay(UserUtil.getUid(), startDate);

        NpLog.log("睡眠数据 = " + new Gson().toJson(sleepDataTable));

        // A missing record and a zero total are both treated as no data: the pie is cleared, both
        // times show --:--, and the no-data text appears.
        if (sleepDataTable != null && sleepDataTable.getTotal() != 0) {

            day_pieChart.setVisibility(View.VISIBLE);
            tv_not_data.setVisibility(View.GONE);

            String start_sleep_time = String.format(Locale.US, "%02d:%02d", sleepDataTable.getStartSleepHour(), sleepDataTable.getStartSleepMinute());
            tv_day_start_time.setText(start_sleep_time);

            String end_sleep_time = String.format(Locale.US, "%02d:%02d", sleepDataTable.getEndSleepHour(), sleepDataTable.getEndSleepMinute());
            tv_day_end_time.setText(end_sleep_time);


            ArrayList<PieEntry> entries = new ArrayList<>();

            // Entry order deep, light, awake must match the color order added below.
            entries.add(new PieEntry(sleepDataTable.getTotalDeep()));
            entries.add(new PieEntry(sleepDataTable.getTotalLight()));
            entries.add(new PieEntry(sleepDataTable.getTotalAwake()));

            PieDataSet dataSet = new PieDataSet(entries, "Election Results");

            ArrayList<Integer> colors = new ArrayList<>();

            colors.add(getResources().getColor(R.color.sleepDeep));
            colors.add(getResources().getColor(R.color.sleepLight));
            colors.add(getResources().getColor(R.color.sleepAwake));

            dataSet.setColors(colors);

            dataSet.setValueLineVariableLength(false);

            // These set where the outside value lines start and how long their two segments are,
            // for labels drawn beyond the slices.
            dataSet.setValueLinePart1OffsetPercentage(80.f);
            dataSet.setValueLinePart1Length(0.5f);
            dataSet.setValueLinePart2Length(0.4f);


            dataSet.setValueTextColor(Color.RED);

            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

            // With no selection shift and no slice space, a tapped slice stays in place and the
            // slices touch.
            dataSet.setSelectionShift(0f);
            dataSet.setSliceSpace(0f);
            dataSet.setDrawValues(true);

            PieData data = new PieData(dataSet);

            data.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

                    NpLog.log("value = " + value);
                    NpLog.log("entry = " + entry);
                    NpLog.log("dataSetIndex = " + dataSetIndex);

                    String result = "";

                    // Compares the entry's raw y rather than the value argument, because with
                    // percent values enabled that argument is a percentage; a y that matches no
                    // total gets an empty label.
                    if (entry.getY() == sleepDataTable.getTotalDeep()) {
                        result = getResources().getString(pack.common.cy.R.string.deep);
                    } else if (entry.getY() == sleepDataTable.getTotalLight()) {
                        result = getResources().getString(pack.common.cy.R.string.light);
                    } else if (entry.getY() == sleepDataTable.getTotalAwake()) {
                        result = getResources().getString(pack.common.cy.R.string.awake);
                    }

                    return result;
                }
            });

            data.setValueTextSize(11f);

            day_pieChart.setData(data);
            day_pieChart.setDrawEntryLabels(true);
            // undo all highlights
            day_pieChart.highlightValues(null);
            day_pieChart.invalidate();
        } else {
            // Removing the data as well as hiding the chart keeps the previous day's slices from
            // reappearing.
            day_pieChart.setData(null);
            day_pieChart.highlightValues(null);

            tv_day_start_time.setText("--:--");
            tv_day_end_time.setText("--:--");

            day_pieChart.invalidate();
            day_pieChart.setVisibility(View.GONE);
            tv_not_data.setVisibility(View.VISIBLE);
        }

    }

    public void updateWeek(NpDateBean bean) {

        String startDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(bean.getStartDate());
        String endDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(bean.getEndDate());

        NpChartColumnBean npChartColumnBean = createChartColumnBean();

        // Overrides the value of 2 set in createChartColumnBean for this view.
        npChartColumnBean.setRefreshValueCount(0);


        List<Integer> maxList = new ArrayList<>();
        // Seven columns get 18dp each, against 6dp for up to 31 month columns.
        int columnWidth = dp2px(18);
        npChartColumnBean.setColumnWidth(columnWidth);

        List<String> npLabelList = new ArrayList<>();

        // Uses the first seven entries of week_arr as labels, one per column from the start date.
        for (int i = 0; i < 7; i++) {
            npLabelList.add(getResources().getStringArray(R.array.week_arr)[i]);
        }

        // uid comes from the base class, while updateDay uses UserUtil.getUid().
        List<SleepDataTable> list = SleepServiceImpl.getInstance().findDataByRange(uid, startDate, endDate);

        // With no rows, no column data is set and only the labels and axis are given to the chart.
        if (list != null && list.size() > 0) {

            // Rows are keyed by their date string; a later row with the same date replaces an
            // earlier one.
            HashMap<String, SleepDataTable> hashMap = new HashMap<>();

            for (SleepDataTable item : list) {
                hashMap.put(item.getDateStr(), item);
            }

            List<Integer> colorList = createColumnColorList();

            List<NpChartColumnDataBean> dataBeanList = new ArrayList<>();

            for (int i = 0; i < 7; i++) {

                NpChartColumnDataBean npChartColumnDataBean = new NpChartColumnDataBean();


                npChartColumnDataBean.setColorList(colorList);

                List<NpColumnEntry> npColumnEntryList = new ArrayList<>();

                // The key for day i counts from the start date and uses the same yyyy-MM-dd
                // pattern, so it must match getDateStr for the lookup to hit.
                String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(DateTimeUtils.getTheDayAfterDate(bean.getStartDate(), i));

                // Days without a row still get three zero entries tagged with their date, so each
                // column keeps its place and the selection listener can still read a tag.
                if (hashMap.containsKey(dateStr)) {


                    SleepDataTable dataTable = hashMap.get(dateStr);

                    npColumnEntryList.add(new NpColumnEntry<String>(dataTable.getTotalDeep(), dateStr));
                    npColumnEntryList.add(new NpColumnEntry<String>(dataTable.getTotalLight(), dateStr));
                    npColumnEntryList.add(new NpColumnEntry(dataTable.getTotalAwake(), dateStr));

                    npChartColumnDataBean.setTotalValue(dataTable.getTotal());

                    // Only days with data go into maxList, so empty days do not affect the scale.
                    maxList.add(dataTable.getTotal());
                } else {
                    npColumnEntryList.add(new NpColumnEntry<String>(0, dateStr));
                    npColumnEntryList.add(new NpColumnEntry<String>(0, dateStr));
                    npColumnEntryList.add(new NpColumnEntry(0, dateStr));
                }

                npChartColumnDataBean.setNpColumnEntryList(npColumnEntryList);

                dataBeanList.add(npChartColumnDataBean);

            }


            npChartColumnBean.setNpChartColumnDataBeans(dataBeanList);
        }

        if (maxList.size() > 0) {
            // The top of the scale sits 20% above the longest night, so a 480-minute day gives a
            // max Y of 576; without data it stays at 60.
            npChartColumnBean.setMaxY(1.2f * Collections.max(maxList));
        }

        npChartColumnBean.setNpLabelList(npLabelList);

        sleepColumnView.setChartColumnBean(npChartColumnBean);

        sleepColumnView.invalidate();
    }

    public void updateMonth(NpDateBean bean) {

        String startDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(bean.getStartDate());
        String endDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(bean.getEndDate());

        List<Integer> maxList = new ArrayList<>();

        // The month's length comes from the start date, which sets both the label count and the
        // column count.
        int daysOfMonth = DateUtils.getDaysOfMonth(bean.getStartDate());


        List<String> npLabelList = new ArrayList<>();

        for (int i = 1; i <= daysOfMonth; i++) {
            npLabelList.add(geMonthtLabel(i, daysOfMonth));
        }

        NpChartColumnBean npChartColumnBean = createChartColumnBean();

        npChartColumnBean.setRefreshValueCount(0);

        int columnWidth = dp2px(6);
        npChartColumnBean.setColumnWidth(columnWidth);


        List<SleepDataTable> list = SleepServiceImpl.getInstance().findDataByRange(uid, startDate, endDate);

        if (list != null && list.size() > 0) {

            HashMap<String, SleepDataTable> hashMap = new HashMap<>();

            for (SleepDataTable item : list) {
                hashMap.put(item.getDateStr(), item);
            }

            List<Integer> colorList = createColumnColorList();

            List<NpChartColumnDataBean> dataBeanList = new ArrayList<>();

            // The loop counts from 1 to match the day labels, so the date offset is i - 1 and day
            // 1 is the start date itself.
            for (int i = 1; i <= daysOfMonth; i++) {

                NpChartColumnDataBean npChartColumnDataBean = new NpChartColumnDataBean();


                npChartColumnDataBean.setColorList(colorList);

                List<NpColumnEntry> npColumnEntryList = new ArrayList<>();

                String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(DateTimeUtils.getTheDayAfterDate(bean.getStartDate(), i - 1));

                if (hashMap.containsKey(dateStr)) {

                    SleepDataTable dataTable = hashMap.get(dateStr);


                    npColumnEntryList.add(new NpColumnEntry<String>(dataTable.getTotalDeep(), dateStr));
                    npColumnEntryList.add(new NpColumnEntry<String>(dataTable.getTotalLight(), dateStr));
                    npColumnEntryList.add(new NpColumnEntry(dataTable.getTotalAwake(), dateStr));

                    npChartColumnDataBean.setTotalValue(dataTable.getTotal());

                    maxList.add(dataTable.getTotal());
                } else {
                    npColumnEntryList.add(new NpColumnEntry<String>(0, dateStr));
                    npColumnEntryList.add(new NpColumnEntry<String>(0, dateStr));
                    npColumnEntryList.add(new NpColumnEntry(0, dateStr));
                }

                npChartColumnDataBean.setNpColumnEntryList(npColumnEntryList);

                dataBeanList.add(npChartColumnDataBean);

            }


            npChartColumnBean.setNpChartColumnDataBeans(dataBeanList);
        }

        if (maxList.size() > 0) {
            npChartColumnBean.setMaxY(1.2f * Collections.max(maxList));
        }

        npChartColumnBean.setNpLabelList(npLabelList);

        sleepColumnView.setChartColumnBean(npChartColumnBean);

        sleepColumnView.invalidate();
    }

    @Override
    protected NpChartColumnBean createChartColumnBean() {
        // Base styling shared by the week and month charts; the callers then set the refresh
        // count, the column width and usually max Y.
        NpChartColumnBean npChartColumnBean = new NpChartColumnBean();

        npChartColumnBean.setShowXAxis(true);


        npChartColumnBean.setShowYAxis(false);

        npChartColumnBean.setBottomHeight(dp2px(30 + 2));

        npChartColumnBean.setLabelTextSize(dp2px(11));

        npChartColumnBean.setXAxisLineColor(Color.BLACK);

        npChartColumnBean.setYAxisLineColor(Color.BLACK);

        npChartColumnBean.setNpSelectMode(NpSelectMode.SELECT_LAST_NOT_NULL);

        npChartColumnBean.setMarginLeft(DensityUtils.dp2px(18));
        npChartColumnBean.setMarginRight(DensityUtils.dp2px(18));

        npChartColumnBean.setMinY(0);

        // This max Y stays only when a range has no data.
        npChartColumnBean.setMaxY(60);


        npChartColumnBean.setShowLabels(true);

        npChartColumnBean.setRefreshValueCount(2);

        npChartColumnBean.setShowRefreshLine(true);

        npChartColumnBean.setLabelTextColor(Color.BLACK);

        npChartColumnBean.setLabelTextSize(dp2px(11));

        // Selected columns use one opaque color per stage, in the same deep, light, awake order as
        // the entries.
        List<Integer> selectColumnColorList = new ArrayList<>();
        selectColumnColorList.add(0xff714ce6);
        selectColumnColorList.add(0xffc35bff);
        selectColumnColorList.add(0xffffcf5d);

        npChartColumnBean.setSelectColumnColorList(selectColumnColorList);


        return npChartColumnBean;

    }

    @Override
    protected List<Integer> createColumnColorList() {
        List<Integer> columnColorList = new ArrayList<>();
        // The same hues as the selection colors but with 0x60 alpha, so unselected columns look
        // translucent.
        columnColorList.add(0x60714ce6);
        columnColorList.add(0x60c35bff);
        columnColorList.add(0x60ffcf5d);
        return columnColorList;
    }

    private void updateCount(NpDateBean bean) {

        String startDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(bean.getStartDate());
        String endDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(bean.getEndDate());

        // Averages come from the service for the whole selected range; a null result resets every
        // figure to 00.
        SleepTotalBean sleepTotalBean = SleepServiceImpl.getInstance().sleepAvgBean(uid, startDate, endDate);

        if (sleepTotalBean == null) {

            tv_sleep_total[0].setText("00");
            tv_sleep_total[1].setText("00");

            tv_sleep_awake[0].setText("00");
            tv_sleep_awake[1].setText("00");

            tv_sleep_deep[0].setText("00");
            tv_sleep_deep[1].setText("00");

            tv_sleep_light[0].setText("00");
            tv_sleep_light[1].setText("00");

            tv_avg_sleep[0].setText("00");
            tv_avg_sleep[1].setText("00");
        } else {

            // The total is the sum of the three stages; for example, awake 30, light 250 and deep
            // 120 give 400 minutes, shown as 06 and 40.
            setSleep(tv_sleep_total, sleepTotalBean.getAwake() + sleepTotalBean.getLight() + sleepTotalBean.getDeep());
            setSleep(tv_sleep_awake, sleepTotalBean.getAwake());
            setSleep(tv_sleep_deep, sleepTotalBean.getDeep());
            setSleep(tv_sleep_light, sleepTotalBean.getLight());
            setSleep(tv_avg_sleep, sleepTotalBean.getAwake() + sleepTotalBean.getLight() + sleepTotalBean.getDeep());
        }
    }

    private void setSleep(TextView[] textViews, int value) {
        // The value is in minutes; %02d pads to two digits but does not cap, so 6000 minutes or
        // more shows three hour digits.
        textViews[0].setText(String.format(Locale.US, "%02d", value / 60));
        textViews[1].setText(String.format(Locale.US, "%02d", value % 60));
    }

    private void initPieChart() {

        // Slices are sized as percentages of the day's sleep, which is why the value formatter
        // reads the entry's raw y.
        day_pieChart.setUsePercentValues(true);
        day_pieChart.getDescription().setEnabled(false);
        day_pieChart.setDragDecelerationFrictionCoef(0.95f);

        day_pieChart.setExtraOffsets(10, 10, 10, 10);
        day_pieChart.setDrawHoleEnabled(true);
        day_pieChart.setHoleColor(Color.WHITE);

        day_pieChart.setTransparentCircleColor(Color.WHITE);
        day_pieChart.setTransparentCircleAlpha(110);

        // Giving the hole and the transparent circle the same radius leaves no translucent ring
        // showing around the hole.
        float holeRadius = 20f;

        day_pieChart.setHoleRadius(holeRadius);
        day_pieChart.setTransparentCircleRadius(holeRadius);

        day_pieChart.setDrawCenterText(true);

        day_pieChart.setRotationAngle(0);
        day_pieChart.setRotationEnabled(false);
        day_pieChart.setHighlightPerTapEnabled(true);
        day_pieChart.setEntryLabelColor(Color.GREEN);


        // This later call replaces the angle of 0 set above; the last value set is the one used.
        day_pieChart.setRotationAngle(-90);

        Legend l = day_pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        // The legend is turned off, and the stage names appear as slice value labels from the
        // formatter instead.
        l.setEnabled(false);
    }

}
