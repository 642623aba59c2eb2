/*
 * Attaches the single name TextView of a sport-type popup row to a SportTypeAdapter.ViewHolder and
 * clears it on unbind. The view is required, so the row layout must contain that id. A second
 * unbind call throws IllegalStateException.
 */
package com.app.cy.common.main.sport.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.cy.mtkwatch.R;

public class SportTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SportTypeAdapter.ViewHolder target;

  public SportTypeAdapter$ViewHolder_ViewBinding(SportTypeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.popup_name_tv = Utils.findRequiredViewAsType(source, R.id.popup_name_tv, "field 'popup_name_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    SportTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popup_name_tv = null;
  }
}
