/*
 * Binds the three views of a MoreAppAdapter row to its ViewHolder fields by id and clears them
 * again on unbind.
 */
package com.app.cy.common.main.device.activity.moreapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.cy.mtkwatch.R;
import com.github.iielse.switchbutton.SwitchView;

public class MoreAppAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MoreAppAdapter.ViewHolder target;

  public MoreAppAdapter$ViewHolder_ViewBinding(MoreAppAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.ivAppIcon, "field 'ivAppIcon'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", TextView.class);
    target.svAppState = Utils.findRequiredViewAsType(source, R.id.svAppState, "field 'svAppState'", SwitchView.class);
  }

  @Override
  public void unbind() {
    MoreAppAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAppIcon = null;
    target.tvAppName = null;
    target.svAppState = null;
  }
}
