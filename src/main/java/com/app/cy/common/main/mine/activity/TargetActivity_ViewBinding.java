/*
 * Binds TargetActivity's three value labels and routes taps on the step, distance and calorie rows
 * to its click method, and unbind clears them. Ids resolve through two R classes. The step label
 * and the row ids use com.app.cy.mtkwatch.R, and the distance and calorie labels use
 * pack.common.cy.R, matching the ids in the activity's annotations.
 */
package com.app.cy.common.main.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleSubActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

public class TargetActivity_ViewBinding extends TitleSubActivity_ViewBinding {
  private TargetActivity target;

  private View viewItemCalorie;

  private View viewItemDistance;

  private View viewItemStep;

  /**
   * Searches from the window's decor view.
   */
  public TargetActivity_ViewBinding(TargetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TargetActivity_ViewBinding(final TargetActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if a label id is missing or the view is not a TextView. The
    // string names the field in that error.
    target.tv_target_step = Utils.findRequiredViewAsType(source, R.id.tv_target_step, "field 'tv_target_step'", TextView.class);
    target.tv_target_distance = Utils.findRequiredViewAsType(source, pack.common.cy.R.id.tv_target_distance, "field 'tv_target_distance'", TextView.class);
    target.tv_target_calorie = Utils.findRequiredViewAsType(source, pack.common.cy.R.id.tv_target_calorie, "field 'tv_target_calorie'", TextView.class);
    // The rows are bound in the order calorie, distance, step. This order has no effect on the
    // result, because click switches on the view id.
    view = Utils.findRequiredView(source, R.id.item_target_calorie, "method 'click'");
    viewItemCalorie = view;
    // DebouncingOnClickListener drops rapid repeat taps before calling click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_target_distance, "method 'click'");
    viewItemDistance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_target_step, "method 'click'");
    viewItemStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    TargetActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_target_step = null;
    target.tv_target_distance = null;
    target.tv_target_calorie = null;

    // Detaching the listeners stops the rows from holding on to the activity after unbind.
    viewItemCalorie.setOnClickListener(null);
    viewItemCalorie = null;
    viewItemDistance.setOnClickListener(null);
    viewItemDistance = null;
    viewItemStep.setOnClickListener(null);
    viewItemStep = null;

    super.unbind();
  }
}
