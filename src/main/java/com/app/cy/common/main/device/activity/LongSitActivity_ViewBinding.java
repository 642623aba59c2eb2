/*
 * Connects the long-sit activity to its layout: it looks up the three text views and assigns them
 * to the activity's fields, and sends clicks on the start, end and interval rows to the activity's
 * click method, which tells them apart by view id. The row views are kept so that unbind can
 * remove their listeners and release every reference.
 */
package com.app.cy.common.main.device.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleSubActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

public class LongSitActivity_ViewBinding extends TitleSubActivity_ViewBinding {
  private LongSitActivity target;

  private View rlItemStartView;
  private View rlItemEndView;
  private View rlItemSpaceView;

  public LongSitActivity_ViewBinding(LongSitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LongSitActivity_ViewBinding(final LongSitActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent or has the wrong type, so a
    // layout change shows up when the screen opens.
    target.tv_longsit_end = Utils.findRequiredViewAsType(source, R.id.tv_longsit_end, "field 'tv_longsit_end'", TextView.class);
    target.tv_longsit_start = Utils.findRequiredViewAsType(source, R.id.tv_longsit_start, "field 'tv_longsit_start'", TextView.class);
    target.tv_longsit_space = Utils.findRequiredViewAsType(source, R.id.tv_longsit_space, "field 'tv_longsit_space'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_item_start, "method 'click'");
    rlItemStartView = view;
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a fast
    // double tap does not open a picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_end, "method 'click'");
    rlItemEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_space, "method 'click'");
    rlItemSpaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LongSitActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_longsit_end = null;
    target.tv_longsit_start = null;
    target.tv_longsit_space = null;

    // Removing the listeners stops a click after unbind from calling click on an activity whose
    // fields are already null.
    rlItemStartView.setOnClickListener(null);
    rlItemStartView = null;
    rlItemEndView.setOnClickListener(null);
    rlItemEndView = null;
    rlItemSpaceView.setOnClickListener(null);
    rlItemSpaceView = null;

    super.unbind();
  }
}
