/*
 * Looks up the three views of one reply-message row by id and stores them in the given
 * ViewHolder's fields, then sets those fields back to null on unbind. Utils.findRequiredViewAsType
 * requires each id to exist in the row and to match the stated view type.
 */
package com.app.cy.common.main.device.activity.autoReplySms;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pack.common.cy.R;

public class ReplySmsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReplySmsAdapter.ViewHolder target;

  public ReplySmsAdapter$ViewHolder_ViewBinding(ReplySmsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvSmsContent = Utils.findRequiredViewAsType(source, R.id.tvSmsContent, "field 'tvSmsContent'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.ivDel, "field 'ivDel'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReplySmsAdapter.ViewHolder target = this.target;
    // Each binding can be cleared only once; a second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSmsContent = null;
    target.ivEdit = null;
    target.ivDel = null;
  }
}
