/*
 * Binds the activity's RecyclerView by id on top of its parent binder's title-bar bindings, and
 * releases both on unbind.
 */
package com.app.cy.common.main.device.activity.moreapp;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.app.cy.common.base.TitleSubActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

public class MoreAppRemindActivity_ViewBinding extends TitleSubActivity_ViewBinding {
  private MoreAppRemindActivity target;

  public MoreAppRemindActivity_ViewBinding(MoreAppRemindActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MoreAppRemindActivity_ViewBinding(MoreAppRemindActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvMoreApp = Utils.findRequiredViewAsType(source, R.id.rvMoreApp, "field 'rvMoreApp'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MoreAppRemindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMoreApp = null;

    // Clears its own field before delegating to the parent's unbind.
    super.unbind();
  }
}
