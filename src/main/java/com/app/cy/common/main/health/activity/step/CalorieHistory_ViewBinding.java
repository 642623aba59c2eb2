/*
 * Binds the calorie history screen's column chart and three text views from a root view into the
 * activity's fields, and clears them again on unbind. The base binding binds the shared fields
 * first. The one-argument constructor uses the window's decor view as the root. Each lookup is
 * required, so a missing or wrongly typed view fails during construction. unbind throws if called
 * a second time, and it clears the base fields last.
 */
package com.app.cy.common.main.health.activity.step;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.app.cy.common.main.health.activity.base.BaseHistoryActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

import npwidget.nopointer.chart.npChartColumnView.NpChartColumnView;

public class CalorieHistory_ViewBinding extends BaseHistoryActivity_ViewBinding {
  private CalorieHistory target;

  public CalorieHistory_ViewBinding(CalorieHistory target) {
    this(target, target.getWindow().getDecorView());
  }

  public CalorieHistory_ViewBinding(CalorieHistory target, View source) {
    super(target, source);

    this.target = target;

    target.calorieColumnView = Utils.findRequiredViewAsType(source, R.id.calorieColumnView, "field 'calorieColumnView'", NpChartColumnView.class);
    target.tv_calorie_text = Utils.findRequiredViewAsType(source, R.id.tv_calorie_text, "field 'tv_calorie_text'", TextView.class);
    target.tv_calorie_value = Utils.findRequiredViewAsType(source, R.id.tv_calorie_value, "field 'tv_calorie_value'", TextView.class);
    target.tv_select_date = Utils.findRequiredViewAsType(source, R.id.tv_select_date, "field 'tv_select_date'", TextView.class);
  }

  @Override
  public void unbind() {
    CalorieHistory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calorieColumnView = null;
    target.tv_calorie_text = null;
    target.tv_calorie_value = null;
    target.tv_select_date = null;

    super.unbind();
  }
}
