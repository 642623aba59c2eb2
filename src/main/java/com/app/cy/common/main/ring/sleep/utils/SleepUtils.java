/*
 * Builds the text and chart setup for the sleep screens from per-minute sleep stage data. It
 * formats minutes and percentages, picks result labels, and configures MPAndroidChart pie charts,
 * the state-area timeline view and column charts. The main data path is `showSleepDayPart`. It
 * collects JSON point lists from `SleepDataTable` rows, parses them with fastjson into
 * `SleepPoint` objects and collapses each list with `mergeSleepPartData`, then turns each pair of
 * neighbouring points into one `NpSleepEntry` segment. `adviseSleep` and `calSleepScore` apply the
 * same stage-share thresholds (deep 15–25%, light 45–60%, REM 10–30%) to produce advice text and a
 * score.
 */
package com.app.cy.common.main.ring.sleep.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.app.cy.common.MainApplication;
import com.app.cy.common.main.ring.sleep.SleepDetailBean;
import com.app.cy.common.views.pie.MyPieChart;
import com.app.cy.mtkwatch.database.sleep.SleepDataTable;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.xuexiang.xui.utils.DensityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import npLog.nopointer.core.NpLog;

import npwidget.nopointer.chart.NpSelectMode;
import npwidget.nopointer.chart.npChartColumnView.NpChartColumnBean;
import npwidget.nopointer.chart.npChartColumnView.NpChartColumnDataBean;
import npwidget.nopointer.chart.npChartColumnView.NpColumnEntry;
import npwidget.nopointer.sleepView.NpSleepEntry;
import npwidget.nopointer.sleepView.sleepStateAreaView.NpSleepStateAreaBean;
import npwidget.nopointer.sleepView.sleepStateAreaView.NpSleepStateAreaView;

import pack.common.cy.R;

import sdk.cy.part_extra.log.CYLog;

public class SleepUtils {

    /**
     * Splits a minute count into zero-padded hours and minutes with a US locale, e.g. 125 gives
     * "02H05M"; hours are not wrapped, so 6000 or more minutes gives three hour digits.
     */
    public static String getTime(int minute) {
        return "" + String.format(Locale.US, "%02dH%02dM", minute / 60, minute % 60);
    }

    /**
     * Same split as `getTime` but in clock form, e.g. 1410 gives "23:30"; callers wanting a time
     * of day must reduce the value modulo 1440 first, as `getSleepFormatData` does.
     */
    public static String getTimeHourMinute(int minute) {
        return "" + String.format(Locale.US, "%02d:%02d", minute / 60, minute % 60);
    }

    /**
     * Float division means a zero total does not throw: 0/0 is NaN and rounds to 0, while a
     * positive count over zero is Infinity and rounds to Integer.MAX_VALUE. Otherwise it rounds
     * half up, e.g. 90 of 480 is 18.75 and gives 19.
     */
    public static int getPercentIntWithRound(int num, int total) {
        return Math.round(Float.valueOf(num * 100f / total));
    }

    /**
     * Unlike `getPercentIntWithRound`, this truncates through intValue, so 90 of 480 shows "18%"
     * rather than 19.
     */
    public static String getPercent(int num, int total) {
        return String.format(Locale.US, "%d%%", Float.valueOf(num * 100f / total).intValue());
    }

    public static String formatPercentInt(int num) {
        return String.format(Locale.US, "%d%%", num);
    }

    /**
     * The range is inclusive at both ends: a value equal to min or max counts as good, below min
     * is marked low and above max is marked high, and both of those use the not-OK colour. The
     * same bean is returned so calls can be chained.
     */
    public static SleepDetailBean setResult(SleepDetailBean sleepDetailBean, int min, int max, int num) {
        if (num >= min && num <= max) {
            sleepDetailBean.setResultTv(R.string.resultGood, com.app.cy.mtkwatch.R.color.sleepOK);
        } else if (num < min) {
            sleepDetailBean.setResultTv(R.string.resultDown, com.app.cy.mtkwatch.R.color.sleepNotOK);
        } else {
            sleepDetailBean.setResultTv(R.string.resultUp, com.app.cy.mtkwatch.R.color.sleepNotOK);
        }
        return sleepDetailBean;

    }

    /**
     * Sets free text with the neutral colour instead of a good/low/high verdict; the bean is
     * modified in place and returned.
     */
    public static SleepDetailBean setResult(SleepDetailBean sleepDetailBean, String resultStr) {
        sleepDetailBean.setResultTvColor(com.app.cy.mtkwatch.R.color.sleepNormal);
        sleepDetailBean.setResultText(resultStr);
        return sleepDetailBean;
    }

    /**
     * 初始化饼状图
     */
    public static void initPieChart(MyPieChart chart) {
        // Percent mode makes the chart scale slices to shares of the total, so callers can pass
        // raw minute counts.
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setExtraOffsets(0, 0, 5, 0);

        //是否绘制中间的空心
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        //半透明圈
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        //空心半径
        float holeR = 20f;
        // The translucent circle is given the same radius as the hole, so it lies on the hole edge
        // rather than forming a wider ring.
        chart.setHoleRadius(holeR);
        chart.setTransparentCircleRadius(holeR);

        chart.setDrawCenterText(true);
        chart.setEntryLabelColor(Color.GREEN);

        chart.setRotationAngle(0);
        // 触摸旋转
        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(true);
        // This later call overrides the rotation angle of 0 set above, so the chart starts drawing
        // at -90 degrees.
        chart.setRotationAngle(-90);

        // The legend is disabled at the end, so its alignment settings only matter if a caller
        // enables it again.
        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setEnabled(false);

    }

    /**
     * 初始化状态柱
     */
    public static NpSleepStateAreaBean initStatePart(NpSleepStateAreaView npSleepStateAreaView) {
        // Builds a fresh configuration, attaches it to the view and returns it; `showSleepDayPart`
        // then fills in data on the returned bean and sets it on the view again.
        Context context = MainApplication.getMainApplication();
        NpSleepStateAreaBean mNpSleepStateAreaBean = new NpSleepStateAreaBean();

        // 左(右)文字颜色
        mNpSleepStateAreaBean.setLeftTextColor(context.getResources().getColor(com.app.cy.mtkwatch.R.color.sleepBottom));
        mNpSleepStateAreaBean.setRightTextColor(context.getResources().getColor(com.app.cy.mtkwatch.R.color.sleepBottom));


        // 显示X轴
        mNpSleepStateAreaBean.setShowXAxis(true);
        // X轴的画笔颜色
        mNpSleepStateAreaBean.setXAxisLineColor(0xffaaaaaa);
        // 不显示Y轴
        mNpSleepStateAreaBean.setShowYAxis(false);

        // 不显示分段时间之间的连接线
        mNpSleepStateAreaBean.setShowPartLigature(false);
        // 显示Y轴参考线(虚线)
        mNpSleepStateAreaBean.setShowRefreshLine(true);
        // Four dashed reference lines are drawn, while the value count of 0 below means no Y
        // values are labelled against them.
        mNpSleepStateAreaBean.setRefreshLineCount(4);
        // Y轴参考线的个数为0个(虚线间隔)
        mNpSleepStateAreaBean.setRefreshValueCount(0);
        // 两侧出现截男线 false: 显示全部时间段  true:超出左右屏幕区域不绘制
        mNpSleepStateAreaBean.setShowClipLine(false);

        // 设置状态数据显示(按照高度所占百分比显示)
        mNpSleepStateAreaBean.setStateAreaType(NpSleepStateAreaBean.StateAreaType.SPLIT_HEIGHT);
        // 按照测量高度的0.75 比例显示(从底端开始计算)
        mNpSleepStateAreaBean.setSplitHeightRatio(0.75f);

        // 选中区域半透明显示
        mNpSleepStateAreaBean.setStateAreaSelectType(NpSleepStateAreaBean.StateAreaSelectType.TRANSLUCENT);
        // 睡眠状态的个数 清醒 浅 深 快
        mNpSleepStateAreaBean.setSleepStateCount(4);


        // 显示分段的线
        mNpSleepStateAreaBean.setShowSelectLine(true);
        // 分段的线画笔颜色
        mNpSleepStateAreaBean.setSelectLineColor(context.getResources().getColor(com.app.cy.mtkwatch.R.color.colorC));
        // 分段的线画笔宽度
        mNpSleepStateAreaBean.setSelectLineWidth(3);
        // 分段的线高度比例(显示整个控件高度)
        mNpSleepStateAreaBean.setSelectLineHeightScale(1.0f);

        // 分段的线绘制方式
        mNpSleepStateAreaBean.setSelectLineShowType(0);

        // Passed as a raw number, unlike the no-data text size below, which is converted from sp
        // with DensityUtils.
        mNpSleepStateAreaBean.setLeftRightTextSize(30);

        npSleepStateAreaView.setNoDataTextColor(0xff999999);
        npSleepStateAreaView.setNoDataText(context.getResources().getString(R.string.sleepNoData));
        npSleepStateAreaView.setNoDataTextSize(DensityUtils.sp2px(14));

        // 将配置传递给 NpSleepStateAreaView
        npSleepStateAreaView.setNpStateBean(mNpSleepStateAreaBean);

        // Redraws with the empty configuration right away, so the view is current even if the
        // caller adds no data afterwards.
        npSleepStateAreaView.invalidate();


        return mNpSleepStateAreaBean;
    }

    /**
     * 显示状态柱
     */
    public static void showSleepDayPart(NpSleepStateAreaView npSleepStateAreaView,
                                        List<SleepDataTable> sleepDataTables, List<SleepDataTable> otherDay) {
        // Each call rebuilds the whole configuration through `initStatePart`, so no settings from
        // earlier calls carry over.
        NpSleepStateAreaBean mNpSleepStateAreaBean = initStatePart(npSleepStateAreaView);

        List<String> bleHexList = new ArrayList<>();

        // The rows of `otherDay` are used only when the primary list is null or empty, never
        // together with it; rows with an empty hex string are skipped in both cases.
        if (sleepDataTables != null && sleepDataTables.size() > 0) {
            for (SleepDataTable sleepDataTable : sleepDataTables) {
                if (!TextUtils.isEmpty(sleepDataTable.getBleHexStr())) {
                    bleHexList.add(sleepDataTable.getBleHexStr());
                }
            }
        } else if (otherDay != null && otherDay.size() > 0) {
            for (SleepDataTable sleepDataTable : otherDay) {
                if (!TextUtils.isEmpty(sleepDataTable.getBleHexStr())) {
                    bleHexList.add(sleepDataTable.getBleHexStr());
                }
            }
        }

        // With no usable strings the data list is cleared and the method returns before any
        // parsing, so the start and end texts stay unset.
        if (bleHexList.size() < 1) {
            // 设置数据
            mNpSleepStateAreaBean.setDataList(null);

            // 将配置传递给 NpSleepStateAreaView
            npSleepStateAreaView.setNpStateBean(mNpSleepStateAreaBean);

            npSleepStateAreaView.invalidate();
            return;
        }

        Context context = MainApplication.getMainApplication();
        List<NpSleepEntry> dataList = new ArrayList<>();

        CYLog.logAndSave("bleHex = " + new Gson().toJson(bleHexList));
        List<SleepPoint> wristbandSleepParts = new ArrayList<>();
        int size = bleHexList.size();
        CYLog.log("size = " + size);
        // Each stored string is a JSON array of points that fastjson parses into `SleepPoint`
        // objects; each parsed list is merged on its own before being appended.
        if (bleHexList.size() == 1) {
            wristbandSleepParts.addAll(mergeSleepPartData(JSON.parseArray(bleHexList.get(0), SleepPoint.class)));
        } else if (bleHexList.size() > 1) {
            // Every string is still added once and in order. Pass i adds string i, and the parse
            // of string i+1 is used only on the last pass (i == size-2) to add the final string.
            // With three strings: pass 0 adds s0, pass 1 adds s1 and then s2.
            for (int i = 0; i < size - 1; i++) {
                wristbandSleepParts.addAll(mergeSleepPartData(JSON.parseArray(bleHexList.get(i), SleepPoint.class)));
                List<SleepPoint> secondPointList = JSON.parseArray(bleHexList.get(i + 1), SleepPoint.class);
                if (i == size - 2) {
                    wristbandSleepParts.addAll(mergeSleepPartData(secondPointList));
                }
            }
        }

        CYLog.log("合并前：wristbandSleepParts = " + new Gson().toJson(wristbandSleepParts));
        CYLog.log("合并后：wristbandSleepParts = " + new Gson().toJson(wristbandSleepParts));

        String str0;
        String str1;

        if (wristbandSleepParts.size() > 0) {

            // Each segment runs from one point to the next, so n points give n-1 entries and the
            // last point supplies only an end time. Because the lists are concatenated, the last
            // point of one string and the first point of the next also form a segment.
            int pointCount = wristbandSleepParts.size();
            for (int i = 0; i < pointCount - 1; i++) {
                SleepPoint sleepPoint = wristbandSleepParts.get(i);
                SleepPoint sleepPoint1 = wristbandSleepParts.get(i + 1);
                NpSleepEntry entry = new NpSleepEntry();
                int type = sleepPoint.state;
                CYLog.log("type = " + type);
                entry.setSleepType(type);
                // Times are minutes since midnight, e.g. 23:30 is 1410.
                int startTime = totalMinute(sleepPoint.hour, sleepPoint.minute);
                entry.setStartTime(startTime);
                // State codes map to a colour and a row position: 2 deep (row 3), 1 light (row 2),
                // 12 REM (row 1), 3 awake (row 0). Any other code also goes on row 0 but uses the
                // library's primary colour.
                if (entry.getSleepType() == 2) {
                    entry.setColor(context.getResources().getColor(com.app.cy.mtkwatch.R.color.sleepDeep));
                    entry.setPosition(3);
                } else if (entry.getSleepType() == 1) {
                    entry.setColor(context.getResources().getColor(com.app.cy.mtkwatch.R.color.sleepLight));
                    entry.setPosition(2);
                } else if (entry.getSleepType() == 12) {
                    entry.setPosition(1);
                    entry.setColor(context.getResources().getColor(com.app.cy.mtkwatch.R.color.sleepREM));
                } else if (entry.getSleepType() == 3) {
                    entry.setPosition(0);
                    entry.setColor(context.getResources().getColor(com.app.cy.mtkwatch.R.color.sleepAwake));
                } else {
                    entry.setPosition(0);
                    entry.setColor(context.getResources().getColor(npwidget.nopointer.R.color.colorPrimary));
                }

                int endTime = totalMinute(sleepPoint1.hour, sleepPoint1.minute);
                // 跨零点
                if (endTime < startTime) {
                    // A segment that passes midnight would give a negative duration, so a day is
                    // added to the end. For example, 23:30 (1410) to 00:15 (15) becomes 1455, a
                    // duration of 45 minutes.
                    endTime += 1440;
                }
                entry.setDuration(endTime - startTime);

                dataList.add(entry);

            }

            // The side labels show the clock time of the first and last merged points, i.e. when
            // sleep started and ended.
            SleepPoint first = wristbandSleepParts.get(0);
            SleepPoint last = wristbandSleepParts.get(wristbandSleepParts.size() - 1);

            str0 = String.format(Locale.US, "%02d:%02d", first.hour, first.minute);
            str1 = String.format(Locale.US, "%02d:%02d", last.hour, last.minute);
            mNpSleepStateAreaBean.setLeftText(context.getResources().getString(
                    R.string.start_sleep_time) + str0);
            mNpSleepStateAreaBean.setRightText(context.getResources().getString(
                    R.string.end_sleep_time) + str1);
        }

        // 设置数据
        mNpSleepStateAreaBean.setDataList(dataList);
        // Parts become clickable only when there is data; the empty-data path above returns before
        // reaching this line.
        mNpSleepStateAreaBean.setEnableClickPart(true);

        // 将配置传递给 NpSleepStateAreaView
        npSleepStateAreaView.setNpStateBean(mNpSleepStateAreaBean);

        npSleepStateAreaView.invalidate();
    }

    /**
     * Only deep, light and REM become slices, in that order, matching the three colours below;
     * awake is used only for picking a label in the formatter.
     */
    public static void updatePieChart(MyPieChart chart, int deep, int light, int rem, int awake, boolean isAvg) {
        final Context context = MainApplication.getMainApplication();
        ArrayList<PieEntry> entries = new ArrayList<>();

        entries.add(new PieEntry(deep));
        entries.add(new PieEntry(light));
        entries.add(new PieEntry((rem)));

        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(context.getResources().getColor(com.app.cy.mtkwatch.R.color.sleepDeep));
        colors.add(context.getResources().getColor(com.app.cy.mtkwatch.R.color.sleepLight));
        colors.add(context.getResources().getColor(com.app.cy.mtkwatch.R.color.sleepREM));


        dataSet.setColors(colors);


        dataSet.setValueLineVariableLength(false);
        dataSet.setValueTextColor(Color.RED);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        // A zero selection shift and zero slice space keep tapped slices in place and leave no
        // gaps between them.
        dataSet.setSelectionShift(0);
        dataSet.setSliceSpace(0);
        dataSet.setDrawValues(false);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

                NpLog.log("value = " + value);
                NpLog.log("entry = " + entry);
                NpLog.log("dataSetIndex = " + dataSetIndex);

                // The label is chosen by comparing the entry's raw Y value, not the percentage
                // value, with the arguments in the order deep, light, REM, awake. If two stages
                // have equal minutes, the first match wins; a value matching none gives an empty
                // label.
                if (entry.getY() == deep) {
                    if (isAvg) {
                        return context.getResources().getString(R.string.deepAvg);
                    } else {
                        return context.getResources().getString(R.string.deep);
                    }
                } else if (entry.getY() == light) {
                    if (isAvg) {
                        return context.getResources().getString(R.string.lightAvg);
                    } else {
                        return context.getResources().getString(R.string.light);
                    }
                } else if (entry.getY() == rem) {
                    if (isAvg) {
                        return context.getResources().getString(R.string.REMAvg);
                    } else {
                        return context.getResources().getString(R.string.REM);
                    }
                } else if (entry.getY() == awake) {
                    if (isAvg) {
                        return context.getResources().getString(R.string.awakeAvg);
                    } else {
                        return context.getResources().getString(R.string.awake);
                    }
                }

                return "";
            }
        });

        data.setValueTextSize(11f);
        chart.setData(data);
        chart.setDrawEntryLabels(false);
        // undo all highlights
        chart.highlightValues(null);

        chart.invalidate();
    }



    /**
     * Chooses which day numbers a month axis shows. For 29 days or fewer, it shows day 1,
     * multiples of 7 and the last day, e.g. 28 gives 1, 7, 14, 21, 28. A 30-day month shows 1, 7,
     * 15, 22, 30 and a 31-day month shows 1, 7, 15, 23, 31; every other day gets an empty label.
     */
    public static String geMonthtLabel(int day, int monthDays) {
        if(monthDays<=29){
            if(day%7==0 || day==1 || day == monthDays){
                return day+"";
            }
            return "";
        }else if(monthDays<=30){
            if(day==1 || day == 7 || day == 15 || day == 22 || day == monthDays){

                return day+"";
            }
            return "";
        }else{
            if(day==1 || day == 7 || day == 15 || day == 23 || day == monthDays){

                return day+"";
            }
            return "";
        }
    }

    /**
     * 睡眠建议
     */
    public static String adviseSleep(Context context, int deep, int light, int rem, int awake, int avgHR) {
        StringBuilder sb = new StringBuilder();

        // Awake time is left out of the total, so the shares describe only the time spent asleep.
        int total = deep + light + rem;
        int deepPer = SleepUtils.getPercentIntWithRound(deep, total);

        // The bounds are exclusive on the flagged side, so exactly 15% or 25% deep sleep counts as
        // normal; the same holds for light (45–60) and REM (10–30).
        if (deepPer < 15) {
            sb.append(context.getResources().getString(R.string.format_advise_deep_low, deepPer + "%"));
        } else if (deepPer > 25) {
            sb.append(context.getResources().getString(R.string.format_advise_deep_high, deepPer + "%"));
        } else {
            sb.append(context.getResources().getString(R.string.format_advise_deep_normal, deepPer + "%"));
        }

        if (sb.length() > 0) {
            sb.append("\n\n");
        }
        int lightPer = SleepUtils.getPercentIntWithRound(light, total);
        if (lightPer < 45) {
            sb.append(context.getResources().getString(R.string.format_advise_light_low, lightPer + "%"));
        } else if (lightPer > 60) {
            sb.append(context.getResources().getString(R.string.format_advise_light_high, lightPer + "%"));
        } else {
            sb.append(context.getResources().getString(R.string.format_advise_light_normal, lightPer + "%"));
        }

        if (sb.length() > 0) {
            sb.append("\n\n");
        }
        // When any stage time exists, taken as the remainder so the three shares shown add up to
        // 100.
        int remPer = total == 0 ? 0 : 100 - deepPer - lightPer;
        if (remPer < 10) {
            sb.append(context.getResources().getString(R.string.format_advise_REM_low, remPer + "%"));
        } else if (remPer > 30) {
            sb.append(context.getResources().getString(R.string.format_advise_REM_high, remPer + "%"));
        } else {
            sb.append(context.getResources().getString(R.string.format_advise_REM_normal, remPer + "%"));
        }

        return sb.toString();
    }

    /**
     * Builds a column-chart configuration with a Y range of 0 to 60 and dp-converted margins and
     * text sizes; the caller attaches it to a view and supplies data.
     */
    public static NpChartColumnBean createChartColumnBean(Context context) {
        NpChartColumnBean chartColumnBean = new NpChartColumnBean();

        // 设置X轴是否显示
        chartColumnBean.setShowXAxis(true);
        // 设置Y轴是否显示
        chartColumnBean.setShowYAxis(false);


        // 底部高度
        chartColumnBean.setBottomHeight(DensityUtils.dp2px(32f));
        // 标签文字的大小
        chartColumnBean.setLabelTextSize(DensityUtils.dp2px(11f));
        // 设置X轴的画笔颜色
        chartColumnBean.setXAxisLineColor(0xFF000000);
        // 设置Y轴的画笔颜色
        chartColumnBean.setYAxisLineColor(0xFF000000);
        // 设置选中模式
        chartColumnBean.setNpSelectMode(NpSelectMode.SELECT_LAST_NOT_NULL);
        // 设置左侧边距
        chartColumnBean.setMarginLeft(DensityUtils.dp2px(18f));

        // 设置右侧边距
        chartColumnBean.setMarginRight(DensityUtils.dp2px(18f));

        chartColumnBean.setMinY(0);
        chartColumnBean.setMaxY(60);

        chartColumnBean.setShowLabels(true);

        chartColumnBean.setRefreshValueCount(2);
        chartColumnBean.setShowRefreshLine(true);

        // 设置标签文字颜色
        chartColumnBean.setLabelTextColor(0xFF000000);
        // 标签文字的字体大小
        chartColumnBean.setLabelTextSize(DensityUtils.dp2px(11f));

        // The selected-column colours follow the same stage order as the pie chart, deep, light,
        // REM, then awake.
        List<Integer> columnColorList = new ArrayList<>();
        columnColorList.add(context.getResources().getColor(com.app.cy.mtkwatch.R.color.sleepDeep));
        columnColorList.add(context.getResources().getColor(com.app.cy.mtkwatch.R.color.sleepLight));
        columnColorList.add(context.getResources().getColor(com.app.cy.mtkwatch.R.color.sleepREM));
        columnColorList.add(context.getResources().getColor(com.app.cy.mtkwatch.R.color.sleepAwake));

        chartColumnBean.setSelectColumnColorList(columnColorList);

        return chartColumnBean;
    }

    /**
     * Returns four partially transparent ARGB colours, each with alpha 0x60, as a new mutable list
     * on every call.
     */
    public static List<Integer> createColumnColorList() {
        List<Integer> columnColorList = new ArrayList<>();
        columnColorList.add(0x60714CE6);
        columnColorList.add(0x60C35BFF);
        columnColorList.add(0x60DFA6FF);
        columnColorList.add(0x60FFCF5D);

        return columnColorList;
    }

    public static String formatHourMinute(int hour, int minute) {
        return String.format(Locale.US, "%02d:%02d",
                hour, minute);
    }

    /**
     * One boundary in a night's timeline: a clock time and the stage code that starts there. The
     * public fields let fastjson fill them from the stored JSON and let Gson write them to the
     * logs.
     */
    static class SleepPoint implements Serializable {
        public int hour;
        public int minute;
        public int state;
    }


    /**
     * Folds the first two points into one that keeps the first point's time but takes the second
     * point's state. For example, [22:00 s3, 22:10 s1, 23:00 s2] becomes [22:00 s1, 23:00 s2]. It
     * then collapses neighbouring equal states. A null list or one with fewer than two points is
     * returned unchanged.
     */
    static List<SleepPoint> mergeSleepPartData(List<SleepPoint> wristbandSleepParts) {

        if (wristbandSleepParts != null && wristbandSleepParts.size() > 1) {
            SleepPoint startSleepPoint = wristbandSleepParts.get(0);
            SleepPoint endSleepPoint = wristbandSleepParts.get(1);

            SleepPoint sleepPoint = new SleepPoint();
            sleepPoint.state = endSleepPoint.state;
            sleepPoint.hour = startSleepPoint.hour;
            sleepPoint.minute = startSleepPoint.minute;

            // The passed list is modified in place: the first two elements are removed and the
            // combined point is put at index 0.
            for (int i = 0; i < 2; i++) {
                wristbandSleepParts.remove(0);
            }

            wristbandSleepParts.add(0, sleepPoint);
            CYLog.log("合并中：wristbandSleepParts = " + new Gson().toJson(wristbandSleepParts));
            // From here on the result is a new list, not the caller's list.
            wristbandSleepParts = mergeSameStateSleepPartData(wristbandSleepParts);
        }


        return wristbandSleepParts;
    }

    /**
     * 合并相邻的相同state
     */
    static List<SleepPoint> mergeSameStateSleepPartData(List<SleepPoint> wristbandSleepParts) {
        // Keeps the first point, each point whose state differs from the last one kept, and always
        // the final point, because it marks the end time. For example, states [1,1,2,2,2] keep
        // indexes 0, 2 and 4.
        List<SleepPoint> resultList = new ArrayList<>();
        int size = wristbandSleepParts.size();
        for (int i = 0; i < size; i++) {
            SleepPoint sleepPoint = wristbandSleepParts.get(i);
            // 最后一个点是结束时间，总是保留
            if (resultList.isEmpty() || i == size - 1 || resultList.get(resultList.size() - 1).state != sleepPoint.state) {
                resultList.add(sleepPoint);
            }
        }
        return resultList;
    }

    /**
     * Does not wrap past 24 hours; `showSleepDayPart` handles midnight by adding 1440 to the end
     * time.
     */
    static int totalMinute(int hour, int minute) {
        return hour * 60 + minute;
    }


    public static String[] getSleepFormatData(Context context, int position, NpSleepEntry entry) {

        String time;
        String typeAndDuration;

        // Segment times can go past 1440 after the midnight adjustment, so both ends are reduced
        // modulo 1440. Start 1410 with duration 45 gives an end of 1455, shown as "23:30 ~ 00:15".
        long startTime = entry.getStartTime();
        long endTime = startTime + entry.getDuration();

        time = getTimeHourMinute((int) (startTime % 1440)) + " ~ " + getTimeHourMinute((int) (endTime % 1440));

        String type;

        // Uses the same state codes as `showSleepDayPart`; any code other than 1, 2, 3 or 12 is
        // labelled as activity.
        switch (entry.getSleepType()) {
            case 1:
                type = context.getString(R.string.light);
                break;
            case 2:
                type = context.getString(R.string.deep);
                break;
            case 3:
                type = context.getString(R.string.awake);
                break;
            case 12:
                type = context.getString(R.string.REM);
                break;
            default:
                type = context.getString(R.string.activity);
                break;
        }

        // The duration is wrapped in HTML tags so the caller can render it with a larger font
        // through an HTML-aware text view.
        typeAndDuration = type + " <font><big>" + entry.getDuration() + "</big></font> " + context.getResources().getString(R.string.minute);        // (27) 分钟

        return new String[]{time, typeAndDuration};
    }

    /**
     * 获取睡眠时间
     */
    public static String[] getSleepStat(Context context, int sleepTime, int slumberTime) {
        // If both values are positive, the night check runs second and overwrites the nap result;
        // if neither is positive, two empty strings are returned.
        String[] stat = new String[]{"", ""};

        if (slumberTime > 0) {
            stat[0] = context.getResources().getString(R.string.sleep_nap);
            stat[1] = htmlHourMinute(context, slumberTime);
        }

        if (sleepTime > 0) {
            stat[0] = context.getResources().getString(R.string.sleep_night);
            stat[1] = htmlHourMinute(context, sleepTime);
        }

        return stat;
    }


    public static String[] getSleepStat(Context context, NpChartColumnDataBean bean, int position) {
        String[] stat = new String[]{"", ""};
        // Expects at least one entry whose tag is a String; the label comes from the first entry
        // and the time is the sum of all entry values.
        stat[0] = (String) bean.getNpColumnEntryList().get(0).getTag();

        int sumTime = 0;
        for (NpColumnEntry npColumnEntry : bean.getNpColumnEntryList()) {
            sumTime += npColumnEntry.getValue();
        }
        stat[1] = htmlHourMinute(context, sumTime);

        return stat;
    }

    /**
     * Produces HTML with enlarged hour and minute digits, e.g. 125 minutes gives
     * "<font><big>02</big>H<big>05</big>M".
     */
    public static String htmlHourMinute(Context context, int minute) {
        return "<font><big>" + String.format(Locale.US, "%02d", minute / 60) + "</big>H<big>" + String.format(Locale.US, "%02d", minute % 60) + "</big>M";
    }

    /**
     * Starts at 100 and subtracts fixed penalties for the total duration, each stage share outside
     * its band, and the number of awakenings. For example, deep 90, light 240, REM 150 (total 480)
     * gives shares 19, 50 and 31, so REM over 30 costs 15; an awake count of 3 costs 5 more, for a
     * score of 80.
     */
    public static int calSleepScore(int deepDuration, int lightDuration, int remDuration, int awakeCount) {
        int totalDuration = deepDuration + lightDuration + remDuration;
        int deepPer = SleepUtils.getPercentIntWithRound(deepDuration, totalDuration);
        int lightPer = SleepUtils.getPercentIntWithRound(lightDuration, totalDuration);
        // The REM share is the remainder after the two rounded shares, so remDuration affects the
        // score only through the total, and the three shares always sum to 100. With a zero total,
        // both rounded shares are 0 and REM becomes 100.
        int remPer = 100 - SleepUtils.getPercentIntWithRound(deepDuration, totalDuration) - SleepUtils.getPercentIntWithRound(lightDuration, totalDuration);

        // These bounds, and the duration-based values set below, feed only the log output; the
        // deductions use the rounded percentages.
        float minDeep = 63.000004f;
        float maxDeep = 135f;

        float minLight = 189f;
        float maxLight = 324f;

        float minREM = 42f;
        float maxREM = 162f;

        int totalScore = 0;


        totalScore = 100;

        // 总时长在7~9小时之间为满分基础
        if (totalDuration >= 7 * 60 && totalDuration <= 9 * 60) {
            totalScore = 100;

            minDeep = totalDuration * 0.15f;
            maxDeep = totalDuration * 0.25f;

            minLight = totalDuration * 0.45f;
            maxLight = totalDuration * 0.60f;

            minREM = totalDuration * 0.1f;
            maxREM = totalDuration * 0.3f;
        } else {
            if (totalDuration < 7 * 60) {
                totalScore -= 20;
            } else {
                totalScore -= 10;
            }
        }



        CYLog.log("deepDuration = " + deepDuration
                + " , lightDuration = " + lightDuration
                + " , remDuration = " + remDuration
                + " , awakeCount = " + awakeCount
        );
        CYLog.log("minDeep = " + minDeep + " , maxDeep = " + maxDeep);
        CYLog.log("minLight = " + minLight + " , maxLight = " + maxLight);
        CYLog.log("minREM = " + minREM + " , maxREM = " + maxREM);

        // The low and high checks for a stage cannot both apply, so each stage costs at most one
        // penalty.
        if (deepPer < 15) {
            totalScore -= 20;
        }
        if (deepPer > 25) {
            totalScore -= 10;
        }

        if (lightPer < 45) {
            totalScore -= 15;
        }
        if (lightPer > 60) {
            totalScore -= 10;
        }

        if (remPer < 10) {
            totalScore -= 15;
        }
        if (remPer > 30) {
            totalScore -= 15;
        }

        // More than 5 awakenings costs 10 and 3 to 5 costs 5; 2 or fewer costs nothing.
        if (awakeCount > 5) {
            totalScore -= 10;
        }else if (awakeCount > 2) {
            totalScore -= 5;
        }


        return totalScore;
    }
}
