/*
 * Binds ClockListActivity's rv_clock_list to its layout view after the parent binding, and clears
 * it in unbind, which throws if called a second time. findRequiredViewAsType fails at bind time if
 * the view is missing or is not a RecyclerView.
 */
package com.app.cy.common.main.device.activity.clock;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.app.cy.common.base.TitleSubActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

public class ClockListActivity_ViewBinding extends TitleSubActivity_ViewBinding {
  private ClockListActivity target;

  public ClockListActivity_ViewBinding(ClockListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClockListActivity_ViewBinding(ClockListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_clock_list = Utils.findRequiredViewAsType(source, R.id.rv_clock_list, "field 'rv_clock_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClockListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_clock_list = null;

    super.unbind();
  }
}
