/*
 * Binds the RecyclerView into ScreenLiveActivity after the base sub-title binding, and clears it
 * again on unbind.
 */
package com.app.cy.common.main.device.activity.screenLive;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.app.cy.common.base.TitleSubActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

public class ScreenLiveActivity_ViewBinding extends TitleSubActivity_ViewBinding {
  private ScreenLiveActivity target;

  public ScreenLiveActivity_ViewBinding(ScreenLiveActivity target) {
    // The decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ScreenLiveActivity_ViewBinding(ScreenLiveActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvScreenLive = Utils.findRequiredViewAsType(source, R.id.rvScreenLive, "field 'rvScreenLive'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ScreenLiveActivity target = this.target;
    // The target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvScreenLive = null;

    // The base fields are cleared last, after this class's own field.
    super.unbind();
  }
}
