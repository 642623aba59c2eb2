/*
 * Binds the seven view fields of the option-list row holder to views looked up by id in a row
 * layout, and clears them again on unbind. The constructor fills every field at once. Unbind may
 * be called only once, and afterwards the holder keeps no view references.
 */
package com.app.cy.common.main.device.activity.dial.custom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.panpf.sketch.SketchImageView;

import pack.common.cy.R;

public class DialOpsItemAdaper$ViewHolder_ViewBinding implements Unbinder {
  private DialOpsItemAdaper.ViewHolder target;

  public DialOpsItemAdaper$ViewHolder_ViewBinding(DialOpsItemAdaper.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent from the source
    // layout. The AsType variants also cast the found view to the declared class.
    target.rl_select_flag = Utils.findRequiredView(source, R.id.rl_select_flag, "field 'rl_select_flag'");
    target.siv_ops_item_image = Utils.findRequiredViewAsType(source, R.id.siv_ops_item_image, "field 'siv_ops_item_image'", SketchImageView.class);
    target.ll_custom_preview = Utils.findRequiredViewAsType(source, R.id.ll_custom_preview, "field 'll_custom_preview'", LinearLayout.class);
    target.iv_dial_custom_time_top_content = Utils.findRequiredViewAsType(source, R.id.iv_dial_custom_time_top_content, "field 'iv_dial_custom_time_top_content'", ImageView.class);
    target.iv_dial_custom_time = Utils.findRequiredViewAsType(source, R.id.iv_dial_custom_time, "field 'iv_dial_custom_time'", ImageView.class);
    target.iv_dial_custom_time_bottom_content = Utils.findRequiredViewAsType(source, R.id.iv_dial_custom_time_bottom_content, "field 'iv_dial_custom_time_bottom_content'", ImageView.class);
    target.tv_ops_item_name = Utils.findRequiredViewAsType(source, R.id.tv_ops_item_name, "field 'tv_ops_item_name'", TextView.class);
  }

  @Override
  public void unbind() {
    DialOpsItemAdaper.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields are cleared makes any second unbind call fail the check
    // above and throw.
    this.target = null;

    target.rl_select_flag = null;
    target.siv_ops_item_image = null;
    target.ll_custom_preview = null;
    target.iv_dial_custom_time_top_content = null;
    target.iv_dial_custom_time = null;
    target.iv_dial_custom_time_bottom_content = null;
    target.tv_ops_item_name = null;
  }
}
