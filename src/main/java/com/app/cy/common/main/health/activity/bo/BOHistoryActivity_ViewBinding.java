/*
 * Binds the blood-oxygen history screen's chart, selection panel, average marker and three summary
 * labels into a BOHistoryActivity, after the parent binding has bound the base history views from
 * the same root. unbind clears these fields once and then hands off to the parent.
 */
package com.app.cy.common.main.health.activity.bo;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.app.cy.common.main.health.activity.base.BaseHistoryActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

import npwidget.nopointer.chart.npChartLineView.NpChartLineView;

public class BOHistoryActivity_ViewBinding extends BaseHistoryActivity_ViewBinding {
  private BOHistoryActivity target;

  public BOHistoryActivity_ViewBinding(BOHistoryActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BOHistoryActivity_ViewBinding(BOHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, so layout mismatches
    // fail at bind time.
    target.boChartLineView = Utils.findRequiredViewAsType(source, R.id.boChartLineView, "field 'boChartLineView'", NpChartLineView.class);
    target.ll_bottom_select = Utils.findRequiredView(source, R.id.ll_bottom_select, "field 'll_bottom_select'");
    target.tv_select_time = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tv_select_time'", TextView.class);
    target.tv_select_value = Utils.findRequiredViewAsType(source, R.id.tv_select_value, "field 'tv_select_value'", TextView.class);
    target.ref_avg = Utils.findRequiredView(source, R.id.ref_avg, "field 'ref_avg'");
    // Order 1, 2, 3 matters: updateCount writes the average, maximum and minimum into indexes 0, 1
    // and 2.
    target.tv_bo_value = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_bo_value_1, "field 'tv_bo_value'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_bo_value_2, "field 'tv_bo_value'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_bo_value_3, "field 'tv_bo_value'", TextView.class));
  }

  @Override
  public void unbind() {
    BOHistoryActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.boChartLineView = null;
    target.ll_bottom_select = null;
    target.tv_select_time = null;
    target.tv_select_value = null;
    target.ref_avg = null;
    target.tv_bo_value = null;

    // Parent fields are cleared after this class's own.
    super.unbind();
  }
}
