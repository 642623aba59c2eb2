/*
 * Shows a user's step history as a column chart for a chosen day, week or month, with three
 * summary figures for the same range. Picking a range runs onSelectDate, which clears the
 * tapped-date text, sets the summary captions, rebuilds the chart from locally stored step records
 * and then fills the summary values from an aggregate query over the range's start and end dates.
 * Opening the screen asks the device for part sport data when commands can be sent. A
 * REFRESH_STEP_PART notification replays lastSelect, so newly stored records appear without the
 * user picking the range again.
 */
package com.app.cy.common.main.health.activity.step;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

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

import npwidget.nopointer.chart.npChartColumnView.NpChartColumnBean;
import npwidget.nopointer.chart.npChartColumnView.NpChartColumnDataBean;
import npwidget.nopointer.chart.npChartColumnView.NpChartColumnView;
import npwidget.nopointer.chart.npChartColumnView.NpColumnEntry;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDateBean;

import pack.common.cy.observer.ObjType;

import sdk.cy.part_data.data.wristband.dayOrNo.WristbandDayOrNo;
import sdk.cy.part_data.data.wristband.step.WristbandStepPartData;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

public class StepHistory extends BaseHistoryActivity {
    /**
     * Chart redrawn by updateDay, updateWeek and updateMonth, each of which hands it a freshly
     * built bean rather than editing the old one.
     */
    @BindView(R.id.stepColumnView)
    NpChartColumnView stepColumnView;
    /**
     * Holds the tag of the tapped column and is emptied at the start of every onSelectDate.
     */
    @BindView(R.id.tv_select_date)
    TextView tv_select_date;
    /**
     * Captions in the order calorie, step, distance; textType chooses total or average wording and
     * the mile wording for distance.
     */
    @BindViews({R.id.tv_step_text_1,
            R.id.tv_step_text_2,
            R.id.tv_step_text_3})
    TextView[] tv_step_text;
    /**
     * Value cells in the same order as tv_step_text; only updateCount writes them.
     */
    @BindViews({R.id.tv_step_value_1,
            R.id.tv_step_value_2,
            R.id.tv_step_value_3})
    TextView[] tv_step_value;
    @Override
    protected int loadLayout() {
        return R.layout.activity_history_step;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setTitle(pack.common.cy.R.string.step_count);
        stepColumnView.setNoDataText(getResources().getString(pack.common.cy.R.string.not_data));
        // Reads the first entry's tag as a String; each update method gives every column exactly
        // one entry, so index 0 always exists for a column it built.
        stepColumnView.setOnColumnSelectListener(new NpChartColumnView.OnColumnSelectListener() {
            @Override
            public void onSelectColumn(NpChartColumnDataBean npChartColumnDataBean, int i) {
                // The TextView is only touched from the UI thread.
                StepHistory.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String date = (String) npChartColumnDataBean.getNpColumnEntryList().get(0).getTag();
                        NpLog.log("选中的日期 = "+date);
                        tv_select_date.setText(date);
                    }
                });
            }
        });
        //查看当天的历史数据
        if (isCanSendCommand()){
            WristbandCommandManager.getPartSportData(new WristbandDayOrNo(0));
        }
    }

    @Override
    public void onObserver(final ObjType type, final Object o) {
        super.onObserver(type, o);
        // Other notification types go only to the base class; onSelectDate touches views, so it is
        // run on the UI thread.
        if (type == ObjType.REFRESH_STEP_PART) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //重新用相同条件查询
                    if (lastSelect != null) {
                        // A null lastSelect means no range has been chosen yet, so there is
                        // nothing to redraw.
                        onSelectDate(lastSelect);
                    }
                }
            });
        }
    }

    @Override
    protected void onSelectDate(NpDateBean npDateBean) {
        super.onSelectDate(npDateBean);
        NpLog.log("选中:"+new Gson().toJson(npDateBean));
        // Cleared so a column date from the previous range is not shown next to the new chart.
        tv_select_date.setText("");
        //类型切换显示
        textType(false);
        // There is no default branch: another date type leaves the chart as it was, but
        // updateCount below still runs.
        switch (npDateBean.getDateType()){
            case DAY:
                //类型切换显示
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
        updateCount(npDateBean);
    }
    //更新统计数据
    private void updateCount(NpDateBean npDateBean){

        // Locale.US keeps the digits ASCII whatever the device language is.
        String start = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getStartDate());
        String end = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getEndDate());
        StepTotalBean bean = StepServiceImpl.getInstance().stepAvgBean(uid,start,end);
        // With no aggregate row, all three cells read "0".
        if(bean==null){
            tv_step_value[0].setText("0");
            tv_step_value[1].setText("0");
            tv_step_value[2].setText("0");
        }else{
            // Calorie and distance are divided by 1000 and shown with two decimals, e.g. 123456
            // becomes "123.46".
            tv_step_value[0].setText(String.format(Locale.US,"%.2f", Float.valueOf(bean.getTotalCalorie()) / 1000));
            tv_step_value[1].setText(bean.getTotalStep()+"");
            tv_step_value[2].setText(String.format(Locale.US,"%.2f", Float.valueOf(bean.getTotalDistance()) / 1000));
            // For non-isDlhCN units the km text set just above is overwritten by km2Mile of the
            // same distance divided by 1000f.
            if (!UnitChangeHelper.isDlhCN()){
                tv_step_value[2].setText(UnitChangeHelper.km2Mile(bean.getTotalDistance() / 1000f));
            }
        }
    }
    //更新日数据
    private void updateDay(NpDateBean npDateBean) {
        // Only the start date matters here; the chart covers that single day.
        String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getStartDate());

        NpChartColumnBean npChartColumnBean = createChartColumnBean();
        npChartColumnBean.setShowSelectValue(true);
        npChartColumnBean.setTopRound(true);
        npChartColumnBean.setSelectValueTextColor(0xff3ab8fd);
        npChartColumnBean.setSelectColumnColorList(createColumnColorList(0xff3ab8fd));

        List<String> labels = new ArrayList<>();
        //查询本地数据库
        StepPartDataTable bean = StepPartServiceImpl.getInstance().findStepData(UserUtil.getUid(),dateStr);
        NpLog.log("查询得到的计步详情 = " + new Gson().toJson(bean));

        //按小时汇总步数
        Map<String, Integer> sportSum = new HashMap<>();
        // Builds 24 hour buckets keyed "0" to "23" with no zero padding. Labels appear only at i =
        // 0, 6, 12 and 18 (e.g. 6 gives "06:00"), plus "23:59" at 23; all other slots stay blank.
        for (int i = 0; i < 24; i++) {
            sportSum.put(i + "", 0);
            if (i % 6 == 0) {
                labels.add(String.format(Locale.US,"%02d:00", i));
            } else if (i == 23) {
                labels.add("23:59");
            } else {
                labels.add("");
            }
        }
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getJson())) {
                List<WristbandStepPartData> list = JSON.parseArray(bean.getJson(), WristbandStepPartData.class);
                float maxy = 0f;//y轴最大值
                if (list != null && list.size() > 0) {
                    for (WristbandStepPartData sportData : list) {
                        // Characters 11–12 of the record date are taken as the hour;
                        // Integer.valueOf drops the leading zero, so "08" becomes key "8" and
                        // matches a bucket. A date shorter than 13 characters throws here.
                        String hour = "" + Integer.valueOf(sportData.getDate().substring(11, 13));
                        int step = sportData.getStep();
                        if (step > maxy) {
                            maxy = step;
                        }
                        int value = 0;
                        // An hour outside 0–23 creates a new key that the chart loop never reads,
                        // so those steps are not drawn.
                        if (sportSum.containsKey(hour)) {
                            value = sportSum.get(hour);
                        }
                        sportSum.put(hour, value + step);

                    }
                }
            }
        }

        //用于计算最大值最小值
        HashSet<Float> maxYSet = new HashSet<>();
        // A 500 floor on the axis: the final maximum is 1.2 times the largest of 500 and every
        // bucket sum. For example, a peak of 1000 gives 1200, and an empty day gives 600. A set is
        // enough because duplicates do not change the maximum.
        maxYSet.add(500f);

        //分段数据
        List<Integer> colorList = createColumnColorList(0xffc5eaff);

        List<NpChartColumnDataBean> npChartColumnDataBeanList = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            NpChartColumnDataBean npChartColumnDataBean = new NpChartColumnDataBean();
            npChartColumnDataBean.setColorList(colorList);

            List<NpColumnEntry> entries = new ArrayList<>();
            // Tapped-date text for the hour, e.g. i = 23 gives "23:00 ~ 24:00".
            String xStr = String.format(Locale.US,"%02d:00 ~ %02d:00", i, i+1);
            NpColumnEntry npColumnEntry1 = new NpColumnEntry(0, xStr);
            // Every key from 0 to 23 was preset above, so this unboxing never meets null.
            int value = sportSum.get(i + "");
            npColumnEntry1.setValue(1f * value);
            //最大最小值
            maxYSet.add(value * 1f);
            entries.add(npColumnEntry1);
            npChartColumnDataBean.setNpColumnEntryList(entries);
            npChartColumnDataBeanList.add(npChartColumnDataBean);
        }

        //最大最小值
        npChartColumnBean.setMaxY(Collections.max(maxYSet));
        npChartColumnBean.setMaxY(npChartColumnBean.getMaxY() * 1.2f);

        npChartColumnBean.setNpChartColumnDataBeans(npChartColumnDataBeanList);
        npChartColumnBean.setNpLabelList(labels);
        stepColumnView.setChartColumnBean(npChartColumnBean);
        stepColumnView.invalidate();
    }
    //更新周数据
    private void updateWeek(NpDateBean npDateBean){
        NpChartColumnBean npChartColumnBean = createChartColumnBean();
        npChartColumnBean.setShowSelectValue(true);
        npChartColumnBean.setTopRound(true);
        npChartColumnBean.setSelectValueTextColor(0xff3ab8fd);
        npChartColumnBean.setSelectColumnColorList(createColumnColorList(0xff3ab8fd));

        List<String> labels = new ArrayList<>();

        String start = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getStartDate());
        String end = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getEndDate());
        for (int i = 0; i < 7; i++) {
            // week_arr must hold at least seven entries; the label order follows the array, not
            // the dates.
            labels.add(getResources().getStringArray(R.array.week_arr)[i]);
        }
        // Daily totals between start and end inclusive of whatever the query treats as the range,
        // for the uid field.
        List<StepDataTable> datas = StepServiceImpl.getInstance().findDataByRange(uid, start, end);
        LogUtil.e("周数据==>"+new Gson().toJson(datas));


        //用于计算最大值最小值
        HashSet<Float> maxYSet = new HashSet<>();
        maxYSet.add(500f);

        // With no records, no column list is set; the bean carries only labels and a maximum of
        // 500 × 1.2 = 600.
        if (datas != null && datas.size() > 0) {
            Map<String, StepDataTable> dateMap = new HashMap<>();
            for (StepDataTable bean : datas) {
                // Keyed by getDateStr, and a later record for the same date replaces an earlier
                // one. Lookups below use yyyy-MM-dd keys, so stored dates must use that form to
                // match.
                dateMap.put(bean.getDateStr(), bean);
            }
            //分段数据
            List<Integer> colorList = createColumnColorList(0xffc5eaff);

            List<NpChartColumnDataBean> npChartColumnDataBeanList = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                NpChartColumnDataBean npChartColumnDataBean = new NpChartColumnDataBean();
                npChartColumnDataBean.setColorList(colorList);

                List<NpColumnEntry> entries = new ArrayList<>();
                // Day i counted from the start date for i = 0..6. A day with no record keeps value
                // 0 and adds nothing to maxYSet; its tag is the "MM-dd" text.
                Date d = DateTimeUtils.getTheDayAfterDate(npDateBean.getStartDate(), i);
                String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d);
                NpColumnEntry npColumnEntry1 = new NpColumnEntry(0f, new SimpleDateFormat("MM-dd", Locale.US).format(d));
                if (dateMap.containsKey(dateStr)) {
                    //最大最小值
                    maxYSet.add(dateMap.get(dateStr).getStep() * 1f);
                    npColumnEntry1.setValue(1f * dateMap.get(dateStr).getStep());
                }
                entries.add(npColumnEntry1);
                npChartColumnDataBean.setNpColumnEntryList(entries);
                npChartColumnDataBeanList.add(npChartColumnDataBean);
            }
            npChartColumnBean.setNpChartColumnDataBeans(npChartColumnDataBeanList);
        }
        //最大最小值
        npChartColumnBean.setMaxY(Collections.max(maxYSet));
        npChartColumnBean.setMaxY(npChartColumnBean.getMaxY() * 1.2f);
        npChartColumnBean.setNpLabelList(labels);
        stepColumnView.setChartColumnBean(npChartColumnBean);
        stepColumnView.invalidate();
    }

    //更新月数据
    private void updateMonth(NpDateBean npDateBean) {
        String start = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getStartDate());
        String end = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(npDateBean.getEndDate());

        NpChartColumnBean npChartColumnBean = createChartColumnBean();
        npChartColumnBean.setShowSelectValue(true);
        npChartColumnBean.setTopRound(true);
        npChartColumnBean.setSelectValueTextColor(0xff3ab8fd);
        npChartColumnBean.setSelectColumnColorList(createColumnColorList(0xff3ab8fd));
        // Narrower 6dp columns so up to 31 of them fit.
        npChartColumnBean.setColumnWidth(dp2px(6));

        List<String> labels = new ArrayList<>();

        // The month length comes from the start date, so label and column counts follow that
        // month, e.g. 28 or 29 for February.
        int len = DateUtils.getDaysOfMonth(npDateBean.getStartDate());

        for (int i = 1; i <= len; i++) {
            labels.add(geMonthtLabel(i, len));
        }
        List<StepDataTable> datas = StepServiceImpl.getInstance().findDataByRange(uid, start, end);


        //用于计算最大值最小值
        HashSet<Float> maxYSet = new HashSet<>();
        maxYSet.add(500f);

        if (datas != null && datas.size() > 0) {
            Map<String, StepDataTable> dateMap = new HashMap<>();
            for (StepDataTable bean : datas) {
                dateMap.put(bean.getDateStr(), bean);
            }
            //分段数据
            List<Integer> colorList = createColumnColorList(0xffc5eaff);

            List<NpChartColumnDataBean> npChartColumnDataBeanList = new ArrayList<>();
            for (int i = 1; i <= len; i++) {
                NpChartColumnDataBean npChartColumnDataBean = new NpChartColumnDataBean();
                npChartColumnDataBean.setColorList(colorList);

                List<NpColumnEntry> entries = new ArrayList<>();
                // i is 1-based here, so i-1 makes the first column the start date itself.
                Date d = DateTimeUtils.getTheDayAfterDate(npDateBean.getStartDate(), i-1);
                String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d);
                NpColumnEntry npColumnEntry1 = new NpColumnEntry(0f, new SimpleDateFormat("MM-dd", Locale.US).format(d));
                if (dateMap.containsKey(dateStr)) {
                    //最大最小值
                    maxYSet.add(dateMap.get(dateStr).getStep() * 1f);
                    npColumnEntry1.setValue(1f * dateMap.get(dateStr).getStep());
                }
                entries.add(npColumnEntry1);
                npChartColumnDataBean.setNpColumnEntryList(entries);

                npChartColumnDataBeanList.add(npChartColumnDataBean);
            }
            npChartColumnBean.setNpChartColumnDataBeans(npChartColumnDataBeanList);
        }
        //最大最小值
        npChartColumnBean.setMaxY(Collections.max(maxYSet));
        npChartColumnBean.setMaxY(npChartColumnBean.getMaxY() * 1.2f);
        npChartColumnBean.setNpLabelList(labels);
        stepColumnView.setChartColumnBean(npChartColumnBean);
        stepColumnView.invalidate();
    }
    /**
     * isDay true selects the total captions and false the average ones. Outside isDlhCN units the
     * distance caption switches to the mile variants, matching updateCount's km2Mile conversion.
     */
    private void textType(boolean isDay){
        int[] textIds = {pack.common.cy.R.string.history_step_calorie,pack.common.cy.R.string.history_step_total,pack.common.cy.R.string.history_step_distance};
        int[] textIdsAvg = {pack.common.cy.R.string.history_step_calorie_avg,pack.common.cy.R.string.history_step_total_avg,pack.common.cy.R.string.history_step_distance_avg};
        if (!UnitChangeHelper.isDlhCN()){
            textIds[2] = pack.common.cy.R.string.history_step_distance_mile;
            textIdsAvg[2] = pack.common.cy.R.string.history_step_distance_avg_mile;
        }
        // Relies on both binding arrays having exactly three elements.
        for (int i = 0; i < 3; i++) {
            tv_step_text[i].setText(isDay ? textIds[i] : textIdsAvg[i]);
        }
    }

}
