/*
 * Assigns UnitSetActivity's three unit labels from a root view and routes taps on the three row
 * items to the activity's click method; unbind clears the labels and removes those listeners.
 */
package com.app.cy.common.main.device.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleSubActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

public class UnitSetActivity_ViewBinding extends TitleSubActivity_ViewBinding {
  private UnitSetActivity target;

  private View itemUnitTimeView;

  private View itemUnitTempView;

  private View itemUnitDistanceView;

  /**
   * Uses the window's decor view as the root, so all six ids must exist in the activity's content.
   */
  public UnitSetActivity_ViewBinding(UnitSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UnitSetActivity_ViewBinding(final UnitSetActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing or the view has the
    // wrong type.
    target.tv_unit_time = Utils.findRequiredViewAsType(source, R.id.tv_unit_time, "field 'tv_unit_time'", TextView.class);
    target.tv_unit_temp = Utils.findRequiredViewAsType(source, R.id.tv_unit_temp, "field 'tv_unit_temp'", TextView.class);
    target.tv_unit_distance = Utils.findRequiredViewAsType(source, R.id.tv_unit_distance, "field 'tv_unit_distance'", TextView.class);
    // The row items have no field on the activity, only a listener, so each view is kept here for
    // unbind.
    view = Utils.findRequiredView(source, R.id.item_unit_time, "method 'click'");
    itemUnitTimeView = view;
    // Debouncing ignores repeat taps until it resets on the main thread, so one tap opens the
    // picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_unit_temp, "method 'click'");
    itemUnitTempView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_unit_distance, "method 'click'");
    itemUnitDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    UnitSetActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_unit_time = null;
    target.tv_unit_temp = null;
    target.tv_unit_distance = null;

    // Removing each listener stops the rows from calling click on the released activity.
    itemUnitTimeView.setOnClickListener(null);
    itemUnitTimeView = null;
    itemUnitTempView.setOnClickListener(null);
    itemUnitTempView = null;
    itemUnitDistanceView.setOnClickListener(null);
    itemUnitDistanceView = null;

    super.unbind();
  }
}
