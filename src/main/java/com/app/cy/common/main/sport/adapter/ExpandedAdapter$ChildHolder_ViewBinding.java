/*
 * Attaches six views of a child row in the training-history list to the fields of an
 * ExpandedAdapter.ChildHolder, and detaches them again on unbind. The constructor looks up each id
 * in the row's root view and checks that it is a TextView or ImageView.
 * Utils.findRequiredViewAsType fails at once when an id is missing, so the row layout must contain
 * all six. After construction, unbind can be called only once.
 */
package com.app.cy.common.main.sport.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pack.common.cy.R;

public class ExpandedAdapter$ChildHolder_ViewBinding implements Unbinder {
  private ExpandedAdapter.ChildHolder target;

  public ExpandedAdapter$ChildHolder_ViewBinding(ExpandedAdapter.ChildHolder target, View source) {
    this.target = target;

    target.item_train_history_child_date_txtView = Utils.findRequiredViewAsType(source, R.id.item_train_history_child_date_txtView, "field 'item_train_history_child_date_txtView'", TextView.class);
    target.tv_sport_type = Utils.findRequiredViewAsType(source, R.id.tv_sport_type, "field 'tv_sport_type'", TextView.class);
    target.item_train_history_child_distance_value_txtView = Utils.findRequiredViewAsType(source, R.id.item_train_history_child_distance_value_txtView, "field 'item_train_history_child_distance_value_txtView'", TextView.class);
    target.item_train_history_child_distance_unit_txtView = Utils.findRequiredViewAsType(source, R.id.item_train_history_child_distance_unit_txtView, "field 'item_train_history_child_distance_unit_txtView'", TextView.class);
    target.iv_sport_datatype = Utils.findRequiredViewAsType(source, R.id.iv_sport_datatype, "field 'iv_sport_datatype'", ImageView.class);
    target.iv_sport_type = Utils.findRequiredViewAsType(source, R.id.iv_sport_type, "field 'iv_sport_type'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExpandedAdapter.ChildHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call hits this check
    // and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_train_history_child_date_txtView = null;
    target.tv_sport_type = null;
    target.item_train_history_child_distance_value_txtView = null;
    target.item_train_history_child_distance_unit_txtView = null;
    target.iv_sport_datatype = null;
    target.iv_sport_type = null;
  }
}
