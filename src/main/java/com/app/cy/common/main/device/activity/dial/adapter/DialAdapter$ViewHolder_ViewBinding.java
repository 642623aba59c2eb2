/*
 * Finds each view field of DialAdapter.ViewHolder inside the item's root view by resource id and
 * assigns it, and unbind later sets those same fields back to null. Each lookup is required, so a
 * layout missing any of these ids fails at construction with an exception that carries the field's
 * description string, rather than leaving a null field behind.
 */
package com.app.cy.common.main.device.activity.dial.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.panpf.sketch.SketchImageView;

import npwidget.nopointer.progress.NpRectProgressView;

import pack.common.cy.R;

public class DialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DialAdapter.ViewHolder target;

  /**
   * The source view is the item's root, and every field is resolved below it; the SketchImageView,
   * TextView, ImageView, LinearLayout and NpRectProgressView lookups also check the view's type,
   * while rl_dial_ops and view_mark are taken as plain Views.
   */
  public DialAdapter$ViewHolder_ViewBinding(DialAdapter.ViewHolder target, View source) {
    this.target = target;

    target.siv_image = Utils.findRequiredViewAsType(source, R.id.siv_image, "field 'siv_image'", SketchImageView.class);
    target.tv_dial_code = Utils.findRequiredViewAsType(source, R.id.tv_dial_code, "field 'tv_dial_code'", TextView.class);
    target.rl_dial_ops = Utils.findRequiredView(source, R.id.rl_dial_ops, "field 'rl_dial_ops'");
    target.tv_dial_install = Utils.findRequiredViewAsType(source, R.id.tv_dial_install, "field 'tv_dial_install'", TextView.class);
    target.npRectProgressView = Utils.findRequiredViewAsType(source, R.id.npRectProgressView, "field 'npRectProgressView'", NpRectProgressView.class);
    target.view_mark = Utils.findRequiredView(source, R.id.view_mark, "field 'view_mark'");
    target.ll_custom_preview = Utils.findRequiredViewAsType(source, R.id.ll_custom_preview, "field 'll_custom_preview'", LinearLayout.class);
    target.iv_dial_custom_time_top_content = Utils.findRequiredViewAsType(source, R.id.iv_dial_custom_time_top_content, "field 'iv_dial_custom_time_top_content'", ImageView.class);
    target.iv_dial_custom_time = Utils.findRequiredViewAsType(source, R.id.iv_dial_custom_time, "field 'iv_dial_custom_time'", ImageView.class);
    target.iv_dial_custom_time_bottom_content = Utils.findRequiredViewAsType(source, R.id.iv_dial_custom_time_bottom_content, "field 'iv_dial_custom_time_bottom_content'", ImageView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local and the field nulled before the holder is cleared, so a second
    // unbind call finds null and throws instead of clearing twice.
    DialAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.siv_image = null;
    target.tv_dial_code = null;
    target.rl_dial_ops = null;
    target.tv_dial_install = null;
    target.npRectProgressView = null;
    target.view_mark = null;
    target.ll_custom_preview = null;
    target.iv_dial_custom_time_top_content = null;
    target.iv_dial_custom_time = null;
    target.iv_dial_custom_time_bottom_content = null;
  }
}
