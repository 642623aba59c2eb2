/*
 * Butter Knife view binding for StepHistory. The constructor finds each required view in the
 * source view and assigns it to the activity's fields, building the caption and value arrays in
 * _1, _2, _3 order. unbind clears those fields and then hands over to the base binding.
 */
package com.app.cy.common.main.health.activity.step;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.app.cy.common.main.health.activity.base.BaseHistoryActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

import npwidget.nopointer.chart.npChartColumnView.NpChartColumnView;

public class StepHistory_ViewBinding extends BaseHistoryActivity_ViewBinding {
  /**
   * Non-null only while bound; unbind sets it to null so a second call can be detected.
   */
  private StepHistory target;

  public StepHistory_ViewBinding(StepHistory target) {
    // Uses the window's decor view as the source, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public StepHistory_ViewBinding(StepHistory target, View source) {
    super(target, source);

    this.target = target;

    target.stepColumnView = Utils.findRequiredViewAsType(source, R.id.stepColumnView, "field 'stepColumnView'", NpChartColumnView.class);
    target.tv_select_date = Utils.findRequiredViewAsType(source, R.id.tv_select_date, "field 'tv_select_date'", TextView.class);
    // findRequiredViewAsType throws when an id is missing, so a successful bind gives three
    // non-null elements here.
    target.tv_step_text = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_step_text_1, "field 'tv_step_text'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_step_text_2, "field 'tv_step_text'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_step_text_3, "field 'tv_step_text'", TextView.class));
    target.tv_step_value = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_step_value_1, "field 'tv_step_value'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_step_value_2, "field 'tv_step_value'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_step_value_3, "field 'tv_step_value'", TextView.class));
  }

  @Override
  public void unbind() {
    StepHistory target = this.target;
    // Calling unbind a second time fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepColumnView = null;
    target.tv_select_date = null;
    target.tv_step_text = null;
    target.tv_step_value = null;

    // The base binding clears its own views only after this class's fields are nulled.
    super.unbind();
  }
}
