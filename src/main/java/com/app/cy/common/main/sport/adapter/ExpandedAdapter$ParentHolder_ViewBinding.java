/*
 * Attaches the date text and the state icon of a group header row to an
 * ExpandedAdapter.ParentHolder, then detaches them on unbind. Both views are required, so the
 * header layout must contain both ids. A second unbind call throws IllegalStateException because
 * the target has already been set to null.
 */
package com.app.cy.common.main.sport.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pack.common.cy.R;

public class ExpandedAdapter$ParentHolder_ViewBinding implements Unbinder {
  private ExpandedAdapter.ParentHolder target;

  public ExpandedAdapter$ParentHolder_ViewBinding(ExpandedAdapter.ParentHolder target, View source) {
    this.target = target;

    target.train_item_parent_date_tv = Utils.findRequiredViewAsType(source, R.id.train_item_parent_date_tv, "field 'train_item_parent_date_tv'", TextView.class);
    target.train_item_parent_state_iv = Utils.findRequiredViewAsType(source, R.id.train_item_parent_state_iv, "field 'train_item_parent_state_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExpandedAdapter.ParentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.train_item_parent_date_tv = null;
    target.train_item_parent_state_iv = null;
  }
}
