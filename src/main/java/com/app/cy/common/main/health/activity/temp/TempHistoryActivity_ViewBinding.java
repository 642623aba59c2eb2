/*
 * Binds the temperature history views into TempHistoryActivity's fields after the base class has
 * bound its own, and clears them again on unbind.
 */
package com.app.cy.common.main.health.activity.temp;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.app.cy.common.main.health.activity.base.BaseHistoryActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

import npwidget.nopointer.chart.npChartLineView.NpChartLineView;

public class TempHistoryActivity_ViewBinding extends BaseHistoryActivity_ViewBinding {
  private TempHistoryActivity target;

  public TempHistoryActivity_ViewBinding(TempHistoryActivity target) {
    // Searches the window's decor view, so all of the activity's content is in scope.
    this(target, target.getWindow().getDecorView());
  }

  public TempHistoryActivity_ViewBinding(TempHistoryActivity target, View source) {
    // The base binding must run first so that the inherited fields are set before this class fills
    // its own.
    super(target, source);

    this.target = target;

    target.tempChartLineView = Utils.findRequiredViewAsType(source, R.id.tempChartLineView, "field 'tempChartLineView'", NpChartLineView.class);
    target.ll_bottom_select = Utils.findRequiredView(source, R.id.ll_bottom_select, "field 'll_bottom_select'");
    target.tv_select_time = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tv_select_time'", TextView.class);
    target.tv_select_value = Utils.findRequiredViewAsType(source, R.id.tv_select_value, "field 'tv_select_value'", TextView.class);
    target.tv_temp_avg = Utils.findRequiredViewAsType(source, R.id.tv_temp_avg, "field 'tv_temp_avg'", TextView.class);
    target.tv_temp_max = Utils.findRequiredViewAsType(source, R.id.tv_temp_max, "field 'tv_temp_max'", TextView.class);
    target.tv_temp_min = Utils.findRequiredViewAsType(source, R.id.tv_temp_min, "field 'tv_temp_min'", TextView.class);
    target.ref_avg = Utils.findRequiredView(source, R.id.ref_avg, "field 'ref_avg'");
    // Gathers the four unit labels in the same order as @BindViews; each one is required, so a
    // missing view makes the lookup throw.
    target.tvs_unit = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_temp_unit, "field 'tvs_unit'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_temp_unit_avg, "field 'tvs_unit'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_temp_unit_max, "field 'tvs_unit'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_temp_unit_min, "field 'tvs_unit'", TextView.class));
  }

  @Override
  public void unbind() {
    TempHistoryActivity target = this.target;
    // A second unbind throws; this class's fields are nulled before the base class clears its own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tempChartLineView = null;
    target.ll_bottom_select = null;
    target.tv_select_time = null;
    target.tv_select_value = null;
    target.tv_temp_avg = null;
    target.tv_temp_max = null;
    target.tv_temp_min = null;
    target.ref_avg = null;
    target.tvs_unit = null;

    super.unbind();
  }
}
