/*
 * Looks up the label and mark views of a screen duration row into its holder, and nulls them on
 * unbind. With no base class, only these two fields are handled. A missing id or a wrong view type
 * throws.
 */
package com.app.cy.common.main.device.activity.screenLive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.cy.mtkwatch.R;

public class ScreenLiveAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScreenLiveAdapter.ViewHolder target;

  public ScreenLiveAdapter$ViewHolder_ViewBinding(ScreenLiveAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTimeShow = Utils.findRequiredViewAsType(source, R.id.tvTimeShow, "field 'tvTimeShow'", TextView.class);
    target.ivScreen = Utils.findRequiredViewAsType(source, R.id.ivScreen, "field 'ivScreen'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScreenLiveAdapter.ViewHolder target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimeShow = null;
    target.ivScreen = null;
  }
}
