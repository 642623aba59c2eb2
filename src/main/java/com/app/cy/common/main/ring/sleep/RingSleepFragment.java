/*
 * Shows one user's sleep records from the local database for a chosen day, week or month, as a
 * stage chart or a column chart, a pie chart, a score and a list of detail rows. A date choice
 * from the picker is debounced through the handler and reaches onSelectDate, which switches chart
 * visibility and calls updateDay, updateWeek or updateMonth. Each of these queries
 * SleepServiceImpl for night and nap records, fills its chart, then calls showSleepPercentList,
 * which refills the shared dataList behind the RecyclerView, and finally showSleepScore.
 * lastSelect keeps the last chosen period so that onResume and REFRESH_SLEEP events redraw the
 * same period.
 */
package com.app.cy.common.main.ring.sleep;

import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.cy.common.base.BaseFragment;
import com.app.cy.common.main.ring.sleep.knowledge.SleepKnowledgeListActivity;
import com.app.cy.common.main.ring.sleep.score.SleepScoreInfoActivity;
import com.app.cy.common.main.ring.sleep.utils.SleepUtils;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.common.views.pie.MyPieChart;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.sleep.SleepDataTable;
import com.app.cy.mtkwatch.database.sleep.SleepServiceImpl;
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
import java.util.Set;

import npBase.BaseCommon.util.DateUtils;
import npBase.BaseCommon.util.common.DateTimeUtils;
import npBase.BaseCommon.widget.TitleBar;

import npLog.nopointer.core.NpLog;

import npwidget.nopointer.chart.npChartColumnView.NpChartColumnBean;
import npwidget.nopointer.chart.npChartColumnView.NpChartColumnDataBean;
import npwidget.nopointer.chart.npChartColumnView.NpChartColumnView;
import npwidget.nopointer.chart.npChartColumnView.NpColumnEntry;
import npwidget.nopointer.combinationControl.date.NpDateType;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDataChooseCallback;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDateBean;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDateChooseView;
import npwidget.nopointer.combinationControl.date.dateType.NpDateTypeSelectCallback;
import npwidget.nopointer.combinationControl.date.dateType.NpDateTypeSelectView;
import npwidget.nopointer.sleepView.NpSleepEntry;
import npwidget.nopointer.sleepView.sleepStateAreaView.NpSleepStateAreaView;

import pack.common.cy.observer.ObjType;

import sdk.cy.part_extra.log.CYLog;

/**
 * Implements NpDateTypeSelectCallback so that day, week or month changes in the type selector
 * arrive in onSelect and are passed on to the date picker.
 */
public class RingSleepFragment extends BaseFragment implements NpDateTypeSelectCallback {



    /**
     * Bound from the common library's resource ids, not this module's R, as are the other
     * pack.common.cy ids used below.
     */
    @BindView(pack.common.cy.R.id.titleBar)
    protected TitleBar titleBar;

    @BindView(R.id.tvREMData)
    TextView tvREMData;
    @BindView(R.id.tvAwakeData)
    TextView tvAwakeData;
    @BindView(R.id.tvDeepData)
    TextView tvDeepData;
    @BindView(R.id.tvLightData)
    TextView tvLightData;
    @BindView(R.id.tvDataType)
    TextView tvDataType;
    @BindView(R.id.tvDataDate)
    TextView tvDataDate;
    /**
     * Made visible by showSleepPercentList when deep, light, awake, REM and nap time are all zero,
     * and hidden otherwise.
     */
    @BindView(R.id.include_ring_sleep_no_data_reason)
    View include_ring_sleep_no_data_reason;
    @BindView(R.id.tvNapSleepCount)
    TextView tvNapSleepCount;
    @BindView(R.id.tvDaySleepCount)
    TextView tvDaySleepCount;
    /**
     * Holds the per-stage duration texts and is shown in place of the no-data view whenever any
     * stage or nap value is nonzero.
     */
    @BindView(R.id.include_ring_sleep_part_detail)
    View include_ring_sleep_part_detail;
    @BindView(R.id.sleepPieChart)
    MyPieChart sleepPieChart;
    @BindView(R.id.npSleepStateAreaView)
    NpSleepStateAreaView npSleepStateAreaView;
    @BindView(R.id.npDateChooseView)
    NpDateChooseView npDateChooseView;
    @BindView(R.id.sleepColumnView)
    NpChartColumnView sleepColumnView;
    @BindView(R.id.npDateTypeSelectView)
    NpDateTypeSelectView npDateTypeSelectView;
    /**
     * Visible in day view when the day has any record, INVISIBLE when it has none, and GONE in
     * week and month views.
     */
    @BindView(R.id.ll_bottom_time)
    View ll_bottom_time;

    @BindView(R.id.tvScore)
    TextView tvScore;


    /**
     * Hidden at the start of every selection and made visible again only by updateDay when the day
     * has night sleep.
     */
    @BindView(R.id.include_ring_sleep_advise)
    View include_ring_sleep_advise;
    @BindView(R.id.tvSleepAdvise)
    TextView tvSleepAdvise;

    /**
     * Hidden by showSleepScore when deep, light, REM and awake add up to zero, so nap-only or
     * empty periods show no score row.
     */
    @BindView(R.id.llNightSleepScore)
    View llNightSleepScore;

    @BindView(R.id.recyclerViewSleepDetail)
    RecyclerView recyclerViewSleepDetail;
    /**
     * Created in initView over dataList and refreshed by showSleepPercentList after that method
     * rebuilds the list in place.
     */
    private SleepDetailAdapter sleepDetailAdapter;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_ring_sleep;
    }

    @BindView(R.id.include_ring_sleep_hr_chart)
    View include_ring_sleep_hr_chart;

    /**
     * Set in initView and passed to every database query, so queries see the user id current when
     * the view was built.
     */
    protected String uid;


    @Override
    protected void initView() {
        // Read before anything else because the date picker set up at the end of this method can
        // lead to queries that need it.
        uid =  UserUtil.getUid();
        // Hides the year option, and the line before it, so only day, week and month can be
        // chosen; onSelectDate has no branch for any other type.
        rootView.findViewById(pack.common.cy.R.id.date_type_month_line).setVisibility(View.GONE);
        rootView.findViewById(pack.common.cy.R.id.date_type_year).setVisibility(View.GONE);
        titleBar.setTitle(pack.common.cy.R.string.sleep);
        titleBar.setTitleColor(getResources().getColor(pack.common.cy.R.color.color3));
        titleBar.setRightImage(R.mipmap.ico_sleep_more);
        titleBar.setRightViewOnClickListener(v->{
            startActivity(SleepKnowledgeListActivity.class);
        });

        recyclerViewSleepDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter keeps a reference to dataList, which field initialisation has already
        // created even though it is declared further down. showSleepPercentList must clear and
        // refill this same list instance instead of replacing it.
        sleepDetailAdapter = new SleepDetailAdapter(getContext(), dataList) {
            @Override
            protected void onItemClick(int position, SleepDetailBean bean) {
                Intent intent = new Intent(getActivity(), SleepScoreInfoActivity.class);
                // Positions run from 0 to 5 as assigned in showSleepPercentList, so the type extra
                // runs from 1 to 6.
                intent.putExtra("type", bean.position+1);
                intent.putExtra("sleepDetailBean", bean);
                startActivity(intent);
            }
        };
        recyclerViewSleepDetail.setAdapter(sleepDetailAdapter);


        npDateTypeSelectView.setDayWeekMonthYearText(getResources().getStringArray(R.array.date_type));
        // Both callbacks are registered before setDateType at the end of this method, so any
        // selection that call reports reaches them.
        npDateChooseView.setNpDataChooseCallback(npDataChooseCallback);
        npDateTypeSelectView.setDateTypeSelectCallback(this);
        sleepColumnView.setNoDataText(getResources().getString(pack.common.cy.R.string.sleepNoData));

        SleepUtils.initPieChart(sleepPieChart);
        SleepUtils.initStatePart(npSleepStateAreaView);

        npSleepStateAreaView.setPartSelectCallback(new NpSleepStateAreaView.PartSelectCallback() {
            // Returns empty text for every entry, so the stage area draws no label of its own; the
            // tapped part is described in the two text views instead.
            @Override
            public String drawText(NpSleepEntry npSleepEntry) {
                return "";
            }

            @Override
            public void onSelect(int i, NpSleepEntry npSleepEntry) {
                CYLog.log("index = " + i);
                CYLog.log("npSleepEntry = " + new Gson().toJson(npSleepEntry));
                // The helper returns two strings: index 0 goes to the date label and index 1 is
                // HTML rendered into the type label.
                String[] tArr = SleepUtils.getSleepFormatData(getContext(), i, npSleepEntry);
                tvDataDate.setText(tArr[0]);
                tvDataType.setText(Html.fromHtml(tArr[1]));
            }
        });
        // Tapping a week or month column fills the same two labels from that column's data,
        // through the column-based getSleepStat overload.
        sleepColumnView.setOnColumnSelectListener(new NpChartColumnView.OnColumnSelectListener() {
            @Override
            public void onSelectColumn(NpChartColumnDataBean npChartColumnDataBean, int index) {
                String[] tArr = SleepUtils.getSleepStat(getContext(), npChartColumnDataBean, index);
                tvDataDate.setText(tArr[0]);
                tvDataType.setText(Html.fromHtml(tArr[1]));
            }
        });

        // Starts on the day view; onResume does the same again if no selection has been stored by
        // then.
        npDateChooseView.setDateType(NpDateType.DAY);
    }

    /**
     * Null until the first selection is applied; onResume and onObserver replay it directly,
     * without the debounce.
     */
    protected NpDateBean lastSelect = null;
    /**
     * The no-argument constructor binds to the Looper of the thread that creates the fragment, and
     * the debounced runnables run there.
     */
    protected Handler handler = new Handler();
    /**
     * Stores the selection, resets the advice view and both labels, shows the stage area for DAY
     * or the column chart for WEEK and MONTH, then hands off to the matching update method. Any
     * other type changes nothing after the reset.
     */
    protected void onSelectDate(NpDateBean npDateBean) {
        NpLog.log("选中:" + new Gson().toJson(npDateBean));

        // Stored before the update runs, so a later resume or refresh event redraws this period
        // even if the update itself ends early.
        lastSelect=npDateBean;

        include_ring_sleep_advise.setVisibility(View.GONE);
        tvDataDate.setText("");
        tvDataType.setText("");
        switch (npDateBean.getDateType()) {
            case DAY:
                npSleepStateAreaView.setVisibility(View.VISIBLE);
                sleepColumnView.setVisibility(View.GONE);
                ll_bottom_time.setVisibility(View.VISIBLE);

                updateDay(npDateBean);
                break;
            case WEEK:
                npSleepStateAreaView.setVisibility(View.GONE);
                sleepColumnView.setVisibility(View.VISIBLE);
                ll_bottom_time.setVisibility(View.GONE);

                updateWeek(npDateBean);
                break;
            case MONTH:
                npSleepStateAreaView.setVisibility(View.GONE);
                sleepColumnView.setVisibility(View.VISIBLE);
                ll_bottom_time.setVisibility(View.GONE);
                updateMonth(npDateBean);
                break;
            default:
                break;
        }

    }

    //防止快速选择时间引起不必要的布局变化和刷新
    private NpDataChooseCallback npDataChooseCallback=new NpDataChooseCallback() {
        @Override
        public void onSelectDate(NpDateBean npDateBean) {
            // Drops every pending runnable on this handler before posting the new one, so a burst
            // of picks leaves only the last. For example, three picks 10 ms apart run onSelectDate
            // once, 40 ms after the third, with the third bean.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Qualified with the fragment because this anonymous callback declares its own
                    // onSelectDate with the same signature; an unqualified call would call itself.
                    RingSleepFragment.this.onSelectDate(npDateBean);
                }
            },40);
        }
    };
    /**
     * Backing list of the detail RecyclerView; only showSleepPercentList changes it, and it must
     * keep this instance because the adapter holds it.
     */
    private List<SleepDetailBean> dataList = new ArrayList<>();

    /**
     * Sums night and nap records for the selected day, fills the labels, the detail list, the
     * stage area, the score and the advice. The night total drives the score and the advice; the
     * nap total only feeds labels and the nap row.
     */
    public void updateDay(NpDateBean npDateBean) {

        npSleepStateAreaView.setVisibility(View.VISIBLE);

        // Dates are keyed as yyyy-MM-dd in Locale.US so the digits do not depend on the device
        // locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String dateStr = simpleDateFormat.format(npDateBean.getStartDate());

        List<SleepDataTable> dayWithNightSleepList = SleepServiceImpl.getInstance().findDataByDayWithNight(uid, dateStr);
        NpLog.log("夜间睡眠数据 = " + new Gson().toJson(dayWithNightSleepList));
        List<SleepDataTable> dayWithNapSleepList = SleepServiceImpl.getInstance().findDataByDayWithNap(uid, dateStr);

        CYLog.logAndSave(" 小睡数据 = " + new Gson().toJson(dayWithNapSleepList));

        // && binds tighter than ||, so the bottom time row is shown when either list has at least
        // one record. Otherwise the pie chart is cleared here, because showSleepPercentList
        // returns early without touching it.
        if (null != dayWithNightSleepList && dayWithNightSleepList.size() >= 1 || null != dayWithNapSleepList && dayWithNapSleepList.size() >= 1) {
            ll_bottom_time.setVisibility(View.VISIBLE);
        } else {
            sleepPieChart.setData(null);
            sleepPieChart.highlightValues(null);
            sleepPieChart.invalidate();
            ll_bottom_time.setVisibility(View.INVISIBLE);
        }

        int daySleepTotal = 0;
        int daySleepTotalDeep = 0;
        int daySleepTotalLight = 0;
        int totalREM=0;
        //第一步 获取夜间数据
        if (dayWithNightSleepList != null && dayWithNightSleepList.size() > 0) {
            for (SleepDataTable sleepDataTable : dayWithNightSleepList) {

                // Each night record adds getTotal() plus getTotalREM() to the displayed total. For
                // example, total 400 and REM 60 give 460. REM is also kept separately in totalREM
                // for the score.
                daySleepTotal += sleepDataTable.getTotal();
                daySleepTotal+=sleepDataTable.getTotalREM();
                daySleepTotalDeep += sleepDataTable.getTotalDeep();
                daySleepTotalLight += sleepDataTable.getTotalLight();
                totalREM+=sleepDataTable.getTotalREM();
            }

            //如果是按日-显示总时间，如果是按周,按月显示平均值
            if (npDateBean.getDateType() != NpDateType.DAY) {
                // Reached through onSelectDate the type is always DAY here, so this division only
                // applies when updateDay is called directly with another type.
                daySleepTotal /= dayWithNightSleepList.size();
            }
        }


        // The night label is cleared when the total is zero, so a day with no night records shows
        // no night line.
        if (daySleepTotal > 0) {
            String type = context.getResources().getString(pack.common.cy.R.string.sleepNightTotal);
            String timeStr=SleepUtils.getTime(daySleepTotal);
            tvDaySleepCount.setText(type + "：" + timeStr);
        } else {
            tvDaySleepCount.setText("");
        }

        int dayPartSleepTotal = 0;
        //第二步 获取零星睡眠
        if (dayWithNapSleepList != null && dayWithNapSleepList.size() > 0) {
            for (SleepDataTable sleepDataTable : dayWithNapSleepList) {
                // Nap time here also adds getTotalREM(), as it does in showSleepPercentList.
                dayPartSleepTotal += sleepDataTable.getTotal();
                dayPartSleepTotal+=sleepDataTable.getTotalREM();
            }

            //如果是按日-显示总时间，如果是按周,按月显示平均值
            if (npDateBean.getDateType() != NpDateType.DAY) {
                // Same averaging rule as for night sleep; with a DAY selection the nap total stays
                // a plain sum.
                dayPartSleepTotal /= dayWithNapSleepList.size();
            }
        }

        if (dayPartSleepTotal > 0) {
            String type = context.getResources().getString(pack.common.cy.R.string.sleepPartTotal);
            String timeStr=SleepUtils.getTime(dayPartSleepTotal);
            tvNapSleepCount.setText(type + "：" + timeStr);
        } else {
            tvNapSleepCount.setText("");
        }


        //第三步 获取睡眠情况
        String[] tArr = SleepUtils.getSleepStat(getContext(), daySleepTotal, dayPartSleepTotal);
        tvDataDate.setText(tArr[0]);
        tvDataType.setText(Html.fromHtml(tArr[1]));


        // The night list is passed as the untyped data argument and the nap list as the part list;
        // showSleepPercentList casts the first back to a list.
        showSleepPercentList(npDateBean.getDateType(), dayWithNightSleepList, dayWithNapSleepList);


        // Draws both night and nap records into the stage area for the day.
        SleepUtils.showSleepDayPart(npSleepStateAreaView,dayWithNightSleepList,dayWithNapSleepList);//显示睡眠情况的柱状图


        // Awake time and awake count are passed as 0 in day view, so here the score and the row's
        // visibility come from deep, light and REM only. With no night sleep everything is 0 and
        // the row is hidden.
        if (daySleepTotal > 0) {
            showSleepScore(daySleepTotalDeep, daySleepTotalLight,totalREM, 0, 0);//显示睡眠分数
        } else {
            showSleepScore(0, 0,0,  0, 0);
        }

        // Advice is tied to night sleep only; a nap-only day leaves the advice view hidden.
        if (daySleepTotal>0){
            include_ring_sleep_advise.setVisibility(View.VISIBLE);
            tvSleepAdvise.setText(SleepUtils.adviseSleep(getContext(),daySleepTotalDeep,daySleepTotalLight,totalREM,0,0));
        }else{
            include_ring_sleep_advise.setVisibility(View.GONE);
            tvSleepAdvise.setText("");
        }

    }

    /**
     * Builds a seven-column chart for the week starting at the picker's start date, one column per
     * day. It also averages the night stage values over the days that have night records and
     * passes those averages to the score.
     */
    public void updateWeek(NpDateBean npDateBean) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        //分别获取选择的时间段
        String startDate = simpleDateFormat.format(npDateBean.getStartDate());
        String endDate = simpleDateFormat.format(npDateBean.getEndDate());

        // A new chart bean is built on every call, so nothing from a previous selection carries
        // over.
        NpChartColumnBean npChartColumnBean = SleepUtils.createChartColumnBean(getContext());
        npChartColumnBean.setRefreshValueCount(0);
        // Collects each day's column total, only for days with records, to set the y-axis maximum
        // below.
        List<Integer>integerList = new ArrayList<>();//用于计算最大值
        npChartColumnBean.setColumnWidth(dp2px(18));
        sleepColumnView.setClickRangeWidth(dp2px(18));

        //下部文字设置
        List<String> npLabelNewList = new ArrayList<>();
        // Assumes R.array.week_arr has at least seven entries; the labels are taken in array order
        // to match the seven columns from the start date.
        for (int i = 0; i < 7; i++) {
            npLabelNewList.add(getResources().getStringArray(R.array.week_arr)[i]);
        }


        //接下来，读取到本地数据库的数据
        int effectiveDay = 0;//记录有效计算的天数
        List<SleepDataTable> weekWithNightSleepList = SleepServiceImpl.getInstance().findDataByRangeWithNight(uid, startDate, endDate);
        NpLog.log("夜间睡眠数据 = " + new Gson().toJson(weekWithNightSleepList));
        List<SleepDataTable> weekWithNapSleepList = SleepServiceImpl.getInstance().findDataByRangeWithNap(uid, startDate, endDate);
        NpLog.log("小睡睡眠数据 = " + new Gson().toJson(weekWithNapSleepList));
        int weekWithNightDeep = 0;//本周的深睡
        int weekWithNightLight = 0;//本周的浅睡
        int weekWithNightAwake = 0;//本周的醒
        int weekWithNightREM = 0;//本周的眼动
        int awakeCount = 0;//醒的次数

        // Both lists are iterated below, so this branch relies on neither query returning null.
        if ((weekWithNightSleepList != null && weekWithNightSleepList.size() > 0) || (weekWithNapSleepList != null && weekWithNapSleepList.size() > 0)) {

            //重新整理睡眠数据，按日期重新归纳好
            Map<String, List<SleepDataTable>> weekWithNightMap = new HashMap<>();
            for (SleepDataTable sleepDataTable : weekWithNightSleepList) {
                List<SleepDataTable> dataList;

                if (weekWithNightMap.containsKey(sleepDataTable.getDateStr())) {
                    dataList = weekWithNightMap.get(sleepDataTable.getDateStr());
                } else {
                    dataList = new ArrayList<>();
                    weekWithNightMap.put(sleepDataTable.getDateStr(), dataList);
                }
                dataList.add(sleepDataTable);

            }

            Map<String, List<SleepDataTable>> weekWithNapMap = new HashMap<>();
            for (SleepDataTable sleepDataTable : weekWithNapSleepList) {

                List<SleepDataTable> dataList;

                if (weekWithNapMap.containsKey(sleepDataTable.getDateStr())) {
                    dataList = weekWithNapMap.get(sleepDataTable.getDateStr());
                } else {
                    dataList = new ArrayList<>();
                    weekWithNapMap.put(sleepDataTable.getDateStr(), dataList);
                }
                dataList.add(sleepDataTable);
            }


            List<Integer> colors = SleepUtils.createColumnColorList();

            List<NpChartColumnDataBean> npChartColumnDataBeanList = new ArrayList<>();


            for (int i = 0; i < 7; i++) {
                NpChartColumnDataBean npChartColumnDataBean = new NpChartColumnDataBean();
                npChartColumnDataBean.setColorList(colors);

                List<NpColumnEntry> npChartColumnViewEntryList = new ArrayList<>();


                // Column i is the start date plus i days, so column 0 is the start date itself.
                Date date = DateTimeUtils.getTheDayAfterDate(npDateBean.getStartDate(), i);
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                String currentDateStr = simpleDateFormat1.format(date);


                int daySleepTotal = 0;
                int daySleepTotalDeep = 0;
                int daySleepTotalLight = 0;
                int dayWithNightAwake = 0;
                int dayWithNightREM = 0;
                int dayWithNightCount = 0;


                if (weekWithNightMap.containsKey(currentDateStr) || weekWithNapMap.containsKey(currentDateStr)) {

                    List<SleepDataTable> daySleepList = null;

                    // The nap list is taken first and the night list, if present, replaces it. A
                    // day with night records therefore counts only those, and a nap-only day
                    // counts its naps. For example, night total 400 with REM 60 plus a 30-minute
                    // nap gives a column of 460, while a day with just that nap gives 30.
                    if (weekWithNapMap.containsKey(currentDateStr)) {
                        daySleepList = weekWithNapMap.get(currentDateStr);
                    }

                    //当天有夜间数据时只统计夜间数据
                    if (weekWithNightMap.containsKey(currentDateStr)) {
                        daySleepList = weekWithNightMap.get(currentDateStr);
                        effectiveDay++;
                    }


                    //统计当天的睡眠数据
                    if (daySleepList != null && daySleepList.size() > 0) {
                        for (SleepDataTable sleepDataTable : daySleepList) {
                            // As in updateDay, the column total is getTotal() plus getTotalREM()
                            // for each record in the chosen list.
                            daySleepTotal += sleepDataTable.getTotal();
                            daySleepTotal+=sleepDataTable.getTotalREM();
                            daySleepTotalDeep += sleepDataTable.getTotalDeep();
                            daySleepTotalLight += sleepDataTable.getTotalLight();
                            dayWithNightAwake += sleepDataTable.getTotalAwake();
                            dayWithNightREM += sleepDataTable.getTotalREM();
                            dayWithNightCount += sleepDataTable.getAwakeCount();
                        }
                    }


                    //累计夜间总数值==最终需要计算平均值
                    if (weekWithNightMap.containsKey(currentDateStr)) {
                        weekWithNightDeep += daySleepTotalDeep;
                        weekWithNightLight += daySleepTotalLight;
                        weekWithNightAwake += dayWithNightAwake;
                        weekWithNightREM += dayWithNightREM;
                        awakeCount += dayWithNightCount;
                    }


                    //设置每天的总数果
                    npChartColumnDataBean.setTotalValue((float) daySleepTotal);
                    integerList.add(daySleepTotal);
                }


                //深睡，浅睡,REM
                npChartColumnViewEntryList.add(new NpColumnEntry( daySleepTotalDeep, currentDateStr));
                npChartColumnViewEntryList.add(new NpColumnEntry( daySleepTotalLight, currentDateStr));
                npChartColumnViewEntryList.add(new NpColumnEntry( dayWithNightREM, currentDateStr));
                npChartColumnViewEntryList.add(new NpColumnEntry( dayWithNightAwake, currentDateStr));

                npChartColumnDataBean.setNpColumnEntryList(npChartColumnViewEntryList);
                npChartColumnDataBeanList.add(npChartColumnDataBean);
            }


            // Column data is attached only when at least one record exists; otherwise the bean
            // keeps only the labels and axis settings set outside this branch.
            npChartColumnBean.setNpChartColumnDataBeans(npChartColumnDataBeanList);


        }


        //找到最大值
        if (integerList.size() > 0) {
            // The axis top is 1.2 times the largest daily total, leaving headroom above the
            // tallest column; for example, a largest total of 500 gives 600. Without any data the
            // default from createChartColumnBean stays.
            npChartColumnBean.setMaxY(Collections.max(integerList) * 1.2f);
        }
        npChartColumnBean.setNpLabelList(npLabelNewList);

        sleepColumnView.setChartColumnBean(npChartColumnBean);

        sleepColumnView.invalidate();


        // Receives all week records; showSleepPercentList averages them over distinct dates
        // itself, separately from effectiveDay.
        showSleepPercentList(npDateBean.getDateType(), weekWithNightSleepList, weekWithNapSleepList);


        //展示睡眠分数
        CYLog.log("dataCount = " + effectiveDay);
        // Raised to 1 so the divisions below cannot divide by zero; with no night days all sums
        // are 0 and the results stay 0.
        if (effectiveDay < 1) {
            effectiveDay = 1;
        }
        // Integer division truncates each average; for example, 250 minutes of deep sleep over 3
        // night days gives 83.
        showSleepScore(weekWithNightDeep / effectiveDay, weekWithNightLight / effectiveDay,weekWithNightREM/effectiveDay, weekWithNightAwake / effectiveDay, awakeCount / effectiveDay);

    }

    /**
     * Same flow as updateWeek, with one column per day of the month and narrower columns; both
     * copies must be changed together. Variable names still say week but hold month values.
     */
    public void  updateMonth(NpDateBean npDateBean) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        //分别获取选择的时间段
        String startDate = simpleDateFormat.format(npDateBean.getStartDate());
        String endDate = simpleDateFormat.format(npDateBean.getEndDate());



        List<Integer>integerList = new ArrayList<>();//用于计算最大值

        // The number of columns is the length of the month containing the start date, for example
        // 30 for a 30-day month.
        int dayCount = DateUtils.getDaysOfMonth(npDateBean.getStartDate());


        //下部文字设置
        List<String> npLabelOldList = new ArrayList<>();
        for (int i = 1; i <= dayCount; i++) {
            // Labels come from SleepUtils.geMonthtLabel for each day number, given the month
            // length.
            npLabelOldList.add(SleepUtils.geMonthtLabel(i, dayCount));
        }

        NpChartColumnBean npChartColumnBean = SleepUtils.createChartColumnBean(getContext());
        npChartColumnBean.setRefreshValueCount(0);
        // Columns are 6 dp wide, but taps are matched within a 4 dp range, narrower than the
        // column.
        npChartColumnBean.setColumnWidth(dp2px(6));
        sleepColumnView.setClickRangeWidth(dp2px(4));


        //接下来，读取到本地数据库的数据
        int effectiveDay = 0;//记录有效计算的天数
        List<SleepDataTable> weekWithNightSleepList = SleepServiceImpl.getInstance().findDataByRangeWithNight(uid,startDate,endDate);
        NpLog.log("夜间睡眠数据 = " + new Gson().toJson(weekWithNightSleepList));
        List<SleepDataTable> weekWithNapSleepList = SleepServiceImpl.getInstance().findDataByRangeWithNap(uid,startDate,endDate);
        NpLog.log("小睡睡眠数据 = " + new Gson().toJson(weekWithNapSleepList));
        int weekWithNightDeep = 0;//本月的深睡
        int weekWithNightLight = 0;//本月的浅睡
        int weekWithNightAwake = 0;//本月的醒
        int weekWithNightREM = 0;//本月的眼动
        int awakeCount = 0;//醒的次数

        if ((weekWithNightSleepList != null && weekWithNightSleepList.size() > 0) || (weekWithNapSleepList != null && weekWithNapSleepList.size() > 0)) {

            //重新整理睡眠数据，按日期重新归纳好
            Map<String, List<SleepDataTable>> weekWithNightMap = new HashMap<>();
            for (SleepDataTable sleepDataTable : weekWithNightSleepList) {
                List<SleepDataTable> dataList;

                if (weekWithNightMap.containsKey(sleepDataTable.getDateStr())) {
                    dataList = weekWithNightMap.get(sleepDataTable.getDateStr());
                } else {
                    dataList = new ArrayList<>();
                    weekWithNightMap.put(sleepDataTable.getDateStr(), dataList);
                }
                dataList.add(sleepDataTable);

            }

            Map<String, List<SleepDataTable>> weekWithNapMap = new HashMap<>();
            for (SleepDataTable sleepDataTable : weekWithNapSleepList) {

                List<SleepDataTable> dataList;

                if (weekWithNapMap.containsKey(sleepDataTable.getDateStr())) {
                    dataList = weekWithNapMap.get(sleepDataTable.getDateStr());
                } else {
                    dataList = new ArrayList<>();
                    weekWithNapMap.put(sleepDataTable.getDateStr(), dataList);
                }
                dataList.add(sleepDataTable);
            }


            // 已睡眠时间设置，从1号到本月号数


            List<Integer> colors = SleepUtils.createColumnColorList();
            List<NpChartColumnDataBean> npChartColumnDataBeanList = new ArrayList<>();


            // Day numbers run from 1, so the offset from the start date is i - 1 and the first
            // column is the start date.
            for (int i = 1; i <= dayCount; i++) {
                NpChartColumnDataBean npChartColumnDataBean = new NpChartColumnDataBean();
                npChartColumnDataBean.setColorList(colors);
                List<NpColumnEntry> npChartColumnViewEntryList = new ArrayList<>();


                Date date = DateTimeUtils.getTheDayAfterDate(npDateBean.getStartDate(), i - 1);
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                String currentDateStr = simpleDateFormat1.format(date);


                int daySleepTotal = 0;
                int daySleepTotalDeep = 0;
                int daySleepTotalLight = 0;
                int dayWithNightAwake = 0;
                int dayWithNightREM = 0;
                int dayWithNightCount = 0;


                if (weekWithNightMap.containsKey(currentDateStr) || weekWithNapMap.containsKey(currentDateStr)) {

                    List<SleepDataTable> daySleepList = null;

                    // Night records replace nap records for the same day, exactly as in
                    // updateWeek.
                    if (weekWithNapMap.containsKey(currentDateStr)) {
                        daySleepList = weekWithNapMap.get(currentDateStr);
                    }

                    //当天有夜间数据时只统计夜间数据
                    if (weekWithNightMap.containsKey(currentDateStr)) {
                        daySleepList = weekWithNightMap.get(currentDateStr);
                        effectiveDay++;
                    }


                    //统计当天的睡眠数据
                    if (daySleepList != null && daySleepList.size() > 0) {
                        for (SleepDataTable sleepDataTable : daySleepList) {
                            daySleepTotal += sleepDataTable.getTotal();
                            daySleepTotal+=sleepDataTable.getTotalREM();
                            daySleepTotalDeep += sleepDataTable.getTotalDeep();
                            daySleepTotalLight += sleepDataTable.getTotalLight();
                            dayWithNightAwake += sleepDataTable.getTotalAwake();
                            dayWithNightREM += sleepDataTable.getTotalREM();
                            dayWithNightCount += sleepDataTable.getAwakeCount();
                        }
                    }


                    //累计夜间总数值==最终需要计算平均值
                    if (weekWithNightMap.containsKey(currentDateStr)) {
                        weekWithNightDeep += daySleepTotalDeep;
                        weekWithNightLight += daySleepTotalLight;
                        weekWithNightAwake += dayWithNightAwake;
                        weekWithNightREM += dayWithNightREM;
                        awakeCount += dayWithNightCount;
                    }


                    //设置每天的总数果
                    npChartColumnDataBean.setTotalValue((float) daySleepTotal);
                    integerList.add(daySleepTotal);
                }


                //深睡，浅睡,REM
                npChartColumnViewEntryList.add(new NpColumnEntry( daySleepTotalDeep, currentDateStr));
                npChartColumnViewEntryList.add(new NpColumnEntry( daySleepTotalLight, currentDateStr));
                npChartColumnViewEntryList.add(new NpColumnEntry( dayWithNightREM, currentDateStr));
                npChartColumnViewEntryList.add(new NpColumnEntry( dayWithNightAwake, currentDateStr));


                npChartColumnDataBean.setNpColumnEntryList(npChartColumnViewEntryList);
                npChartColumnDataBeanList.add(npChartColumnDataBean);
            }


            npChartColumnBean.setNpChartColumnDataBeans(npChartColumnDataBeanList);


        }


        //找到最大值
        if (integerList.size() > 0) {
            // Same 1.2 times headroom rule as the week chart.
            npChartColumnBean.setMaxY(Collections.max(integerList) * 1.2f);
        }
        npChartColumnBean.setNpLabelList(npLabelOldList);

        sleepColumnView.setChartColumnBean(npChartColumnBean);

        sleepColumnView.invalidate();


        showSleepPercentList(npDateBean.getDateType(), weekWithNightSleepList, weekWithNapSleepList);


        //展示睡眠分数
        CYLog.log("dataCount = " + effectiveDay);
        // Same guard and truncating averages as in updateWeek, over days with night records in the
        // month.
        if (effectiveDay < 1) {
            effectiveDay = 1;
        }
        showSleepScore(weekWithNightDeep / effectiveDay, weekWithNightLight / effectiveDay,weekWithNightREM/effectiveDay, weekWithNightAwake / effectiveDay, awakeCount / effectiveDay);

    }


    @Override
    public void onSelect(NpDateType npDateType) {
        npDateChooseView.setDateType(npDateType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays the stored selection directly, without the 40 ms debounce, so data written while
        // the fragment was paused is shown on return.
        if (null!=lastSelect){
            onSelectDate(lastSelect);
        }else{
            npDateChooseView.setDateType(NpDateType.DAY);
        }
    }

    /**
     * The score is computed from deep, light and REM time and the awake count; awake time only
     * decides whether the score row is shown. tvScore is set even when the row is hidden.
     */
    public void showSleepScore(final int deep, final int low,final int rem, final int awake, final int awakeCount) {
        int totalScore = SleepUtils.calSleepScore(deep,low,rem, awakeCount);
        tvScore.setText(totalScore + "");
        if (deep + low+rem + awake == 0) {
            llNightSleepScore.setVisibility(View.GONE);
        } else {
            llNightSleepScore.setVisibility(View.VISIBLE);
        }
    }


    //展示每个时间段归类
    private void showSleepPercentList(NpDateType npDateType,Object data,List<SleepDataTable> npSleepPartDataList ) {
        // Cleared first so that even the early return below leaves the adapter with an empty list.
        dataList.clear();

        int deep = 0;
        int low = 0;
        int awake = 0;
        int REM=0;
        int awakeCount = 0;

        if (data!=null){

            if (npDateType==NpDateType.DAY){
                // Unchecked cast: every caller passes a List of SleepDataTable, and anything else
                // would fail here with a ClassCastException.
                List<SleepDataTable> npSleepDataList= (List<SleepDataTable>) data;

                CYLog.log("Night 天统计睡眠 = " + new Gson().toJson(npSleepDataList));
                if (null != npSleepDataList && npSleepDataList.size() > 0) {
                    for (SleepDataTable sleepData : npSleepDataList) {
                        deep += sleepData.getTotalDeep();
                        low += sleepData.getTotalLight();
                        awake += sleepData.getTotalAwake();
                        REM+=sleepData.getTotalREM();
                        awakeCount += sleepData.getAwakeCount();
                    }
                    CYLog.log("天统计睡眠 = " + new Gson().toJson(new Object[]{deep, low, awake, REM, awakeCount}));
                }
            }else{

                List<SleepDataTable> npSleepDataList= (List<SleepDataTable>) data;

                if (null != npSleepDataList && npSleepDataList.size() > 0) {
                    //第一步是获取天数
                    Set<String> dataCount=new HashSet<>();
                    for (SleepDataTable sleepData : npSleepDataList) {
                        deep += sleepData.getTotalDeep();
                        low += sleepData.getTotalLight();
                        awake += sleepData.getTotalAwake();
                        REM+=sleepData.getTotalREM();
                        awakeCount += sleepData.getAwakeCount();

                        dataCount.add(sleepData.getDateStr());
                    }

                    int sameDayCount=dataCount.size();
                    if (sameDayCount<1){
                        sameDayCount=1;
                    }

                    deep/=sameDayCount;
                    low/=sameDayCount;
                    awake/=sameDayCount;
                    REM/=sameDayCount;
                    awakeCount/=sameDayCount;
                }
            }
        }



        // Sum of getTotal() plus getTotalREM() over the nap records. In week and month views it is averaged over
        // distinct nap dates.
        int napTime=0;
        // Gathers one start-to-end time line per nap; only the day view attaches it to the nap
        // row.
        StringBuilder sleepPartListBuilder=new StringBuilder();
        if (npSleepPartDataList != null && npSleepPartDataList.size() > 0) {
            CYLog.log("零星睡眠 = " + new Gson().toJson(npSleepPartDataList));

            Set<String> dataCount=new HashSet<>();
            for (SleepDataTable sleepData : npSleepPartDataList) {
                // Nap time is getTotal() plus getTotalREM() for each record, the same rule
                // updateDay uses for its nap label.
                napTime += sleepData.getTotal();
                napTime += sleepData.getTotalREM();
                sleepPartListBuilder.append(SleepUtils.formatHourMinute(sleepData.getStartSleepHour(), sleepData.getStartSleepMinute())).append(" ~ ")
                        .append(SleepUtils.formatHourMinute(sleepData.getEndSleepHour(), sleepData.getEndSleepMinute())).append("\n");

                dataCount.add(sleepData.getDateStr());
            }


            int sameDayCount=dataCount.size();
            if (sameDayCount<1){
                sameDayCount=1;
            }

            //天只显示一个数值
            if (npDateType!=NpDateType.DAY) {
                napTime /= sameDayCount;
            }


        }






        // With nothing to show, the detail block is swapped for the no-data view and the adapter
        // is told about the now empty list. The pie chart is left as it was.
        if (deep==0&&low==0&&awake==0&&REM==0&&napTime==0){
            include_ring_sleep_part_detail.setVisibility(View.GONE);
            include_ring_sleep_no_data_reason.setVisibility(View.VISIBLE);
            tvScore.setText("");
            sleepDetailAdapter.notifyDataSetChanged();
            return;
        }

        include_ring_sleep_part_detail.setVisibility(View.VISIBLE);
        include_ring_sleep_no_data_reason.setVisibility(View.GONE);

        String timeStr;
        String deepStr;
        String lowStr;
        String REMStr;
        String countStr;
        String timeStrNap;


        // The last argument is true for week and month views, letting the pie chart distinguish
        // averaged values from a single day.
        SleepUtils.updatePieChart(sleepPieChart, deep, low,REM, awake, npDateType!=NpDateType.DAY);

        // totalSleep excludes awake time and is the base for the stage shares; totalSleepWithAwake
        // adds awake time and is the total shown.
        int totalSleep = deep + low +REM;
        int totalSleepWithAwake=totalSleep+awake;
        int sleepDeepPercent = SleepUtils.getPercentIntWithRound(deep, totalSleepWithAwake);
        int sleepLowPercent = SleepUtils.getPercentIntWithRound(low, totalSleepWithAwake);
        int sleepAwakePercent = SleepUtils.getPercentIntWithRound(awake, totalSleepWithAwake);
        // Deep and light shares are rounded percentages of sleep time without awake time; REM gets
        // the remainder computed just below.
        int sleepDeepTotalPercent = SleepUtils.getPercentIntWithRound(deep, totalSleep);
        int sleepLowTotalPercent = SleepUtils.getPercentIntWithRound(low, totalSleep);

        // When any stage time exists, REM takes the remainder so that the three shares sum to 100
        // despite rounding. For example, 1/1/1 gives 33, 33 and 34.
        int sleepREMTotalPercent=totalSleep==0?0:100-sleepDeepTotalPercent-sleepLowTotalPercent;

        timeStr = SleepUtils.getTime(totalSleepWithAwake);
        deepStr = SleepUtils.formatPercentInt(sleepDeepTotalPercent);
        lowStr = SleepUtils.formatPercentInt(sleepLowTotalPercent);
        REMStr=SleepUtils.formatPercentInt(sleepREMTotalPercent);
        // The awake count is shown as a number followed by the localised times suffix.
        countStr = awakeCount + getResources().getString(pack.common.cy.R.string.times);
        timeStrNap = SleepUtils.getTime(napTime);


        tvAwakeData.setText(SleepUtils.getTime(awake));
        tvREMData.setText(SleepUtils.getTime(REM));
        tvLightData.setText(SleepUtils.getTime(low));
        tvDeepData.setText(SleepUtils.getTime(deep));


        // Row positions 0 to 5 are fixed: total, deep, light, REM, awake count, nap. The click
        // handler turns each position into the type extra.
        if (npDateType==NpDateType.DAY){


            if (totalSleepWithAwake!=0){
                // The expected range is 7*60 to 9*60, that is 420 to 540 in the units of the
                // totals. The check uses totalSleep without awake, while timeStr shows the total
                // including awake.
                dataList.add(SleepUtils.setResult(new SleepDetailBean(0, pack.common.cy.R.string.sleep_score_1, timeStr, pack.common.cy.R.string.range_total_sleep), 7 * 60, 9 * 60,totalSleep ));


                // Each stage row passes its rounded share with a lower and upper bound: deep 15 to
                // 25, light 45 to 60, REM 10 to 30, and awake count 0 to 2.
                dataList.add(SleepUtils.setResult(new SleepDetailBean(1, pack.common.cy.R.string.sleep_score_2, deepStr, pack.common.cy.R.string.range_sleep_deep), 15, 25, sleepDeepTotalPercent));
                dataList.add(SleepUtils.setResult(new SleepDetailBean(2, pack.common.cy.R.string.sleep_score_3, lowStr, pack.common.cy.R.string.range_sleep_light), 45, 60, sleepLowTotalPercent));
                dataList.add(SleepUtils.setResult(new SleepDetailBean(3, pack.common.cy.R.string.sleep_score_4, REMStr, pack.common.cy.R.string.range_sleep_REM), 10, 30, sleepREMTotalPercent));

                dataList.add(SleepUtils.setResult(new SleepDetailBean(4, pack.common.cy.R.string.sleep_score_5, countStr, pack.common.cy.R.string.range_sleep_awakeCount), 0, 2, awakeCount));
            }
            // With under one unit of nap time the row shows the none string through the overload
            // without numeric bounds; otherwise the nap time is checked against 15 to 45.
            if (napTime<1){
                dataList.add(SleepUtils.setResult(new SleepDetailBean(5, pack.common.cy.R.string.sleep_score_6, getString(pack.common.cy.R.string.none), pack.common.cy.R.string.range_15_45_m), getString(pack.common.cy.R.string.none)));
            }else{
                dataList.add(SleepUtils.setResult(new SleepDetailBean(5, pack.common.cy.R.string.sleep_score_6, timeStrNap, pack.common.cy.R.string.range_15_45_m), 15, 45, napTime).setNapPartListString(sleepPartListBuilder.toString()));
            }
        }else{


            // Same rows as the day view, but with the averaged label strings and without the list
            // of nap times.
            if (totalSleepWithAwake!=0){
                dataList.add(SleepUtils.setResult(new SleepDetailBean(0, pack.common.cy.R.string.sleep_score_1_avg, timeStr, pack.common.cy.R.string.range_total_sleep), 7 * 60, 9 * 60,totalSleep ));


                dataList.add(SleepUtils.setResult(new SleepDetailBean(1, pack.common.cy.R.string.sleep_score_2_avg, deepStr, pack.common.cy.R.string.range_sleep_deep), 15, 25, sleepDeepTotalPercent));
                dataList.add(SleepUtils.setResult(new SleepDetailBean(2, pack.common.cy.R.string.sleep_score_3_avg, lowStr, pack.common.cy.R.string.range_sleep_light), 45, 60, sleepLowTotalPercent));
                dataList.add(SleepUtils.setResult(new SleepDetailBean(3, pack.common.cy.R.string.sleep_score_4_avg, REMStr, pack.common.cy.R.string.range_sleep_REM), 10, 30, sleepREMTotalPercent));

                dataList.add(SleepUtils.setResult(new SleepDetailBean(4, pack.common.cy.R.string.sleep_score_5_avg, countStr, pack.common.cy.R.string.range_sleep_awakeCount), 0, 2, awakeCount));
            }
            if (napTime<1){
                dataList.add(SleepUtils.setResult(new SleepDetailBean(5, pack.common.cy.R.string.sleep_score_6_avg, getString(pack.common.cy.R.string.none), pack.common.cy.R.string.range_15_45_m), getString(pack.common.cy.R.string.none)));
            }else{
                dataList.add(SleepUtils.setResult(new SleepDetailBean(5, pack.common.cy.R.string.sleep_score_6_avg, timeStrNap, pack.common.cy.R.string.range_15_45_m), 15, 45, napTime));
            }


        }


        // One full refresh after all rows are added, because dataList was rebuilt from scratch.
        sleepDetailAdapter.notifyDataSetChanged();
    }



    @Override
    public void onObserver(ObjType type, Object obj) {
        super.onObserver(type, obj);
        if (getActivity()==null||getActivity().isFinishing()||getActivity().isDestroyed()){
            return;
        }
        // Posts the redraw to the main thread, whichever thread delivers the event, since it
        // touches views.
        getActivity().runOnUiThread(()->{

            if (type== ObjType.REFRESH_SLEEP) {
                if (null!=lastSelect){
                    // Like onResume, replays the stored selection directly without the debounce,
                    // or starts on the day view if none is stored.
                    onSelectDate(lastSelect);
                }else{
                    npDateChooseView.setDateType(NpDateType.DAY);
                }
            }

        });
    }
}
