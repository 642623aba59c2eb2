/*
 * Binds the sleep history screen's column chart, pie chart, text labels and layout containers from
 * a root view into the activity's fields, and clears them again on unbind. The one-argument
 * constructor takes the window's decor view as that root. The two-argument constructor lets the
 * base binding fill the shared fields first, then looks up each id here. Every lookup is required,
 * so a layout missing any of these ids fails during construction instead of leaving a null field.
 * unbind works once per binding and releases this class's fields before the base class's fields.
 */
package com.app.cy.common.main.health.activity.sleep;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.app.cy.common.main.health.activity.base.BaseHistoryActivity_ViewBinding;
import com.app.cy.common.views.pie.MyPieChart;
import com.app.cy.mtkwatch.R;

import npwidget.nopointer.chart.npChartColumnView.NpChartColumnView;

public class SleepHistoryActivity_ViewBinding extends BaseHistoryActivity_ViewBinding {
  private SleepHistoryActivity target;

  /**
   * Uses the decor view as the root, which holds the whole inflated layout, so the activity's
   * content view must already be set when this runs.
   */
  public SleepHistoryActivity_ViewBinding(SleepHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SleepHistoryActivity_ViewBinding(SleepHistoryActivity target, View source) {
    super(target, source);

    // Kept only so unbind can reach the activity; setting it to null later marks the binding as
    // released.
    this.target = target;

    // If the view with this id is not an NpChartColumnView, the lookup fails with an error that
    // names the field given here.
    target.sleepColumnView = Utils.findRequiredViewAsType(source, R.id.sleepColumnView, "field 'sleepColumnView'", NpChartColumnView.class);
    target.ll_total_view = Utils.findRequiredView(source, R.id.ll_total_view, "field 'll_total_view'");
    target.rl_avg_view = Utils.findRequiredView(source, R.id.rl_avg_view, "field 'rl_avg_view'");
    target.day_pieChart = Utils.findRequiredViewAsType(source, R.id.day_pieChart, "field 'day_pieChart'", MyPieChart.class);
    target.tv_not_data = Utils.findRequiredViewAsType(source, R.id.tv_not_data, "field 'tv_not_data'", TextView.class);
    target.ll_day_start = Utils.findRequiredView(source, R.id.ll_day_start, "field 'll_day_start'");
    target.ll_day_end = Utils.findRequiredView(source, R.id.ll_day_end, "field 'll_day_end'");
    target.tv_day_start_time = Utils.findRequiredViewAsType(source, R.id.tv_day_start_time, "field 'tv_day_start_time'", TextView.class);
    target.tv_day_end_time = Utils.findRequiredViewAsType(source, R.id.tv_day_end_time, "field 'tv_day_end_time'", TextView.class);
    target.ll_wm_time = Utils.findRequiredView(source, R.id.ll_wm_time, "field 'll_wm_time'");
    target.tv_wm_date = Utils.findRequiredViewAsType(source, R.id.tv_wm_date, "field 'tv_wm_date'", TextView.class);
    target.tv_wm_time_hour = Utils.findRequiredViewAsType(source, R.id.tv_wm_time_hour, "field 'tv_wm_time_hour'", TextView.class);
    target.tv_wm_time_minute = Utils.findRequiredViewAsType(source, R.id.tv_wm_time_minute, "field 'tv_wm_time_minute'", TextView.class);
    // Each of these fields gets a two-element array built from its _h and _m views. Both lookups
    // are required and never return null, so the null filtering never shortens the array.
    target.tv_sleep_total = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_sleep_total_h, "field 'tv_sleep_total'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_sleep_total_m, "field 'tv_sleep_total'", TextView.class));
    target.tv_sleep_awake = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_sleep_awake_h, "field 'tv_sleep_awake'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_sleep_awake_m, "field 'tv_sleep_awake'", TextView.class));
    target.tv_sleep_deep = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_sleep_deep_h, "field 'tv_sleep_deep'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_sleep_deep_m, "field 'tv_sleep_deep'", TextView.class));
    target.tv_sleep_light = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_sleep_light_h, "field 'tv_sleep_light'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_sleep_light_m, "field 'tv_sleep_light'", TextView.class));
    target.tv_avg_sleep = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_avg_sleep_h, "field 'tv_avg_sleep'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_avg_sleep_m, "field 'tv_avg_sleep'", TextView.class));
  }

  @Override
  public void unbind() {
    SleepHistoryActivity target = this.target;
    // A second unbind throws here, so callers must not release the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sleepColumnView = null;
    target.ll_total_view = null;
    target.rl_avg_view = null;
    target.day_pieChart = null;
    target.tv_not_data = null;
    target.ll_day_start = null;
    target.ll_day_end = null;
    target.tv_day_start_time = null;
    target.tv_day_end_time = null;
    target.ll_wm_time = null;
    target.tv_wm_date = null;
    target.tv_wm_time_hour = null;
    target.tv_wm_time_minute = null;
    target.tv_sleep_total = null;
    target.tv_sleep_awake = null;
    target.tv_sleep_deep = null;
    target.tv_sleep_light = null;
    target.tv_avg_sleep = null;

    // The base fields are cleared last, the reverse of construction, where the base bound first.
    super.unbind();
  }
}
