/*
 * Binds each view field of RingSleepFragment from the inflated layout root and clears them all
 * again on unbind. The constructor looks up every required id in source and stores the cast view
 * on the fragment, so the fragment's fields are usable as soon as this object exists. unbind must
 * run once, after the fragment is done with its views. A second call fails rather than silently
 * doing nothing.
 */
package com.app.cy.common.main.ring.sleep;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.cy.common.views.pie.MyPieChart;

import npBase.BaseCommon.widget.TitleBar;

import npwidget.nopointer.chart.npChartColumnView.NpChartColumnView;
import npwidget.nopointer.combinationControl.date.dateChoose.NpDateChooseView;
import npwidget.nopointer.combinationControl.date.dateType.NpDateTypeSelectView;
import npwidget.nopointer.sleepView.sleepStateAreaView.NpSleepStateAreaView;

import pack.common.cy.R;

/**
 * Holds the fragment only between construction and unbind; a null target marks bindings that were
 * already cleared.
 */
public class RingSleepFragment_ViewBinding implements Unbinder {
  private RingSleepFragment target;

  public RingSleepFragment_ViewBinding(RingSleepFragment target, View source) {
    this.target = target;

    // This id comes from pack.common.cy.R while every other lookup uses com.app.cy.mtkwatch.R, so
    // moving a view between layouts means keeping its id in the matching resource class.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // ButterKnife's required lookup throws if the id is absent from source or the view is not of
    // the given class, and the quoted text names the field in that error.
    target.npDateTypeSelectView = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.npDateTypeSelectView, "field 'npDateTypeSelectView'", NpDateTypeSelectView.class);
    target.npDateChooseView = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.npDateChooseView, "field 'npDateChooseView'", NpDateChooseView.class);
    target.npSleepStateAreaView = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.npSleepStateAreaView, "field 'npSleepStateAreaView'", NpSleepStateAreaView.class);
    target.tvDataDate = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.tvDataDate, "field 'tvDataDate'", TextView.class);
    target.tvDataType = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.tvDataType, "field 'tvDataType'", TextView.class);
    target.tvDaySleepCount = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.tvDaySleepCount, "field 'tvDaySleepCount'", TextView.class);
    target.tvNapSleepCount = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.tvNapSleepCount, "field 'tvNapSleepCount'", TextView.class);
    target.sleepColumnView = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.sleepColumnView, "field 'sleepColumnView'", NpChartColumnView.class);
    target.sleepPieChart = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.sleepPieChart, "field 'sleepPieChart'", MyPieChart.class);
    target.tvScore = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.tvScore, "field 'tvScore'", TextView.class);
    // These include and container views are kept as plain View because only their visibility or
    // children are used, so no cast is done.
    target.ll_bottom_time = Utils.findRequiredView(source, com.app.cy.mtkwatch.R.id.ll_bottom_time, "field 'll_bottom_time'");
    target.include_ring_sleep_advise = Utils.findRequiredView(source, com.app.cy.mtkwatch.R.id.include_ring_sleep_advise, "field 'include_ring_sleep_advise'");
    target.include_ring_sleep_part_detail = Utils.findRequiredView(source, com.app.cy.mtkwatch.R.id.include_ring_sleep_part_detail, "field 'include_ring_sleep_part_detail'");
    target.llNightSleepScore = Utils.findRequiredView(source, com.app.cy.mtkwatch.R.id.llNightSleepScore, "field 'llNightSleepScore'");
    target.include_ring_sleep_no_data_reason = Utils.findRequiredView(source, com.app.cy.mtkwatch.R.id.include_ring_sleep_no_data_reason, "field 'include_ring_sleep_no_data_reason'");
    target.include_ring_sleep_hr_chart = Utils.findRequiredView(source, com.app.cy.mtkwatch.R.id.include_ring_sleep_hr_chart, "field 'include_ring_sleep_hr_chart'");
    // The detail list is bound here but its adapter and layout manager are not set, so the
    // fragment must attach them before showing data.
    target.recyclerViewSleepDetail = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.recyclerViewSleepDetail, "field 'recyclerViewSleepDetail'", RecyclerView.class);
    target.tvAwakeData = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.tvAwakeData, "field 'tvAwakeData'", TextView.class);
    target.tvREMData = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.tvREMData, "field 'tvREMData'", TextView.class);
    target.tvLightData = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.tvLightData, "field 'tvLightData'", TextView.class);
    target.tvDeepData = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.tvDeepData, "field 'tvDeepData'", TextView.class);
    target.tvSleepAdvise = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.tvSleepAdvise, "field 'tvSleepAdvise'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first so the field can be nulled before the fields are
    // cleared, which makes any later unbind call hit the check below.
    RingSleepFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the fragment from holding the old view tree once its views are
    // gone; any code that reads these fields after unbind sees null.
    target.titleBar = null;
    target.npDateTypeSelectView = null;
    target.npDateChooseView = null;
    target.npSleepStateAreaView = null;
    target.tvDataDate = null;
    target.tvDataType = null;
    target.tvDaySleepCount = null;
    target.tvNapSleepCount = null;
    target.sleepColumnView = null;
    target.sleepPieChart = null;
    target.tvScore = null;
    target.ll_bottom_time = null;
    target.include_ring_sleep_advise = null;
    target.include_ring_sleep_part_detail = null;
    target.llNightSleepScore = null;
    target.include_ring_sleep_no_data_reason = null;
    target.include_ring_sleep_hr_chart = null;
    target.recyclerViewSleepDetail = null;
    target.tvAwakeData = null;
    target.tvREMData = null;
    target.tvLightData = null;
    target.tvDeepData = null;
    target.tvSleepAdvise = null;
  }
}
