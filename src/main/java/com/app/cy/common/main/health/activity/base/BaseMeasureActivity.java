/*
 * Runs a one-minute wristband measurement of heart rate, blood oxygen, blood pressure or
 * temperature and charts the user's last seven stored readings of that kind. initView reads the
 * subclass's measure type into measureType, themes the screen and wires the start/stop button.
 * Each start launches the icon pulse, the subclass's onStartMeasure, a 60-second progress fill and
 * a 60-second auto-stop on the handler. Every stop path (button, timer, rejected result) calls
 * onStopMeasure and rebuilds the chart with updateLast7Data, which reads rows through
 * findLast7Data. measureType must be set before the chart, colour and query methods run, and
 * results arrive only while the callback is registered, from onResume to onDestroy.
 */
package com.app.cy.common.main.health.activity.base;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.utils.UnitChangeHelper;
import com.app.cy.common.utils.UserUtil;
import com.app.cy.mtkwatch.database.blood.BloodDataTable;
import com.app.cy.mtkwatch.database.blood.BloodServiceImpl;
import com.app.cy.mtkwatch.database.hr.HrDataTable;
import com.app.cy.mtkwatch.database.hr.HrServiceImpl;
import com.app.cy.mtkwatch.database.ox.OxDataTable;
import com.app.cy.mtkwatch.database.ox.OxServiceImpl;
import com.app.cy.mtkwatch.database.temp.TempDataTable;
import com.app.cy.mtkwatch.database.temp.TempServiceImpl;
import com.google.gson.Gson;
import com.xuexiang.xui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import npBase.BaseCommon.util.log.LogUtil;

import npwidget.nopointer.chart.NpSelectMode;
import npwidget.nopointer.chart.npChartColumnView.NpChartColumnBean;
import npwidget.nopointer.chart.npChartColumnView.NpChartColumnDataBean;
import npwidget.nopointer.chart.npChartColumnView.NpChartColumnView;
import npwidget.nopointer.chart.npChartColumnView.NpColumnEntry;
import npwidget.nopointer.progress.NpCircleProgressView;

import pack.common.cy.R;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.data.wristband.measure.WristbandMeasureResult;
import sdk.cy.part_data.data.wristband.timeout.WristbandTimeout;
import sdk.cy.part_sdk.callback.WristbandDataCallback;
import sdk.cy.part_sdk.manager.core.BtManager;

/**
 * Subclasses supply the type code (0–3) and the device start/stop and result hooks; this class
 * holds the shared measuring state, animations and chart, and receives wristband data as the
 * registered WristbandDataCallback.
 */
public abstract class BaseMeasureActivity extends TitleActivity implements WristbandDataCallback {
    @BindView(R.id.rl_top_parent)
    View rl_top_parent;

    @BindView(R.id.ll_parent)
    LinearLayout ll_parent;

    @BindView(R.id.cv_progress)
    protected NpCircleProgressView cv_progress;

    @BindView(R.id.ico_measure_type)
    ImageView ico_measure_type;

    @BindView(R.id.btn_measure)
    protected Button btn_measure;

    @BindView(R.id.tv_measure_value)
    protected TextView tv_measure_value;

    /**
     * All three unit labels get the same unit text, chosen per measure type in initView.
     */
    @BindViews({R.id.tv_measure_unit, R.id.tv_unit_top, R.id.tv_unit_bottom})
    TextView[] tvs_unit;

    @BindView(R.id.tv_measure_value_top)
    protected TextView tv_measure_value_top;

    @BindView(R.id.tv_name_top)
    TextView tv_name_top;

    @BindView(R.id.tv_measure_value_bottom)
    protected TextView tv_measure_value_bottom;

    @BindView(R.id.tv_name_bottom)
    TextView tv_name_bottom;

    /**
     * These four views are bound through the com.app.cy.mtkwatch R class, not the pack.common.cy
     * one used above.
     */
    @BindView(com.app.cy.mtkwatch.R.id.tvLast7Data)
    TextView tvLast7Data;

    @BindView(com.app.cy.mtkwatch.R.id.tvDataDate)
    TextView tvDataDate;

    @BindView(com.app.cy.mtkwatch.R.id.llCursor)
    View llCursor;

    /**
     * Filled by updateLast7Data; selecting a column moves llCursor and shows that column's date in
     * tvDataDate.
     */
    @BindView(com.app.cy.mtkwatch.R.id.last7ColumnView)
    NpChartColumnView last7ColumnView;


    /**
     * Holds only the auto-stop runnable, so removeCallbacksAndMessages(null) cancels any pending
     * auto-stop.
     */
    protected Handler handler = new Handler();


    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;
    /**
     * Plays the X and Y scale animators together to pulse the measure icon while measuring.
     */
    private AnimatorSet animatorSet;
    /**
     * Fills the ring from 0 to 1 over 60 s; recreated on each addProgress call and cancelled by
     * stopAnimation.
     */
    protected ValueAnimator addAnimator;
    /**
     * Rewinds the ring to 0; startAnimation cancels it so a new run does not race a rewind still
     * in progress.
     */
    private ValueAnimator cutAnimator;

    /**
     * Last value either animator wrote to the ring, in 0..1; cutProgress starts its rewind from
     * here.
     */
    private float progress = 0;

    /**
     * True between a start click and any stop path; onDestroy checks it so onStopMeasure is only
     * called when a measurement is running.
     */
    protected boolean isMeasure = false;

    /**
     * Stays -1 until initView reads onMeasureType; for -1 or any code outside 0–3, getColColor
     * returns 0 and findLast7Data returns an empty list.
     */
    private int measureType = -1;

    @Override
    protected void initView() {
        super.initView();
        //保持亮屏特性
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        cv_progress.setCircleWidth(DensityUtils.dp2px(12));
        cv_progress.setDotR(DensityUtils.dp2px(3));
        cv_progress.setShowCursor(true);
        cv_progress.setCursorColor(0xffffffff);
        cv_progress.setCursorR(DensityUtils.dp2px(9));
        cv_progress.setShowCursorShadow(true);
        cv_progress.setCursorShadowColor(0x90000000);
        // Unlike the other sizes, the shadow radius is passed as raw pixels, with no dp2px
        // conversion.
        cv_progress.setCursorShadowR(5);
        // The ring starts empty; addProgress also resets it to 0 on every start.
        cv_progress.updateProgress(0);
        btn_measure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the check fails the click is ignored and isMeasure is left unchanged.
                if (!isCanSendCommandTip()) {
                    return;
                }
                isMeasure = !isMeasure;
                if (isMeasure) {
                    btn_measure.setText(R.string.measure_stop);
                    // Start order: pulse the icon, let the subclass send its start command, begin
                    // the 60-second fill, then clear any older auto-stop so only one timer is ever
                    // pending.
                    startAnimation();
                    onStartMeasure();
                    addProgress();
                    handler.removeCallbacksAndMessages(null);
                    //定时一分钟后停止测量
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isMeasure = false;
                            btn_measure.setText(R.string.measure_start);
                            stopAnimation();
                            onStopMeasure();
                            updateLast7Data();
                        }
                    }, 60 * 1000 * 1);
                } else {
                    // Manual stop rewinds the ring and removes the pending auto-stop, so that
                    // timer cannot later call onStopMeasure a second time.
                    btn_measure.setText(R.string.measure_start);
                    stopAnimation();
                    onStopMeasure();
                    updateLast7Data();
                    cutProgress();
                    handler.removeCallbacksAndMessages(null);
                }
            }
        });
        // Must run before any click, because startAnimation uses animatorSet without a null check.
        initAnimator();
        // Read once; the switch themes the title, icon, backgrounds, button, units, labels and
        // ring colours, and with no default case an unknown code keeps the layout's defaults.
        measureType = onMeasureType();
        switch (measureType) {
            case 0://心率
                titleBar.setTitle(R.string.measure_hr);
                ico_measure_type.setImageResource(R.mipmap.ico_measure_hr);
                ll_parent.setBackgroundResource(com.app.cy.mtkwatch.R.color.bg_hr);
                rl_top_parent.setBackgroundResource(com.app.cy.mtkwatch.R.color.bg_hr);
                btn_measure.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.measure_hr_click_selector);
                for (TextView textView : tvs_unit) {
                    textView.setText("bpm");
                }
                tv_name_top.setText(R.string.measure_hr_max);
                tv_name_bottom.setText(R.string.measure_hr_min);
                cv_progress.setCircleProgressBgColor(getResources().getColor(com.app.cy.mtkwatch.R.color.bg_hr));
                cv_progress.setCircleProgressColor(getResources().getColor(com.app.cy.mtkwatch.R.color.color_hr));
                cv_progress.setDotColor(getResources().getColor(com.app.cy.mtkwatch.R.color.color_hr));
                tvLast7Data.setText(R.string.last_7_hr);
                break;
            case 1://血氧
                titleBar.setTitle(R.string.measure_bo);
                ico_measure_type.setImageResource(com.app.cy.mtkwatch.R.mipmap.ico_measure_bo);
                ll_parent.setBackgroundResource(com.app.cy.mtkwatch.R.color.bg_bo);
                rl_top_parent.setBackgroundResource(com.app.cy.mtkwatch.R.color.bg_bo);
                btn_measure.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.measure_bo_click_selector);
                for (TextView textView : tvs_unit) {
                    textView.setText("%");
                }
                tv_name_top.setText(R.string.measure_bo_max);
                tv_name_bottom.setText(R.string.measure_bo_min);
                cv_progress.setCircleProgressBgColor(getResources().getColor(com.app.cy.mtkwatch.R.color.bg_bo));
                cv_progress.setCircleProgressColor(getResources().getColor(com.app.cy.mtkwatch.R.color.color_bo));
                cv_progress.setDotColor(getResources().getColor(com.app.cy.mtkwatch.R.color.color_bo));
                tvLast7Data.setText(R.string.last_7_bo);
                break;
            case 2://血压
                titleBar.setTitle(R.string.measure_bp);
                ico_measure_type.setImageResource(com.app.cy.mtkwatch.R.mipmap.ico_measure_bp);
                ll_parent.setBackgroundResource(com.app.cy.mtkwatch.R.color.bg_bp);
                rl_top_parent.setBackgroundResource(com.app.cy.mtkwatch.R.color.bg_bp);
                btn_measure.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.measure_bp_click_selector);
                for (TextView textView : tvs_unit) {
                    textView.setText("mmHg");
                }
                tv_name_top.setText(R.string.bph);
                tv_name_bottom.setText(R.string.bpl);
                cv_progress.setCircleProgressBgColor(getResources().getColor(com.app.cy.mtkwatch.R.color.bg_bp));
                cv_progress.setCircleProgressColor(getResources().getColor(com.app.cy.mtkwatch.R.color.color_bp));
                cv_progress.setDotColor(getResources().getColor(com.app.cy.mtkwatch.R.color.color_bp));
                tvLast7Data.setText(R.string.last_7_bp);
                break;
            case 3://体温
                titleBar.setTitle(R.string.measure_temp);
                ico_measure_type.setImageResource(com.app.cy.mtkwatch.R.mipmap.ico_measure_temp);
                ll_parent.setBackgroundResource(com.app.cy.mtkwatch.R.color.bg_temp);
                rl_top_parent.setBackgroundResource(com.app.cy.mtkwatch.R.color.bg_temp);
                btn_measure.setBackgroundResource(com.app.cy.mtkwatch.R.drawable.measure_temp_click_selector);
                for (TextView textView : tvs_unit) {
                    // The temperature unit text comes from UnitChangeHelper rather than a literal
                    // like the other three types.
                    textView.setText(UnitChangeHelper.getUnit_C());
                }
                tv_name_top.setText(R.string.temp_max);
                tv_name_bottom.setText(R.string.temp_min);
                cv_progress.setCircleProgressBgColor(getResources().getColor(com.app.cy.mtkwatch.R.color.bg_temp));
                cv_progress.setCircleProgressColor(getResources().getColor(com.app.cy.mtkwatch.R.color.color_temp));
                cv_progress.setDotColor(getResources().getColor(com.app.cy.mtkwatch.R.color.color_temp));
                tvLast7Data.setText(R.string.last_7_temp);
                break;
        }
        last7ColumnView.setNoDataText(getResources().getString(R.string.not_data));
        last7ColumnView.setOnColumnSelectListener(new NpChartColumnView.OnColumnSelectListener() {
            @Override
            public void onSelectColumn(NpChartColumnDataBean npChartColumnDataBean, int index) {
                // The cursor move is posted to the UI thread whichever thread the chart calls the
                // listener on.
                runOnUiThread(() -> {
                    int screenWidth = DensityUtils.getScreenMetrics(true).widthPixels;
                    // Approximates one slot width as the screen width minus 60 dp, divided by 7.5;
                    // e.g. a 1080 px screen at density 3 gives (1080 − 180) / 7.5 = 120 px.
                    int columnWidth = (int) ((screenWidth - DensityUtils.dp2px(15 * 4)) / 7.5f);
                    // The tag is the date string given to the column's NpColumnEntry in
                    // updateLast7Data; padding columns carry "".
                    String date = (String) npChartColumnDataBean.getNpColumnEntryList().get(0).getTag();
                    tvDataDate.setText(date);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llCursor.getLayoutParams();
                    //取消之前的右对齐模式
                    params.removeRule(RelativeLayout.ALIGN_PARENT_END);
                    params.rightMargin = 0;
                    params.leftMargin = 0;
                    // The first column is pinned 15 dp from the left, the seventh 15 dp from the
                    // right, and the middle ones use columnWidth × index − dp2px(25 − index); e.g.
                    // index 3 with 120 px columns at density 3 gives 360 − 66 = 294 px.
                    if (index == 0) {
                        params.leftMargin = (int) getResources().getDimension(R.dimen.dp_15);
                    } else if (index == 6) {
                        params.addRule(RelativeLayout.ALIGN_PARENT_END);
                        params.rightMargin = (int) getResources().getDimension(R.dimen.dp_15);
                    } else {
                        params.leftMargin = columnWidth * index - DensityUtils.dp2px(25 - index);
                    }
                    llCursor.setLayoutParams(params);
                });
            }
        });
        // Draws the stored history once measureType is known.
        updateLast7Data();
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_measure_common;
    }

    /**
     * Wristband data reaches onGetData only from this registration until the matching unregister
     * in onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BtManager.getInstance().registerWristbandCallback(this);
    }


    /**
     * Cleanup removes the pending auto-stop so it cannot run on a destroyed screen, and lets the
     * subclass stop the device only if a measurement is still running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BtManager.getInstance().unRegisterWristbandCallback(this);
        handler.removeCallbacksAndMessages(null);
        if (isMeasure) {
            onStopMeasure();
        }
        stopAnimation();
    }

    /**
     * 获取测量结果
     */
    protected abstract void onGetMeasureResult(WristbandMeasureResult resultData);

    /**
     * 测量类型 0心率 1血氧 2血压 3体温
     */
    protected abstract int onMeasureType();

    /**
     * Called from the start click, after isMeasure is set to true.
     */
    protected abstract void onStartMeasure();

    /**
     * Called from the manual stop, the 60-second auto-stop, a rejected result and onDestroy while
     * measuring.
     */
    protected abstract void onStopMeasure();


    /**
     * Only measure results are handled, and isMeasure is not checked. A result failing isRightData
     * ends the run like a manual stop and then shows a warning; a valid one is passed to the
     * subclass unchanged.
     */
    @Override
    public void onGetData(WristbandData data) {
        if (data instanceof WristbandMeasureResult) {
            WristbandMeasureResult measureResult = (WristbandMeasureResult) data;
            if (!measureResult.isRightData()) {
                //测量异常
                isMeasure = false;
                btn_measure.setText(R.string.measure_start);
                stopAnimation();
                onStopMeasure();
                updateLast7Data();
                cutProgress();
                handler.removeCallbacksAndMessages(null);
                showWarn(R.string.device_measure_ing);
            } else {
                onGetMeasureResult(measureResult);
            }
        }
    }

    @Override
    public void onTimeOut(WristbandTimeout timeOut) {

    }

    /**
     * Each pulse runs 1 s from 1.2× to 0.8× and repeats forever until cancelled, restarting from
     * 1.2× on each repeat.
     */
    private void initAnimator() {
        scaleXAnimator = ObjectAnimator.ofFloat(ico_measure_type, "scaleX", new float[]{1.2f, 0.8f});
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator = ObjectAnimator.ofFloat(ico_measure_type, "scaleY", new float[]{1.2f, 0.8f});
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        animatorSet.setDuration(1 * 1000);
    }

    /**
     * Cancelling first makes the pulse restart from the beginning if it was already running.
     */
    private void startAnimation() {
        animatorSet.cancel();
        animatorSet.start();
        if (cutAnimator != null) {
            cutAnimator.removeAllListeners();
            cutAnimator.cancel();
        }
    }

    /**
     * Cancelling addAnimator freezes the ring at its current progress. The icon scale is set back
     * to 1 because cancel leaves it mid-pulse.
     */
    protected void stopAnimation() {
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        if (addAnimator != null) {
            addAnimator.removeAllListeners();
            addAnimator.cancel();
        }
        ico_measure_type.setScaleX(1);
        ico_measure_type.setScaleY(1);
    }

    /**
     * A new 0→1 animator is built on each call and stored in addAnimator for stopAnimation. It
     * uses ValueAnimator's default accelerate-decelerate timing, so the fill is not linear in
     * time.
     */
    protected void addProgress() {
        cv_progress.updateProgress(0);
        addAnimator = ValueAnimator.ofFloat(new float[]{0, 1});
        addAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                progress = value;
                cv_progress.updateProgress(value);
            }
        });
        addAnimator.setDuration(1 * 60000);
        addAnimator.start();
    }

    /**
     * Rewinds in 200 ms from the last written progress, so a run stopped part way shrinks from
     * where the fill stopped.
     */
    protected void cutProgress() {
        cutAnimator = ValueAnimator.ofFloat(progress, 0);
        cutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                progress = value;
                cv_progress.updateProgress(value);
            }
        });
        cutAnimator.setDuration(200);
        cutAnimator.start();
    }


    /**
     * Rebuilds the chart from findLast7Data: one single-entry column per reading, padded with
     * empty columns to seven, with the y-axis scaled to 1.5 times the largest value.
     */
    protected void updateLast7Data() {
        NpChartColumnBean npChartColumnBean = createChartColumnBean();
        npChartColumnBean.setTopRound(true);
        npChartColumnBean.setShowSelectValue(false);
        npChartColumnBean.setSelectColumnColorList(createColumnColorList(getColColor()));
        // Replaces createChartColumnBean's values of 4 reference lines and 2 reference values with
        // 2 lines and no values.
        npChartColumnBean.setRefreshLineCount(2);
        npChartColumnBean.setRefreshValueCount(0);
        npChartColumnBean.setSelectLineHeightScale(0.85f);
        npChartColumnBean.setShowSelectLine(true);
        npChartColumnBean.setSelectLineWidth(DensityUtils.dp2px(1));
        npChartColumnBean.setSelectLineColor(getResources().getColor(com.app.cy.mtkwatch.R.color.colorC));
        List<String> npLabelList = new ArrayList<>();
        List<TmpData> last7Data = findLast7Data();
        LogUtil.e("最近7条数据==>" + new Gson().toJson(last7Data));

        //获取最大值
        Set<Float> maxValueSet = new HashSet<>();
        // Seeding 4 keeps the y maximum at least 4 × 1.5 = 6 when there is no data or every value
        // is tiny.
        maxValueSet.add(4f);
        if (last7Data != null && last7Data.size() > 0) {
            //有数据显示光标
            llCursor.setVisibility(View.VISIBLE);
            // One colour list instance is shared by all seven columns, including padding.
            List<Integer> colorList = createColumnColorList(getColColor());
            List<NpChartColumnDataBean> npChartColumnDataBeans = new ArrayList<>();
            int len = last7Data.size();
            for (int i = 0; i < len; i++) {
                TmpData tmpData = last7Data.get(i);
                NpColumnEntry npColumnEntry = new NpColumnEntry(0f, tmpData.date);
                // Every row's type equals measureType, because findLast7Data stamps it from that
                // field.
                switch (tmpData.type) {
                    case 0://心率
                        npLabelList.add(tmpData.hr + "");
                        npColumnEntry.setValue(tmpData.hr);
                        maxValueSet.add(tmpData.hr * 1f);
                        break;
                    case 1://血氧
                        npLabelList.add(tmpData.bo + "");
                        npColumnEntry.setValue(tmpData.bo);
                        maxValueSet.add(tmpData.bo * 1f);
                        break;
                    case 2://血压
                        // Blood pressure is labelled high/low, but the bar height uses only the
                        // high value.
                        npLabelList.add(tmpData.bpH + "/" + tmpData.bpL);
                        npColumnEntry.setValue(tmpData.bpH);
                        maxValueSet.add(tmpData.bpH * 1f);
                        break;
                    case 3://体温
                        npLabelList.add(tmpData.temp + "");
                        npColumnEntry.setValue(tmpData.temp);
                        maxValueSet.add(tmpData.temp * 1f);
                        break;
                }
                NpChartColumnDataBean npChartColumnDataBean = new NpChartColumnDataBean();
                npChartColumnDataBean.setColorList(colorList);
                List<NpColumnEntry> npColumnEntryList = new ArrayList<>();
                npColumnEntryList.add(npColumnEntry);
                npChartColumnDataBean.setNpColumnEntryList(npColumnEntryList);
                npChartColumnDataBeans.add(npChartColumnDataBean);
            }
            // Pads to seven columns with zero-height entries tagged ""; e.g. 3 readings add 4
            // pads, and with more than 7 the count goes negative and nothing is added.
            int labelNumMax = 7;
            int i = labelNumMax - len;
            for (int j = 0; j < i; j++) {
                npLabelList.add("");
                NpChartColumnDataBean npChartColumnDataBean = new NpChartColumnDataBean();
                npChartColumnDataBean.setColorList(colorList);
                List<NpColumnEntry> npColumnEntryList = new ArrayList<>();
                npColumnEntryList.add(new NpColumnEntry(0f, ""));
                npChartColumnDataBean.setNpColumnEntryList(npColumnEntryList);
                npChartColumnDataBeans.add(npChartColumnDataBean);
            }
            npChartColumnBean.setNpChartColumnDataBeans(npChartColumnDataBeans);
        } else {
            // With no readings, no column beans are set and the label list stays empty.
            llCursor.setVisibility(View.GONE);
        }
        // e.g. a largest heart rate of 80 gives maxY 80 × 1.5 = 120, leaving headroom above the
        // tallest bar.
        float maxValue = Collections.max(maxValueSet);
        npChartColumnBean.setMaxY(maxValue);
        npChartColumnBean.setMaxY(1.5f * npChartColumnBean.getMaxY());
        npChartColumnBean.setNpLabelList(npLabelList);
        last7ColumnView.setChartColumnBean(npChartColumnBean);
        last7ColumnView.invalidate();
    }

    /**
     * Same colour resource the ring uses for each type; an unknown type gives 0, a fully
     * transparent colour int.
     */
    private int getColColor() {
        switch (measureType) {
            case 0:
                return getResources().getColor(com.app.cy.mtkwatch.R.color.color_hr);
            case 1:
                return getResources().getColor(com.app.cy.mtkwatch.R.color.color_bo);
            case 2:
                return getResources().getColor(com.app.cy.mtkwatch.R.color.color_bp);
            case 3:
                return getResources().getColor(com.app.cy.mtkwatch.R.color.color_temp);
        }
        return 0;
    }

    /**
     * Base chart settings; updateLast7Data overrides the reference-line counts and replaces the
     * fixed maxY of 60 with a value scaled from the data.
     */
    protected NpChartColumnBean createChartColumnBean() {
        NpChartColumnBean npChartColumnBean = new NpChartColumnBean();
        //是否显示x轴
        npChartColumnBean.setShowXAxis(true);
        //是否显示Y轴
        npChartColumnBean.setShowYAxis(false);
        //顶部参考线数值
        npChartColumnBean.setRefreshValueCount(2);
        //是否显示参考线
        npChartColumnBean.setShowRefreshLine(true);
        //顶部参考线条数
        npChartColumnBean.setRefreshLineCount(4);
        //x轴颜色
        npChartColumnBean.setXAxisLineColor(0xFFAAAAAA);
        //底部标签文字颜色
        npChartColumnBean.setLabelTextColor(0xFFAAAAAA);
        //左边距
        npChartColumnBean.setMarginLeft(DensityUtils.dp2px(18));
        //右边距
        npChartColumnBean.setMarginRight(DensityUtils.dp2px(18));
        //y轴最小值
        npChartColumnBean.setMinY(0);
        //y轴最大值
        npChartColumnBean.setMaxY(60);
        //是否显示底部标签
        npChartColumnBean.setShowLabels(true);
        //当前选中模式 选中最后一个非空
        npChartColumnBean.setNpSelectMode(NpSelectMode.SELECT_LAST_NOT_NULL);
        //柱宽
        npChartColumnBean.setColumnWidth(dp2px(8));
        // 底部高度
        npChartColumnBean.setBottomHeight(dp2px(32));
        // label字体大小
        npChartColumnBean.setLabelTextSize(dp2px(11));
        return npChartColumnBean;
    }

    protected List<Integer> createColumnColorList() {
        List<Integer> colorList = new ArrayList<>();
        colorList.add(0xFFB0D5FC);
        return colorList;
    }

    /**
     * Wraps one colour in a new list, the form the chart bean expects for column colours.
     */
    protected List<Integer> createColumnColorList(int color) {
        List<Integer> colorList = new ArrayList<>();
        colorList.add(color);
        return colorList;
    }

    /**
     * Flattens one stored row of any measure type; only the value fields matching type are filled.
     * date becomes the column tag and the text shown when the column is selected, and the setters
     * return this so rows can be built in one chained expression.
     */
    public static class TmpData {
        public String date;
        public int type;
        public float temp;
        public int hr;
        public int bo;
        public int bpH;
        public int bpL;

        public TmpData(String date) {
            this.date = date;
        }

        public TmpData setHr(int hr) {
            this.hr = hr;
            return this;
        }

        public TmpData setBo(int bo) {
            this.bo = bo;
            return this;
        }

        public TmpData setBpHL(int bpH, int bpL) {
            this.bpH = bpH;
            this.bpL = bpL;
            return this;
        }

        public TmpData setTemp(float temp) {
            this.temp = temp;
            return this;
        }

        public TmpData setType(int type) {
            this.type = type;
            return this;
        }
    }

    /**
     * Queries the service matching measureType for the current user's uid and converts each row
     * into TmpData. Heart rate, oxygen and pressure go through Float.valueOf and intValue, which
     * truncates, e.g. 72.9 becomes 72; temperature keeps its float.
     */
    public List<TmpData> findLast7Data() {
        List<TmpData> last7Data = new ArrayList<>();
        String uid = UserUtil.getUid();
        switch (measureType) {
            case 0://心率
                List<HrDataTable> hrLast7Datas = HrServiceImpl.getInstance().findLast7Data(uid);
                if (hrLast7Datas != null && hrLast7Datas.size() > 0) {
                    for (HrDataTable hrLast7Data : hrLast7Datas) {
                        last7Data.add(
                                new TmpData(hrLast7Data.getDateTimeStr())
                                        .setType(measureType)
                                        .setHr(Float.valueOf(hrLast7Data.getNumber()).intValue())
                        );
                    }
                }
                break;
            case 1://血氧
                List<OxDataTable> boLast7Datas = OxServiceImpl.getInstance().findLast7Data(uid);
                if (boLast7Datas != null && boLast7Datas.size() > 0) {
                    for (OxDataTable boLast7Data : boLast7Datas) {
                        last7Data.add(
                                new TmpData(boLast7Data.getDateTimeStr())
                                        .setType(measureType)
                                        .setBo(Float.valueOf(boLast7Data.getNumber()).intValue())
                        );
                    }
                }
                break;
            case 2://血压
                List<BloodDataTable> bpLast7Datas = BloodServiceImpl.getInstance().findLast7Data(uid);
                if (bpLast7Datas != null && bpLast7Datas.size() > 0) {
                    for (BloodDataTable bpLast7Data : bpLast7Datas) {
                        last7Data.add(
                                new TmpData(bpLast7Data.getDateTimeStr())
                                        .setType(measureType)
                                        .setBpHL(Float.valueOf(bpLast7Data.getBpH()).intValue(), Float.valueOf(bpLast7Data.getBpL()).intValue())
                        );
                    }
                }
                break;
            case 3://体温
                List<TempDataTable> tempLast7Datas = TempServiceImpl.getInstance().findLast7Data(uid);
                if (tempLast7Datas != null && tempLast7Datas.size() > 0) {
                    for (TempDataTable tempLast7Data : tempLast7Datas) {
                        last7Data.add(
                                new TmpData(tempLast7Data.getDateTimeStr())
                                        .setType(measureType)
                                        .setTemp(Float.valueOf(tempLast7Data.getNumber()))
                        );
                    }
                }
                break;
        }
        // Reverses the service's order so the chart shows the rows left to right in the opposite
        // order, which decides which reading is column index 0.
        if (last7Data.size() > 0) {
            Collections.reverse(last7Data);
        }
        return last7Data;
    }

}
