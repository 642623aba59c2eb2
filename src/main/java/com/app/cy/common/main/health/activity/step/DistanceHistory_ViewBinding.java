/*
 * Connects DistanceHistory's five view fields to views in its layout. The constructor first lets
 * the base class bind its own views, then looks each id up under the source view with a type
 * check. unbind nulls the fields, then lets the base class clear its own.
 */
package com.app.cy.common.main.health.activity.step;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.app.cy.common.main.health.activity.base.BaseHistoryActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

import npwidget.nopointer.chart.npChartColumnView.NpChartColumnView;

public class DistanceHistory_ViewBinding extends BaseHistoryActivity_ViewBinding {
  private DistanceHistory target;

  public DistanceHistory_ViewBinding(DistanceHistory target) {
    // The one-argument form searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DistanceHistory_ViewBinding(DistanceHistory target, View source) {
    super(target, source);

    this.target = target;

    target.distanceColumnView = Utils.findRequiredViewAsType(source, R.id.distanceColumnView, "field 'distanceColumnView'", NpChartColumnView.class);
    target.tv_distance_text = Utils.findRequiredViewAsType(source, R.id.tv_distance_text, "field 'tv_distance_text'", TextView.class);
    target.tv_distance_value = Utils.findRequiredViewAsType(source, R.id.tv_distance_value, "field 'tv_distance_value'", TextView.class);
    target.tv_select_date = Utils.findRequiredViewAsType(source, R.id.tv_select_date, "field 'tv_select_date'", TextView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
  }

  @Override
  public void unbind() {
    DistanceHistory target = this.target;
    // A second unbind call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.distanceColumnView = null;
    target.tv_distance_text = null;
    target.tv_distance_value = null;
    target.tv_select_date = null;
    target.tv_unit = null;

    super.unbind();
  }
}
