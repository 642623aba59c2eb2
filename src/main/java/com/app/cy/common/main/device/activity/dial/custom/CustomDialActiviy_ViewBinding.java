/*
 * Connects CustomDialActiviy's view fields to its layout, sends clicks on the save button,
 * tv_add_vg and tv_add_icon to target.click through debouncing listeners, and gathers five
 * RecyclerViews into the rcy_ops_items_list array. It extends TitleActivity_ViewBinding, so the
 * base binding runs first in the constructor and last in unbind. unbind clears every field,
 * detaches the three listeners and throws if called a second time.
 */
package com.app.cy.common.main.device.activity.dial.custom;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;

import me.panpf.sketch.SketchImageView;

import npwidget.nopointer.progress.NpRectProgressView;

import pack.common.cy.R;

public class CustomDialActiviy_ViewBinding extends TitleActivity_ViewBinding {
  private CustomDialActiviy target;

  /**
   * Keeps the save button so unbind can remove its listener; the next two fields do the same for
   * tv_add_vg and tv_add_icon.
   */
  private View view7f090105;

  private View view7f09051d;

  private View view7f09051c;

  /**
   * Searches the window's decor view, so the content layout must already be set or the required
   * lookups throw.
   */
  public CustomDialActiviy_ViewBinding(CustomDialActiviy target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomDialActiviy_ViewBinding(final CustomDialActiviy target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rcy_ops_list = Utils.findRequiredViewAsType(source, R.id.rcy_ops_list, "field 'rcy_ops_list'", RecyclerView.class);
    // Looked up as a plain View first so the same reference can receive both the Button cast and
    // the click listener; the description names field and method for the error message.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'click'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    view7f090105 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding one to target.click
    // with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    target.siv_image_dial = Utils.findRequiredViewAsType(source, R.id.siv_image_dial, "field 'siv_image_dial'", SketchImageView.class);
    target.ll_custom_preview = Utils.findRequiredViewAsType(source, R.id.ll_custom_preview, "field 'll_custom_preview'", LinearLayout.class);
    target.iv_dial_custom_time_top_content = Utils.findRequiredViewAsType(source, R.id.iv_dial_custom_time_top_content, "field 'iv_dial_custom_time_top_content'", ImageView.class);
    target.iv_dial_custom_time = Utils.findRequiredViewAsType(source, R.id.iv_dial_custom_time, "field 'iv_dial_custom_time'", ImageView.class);
    target.iv_dial_custom_time_bottom_content = Utils.findRequiredViewAsType(source, R.id.iv_dial_custom_time_bottom_content, "field 'iv_dial_custom_time_bottom_content'", ImageView.class);
    target.mask_view = Utils.findRequiredView(source, R.id.mask_view, "field 'mask_view'");
    target.npRectProgressView = Utils.findRequiredViewAsType(source, R.id.npRectProgressView, "field 'npRectProgressView'", NpRectProgressView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.llTopParent = Utils.findRequiredViewAsType(source, R.id.llTopParent, "field 'llTopParent'", LinearLayout.class);
    target.rlPreViewLayout = Utils.findRequiredViewAsType(source, R.id.rlPreViewLayout, "field 'rlPreViewLayout'", RelativeLayout.class);
    target.rl_dial = Utils.findRequiredViewAsType(source, R.id.rl_dial, "field 'rl_dial'", RelativeLayout.class);
    // No field is assigned for this view; it is found only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.tv_add_vg, "method 'click'");
    view7f09051d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_icon, "method 'click'");
    view7f09051c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    // The array holds the theme, color, time, time top and time bottom lists in that order; each
    // lookup throws rather than returning null, so none are dropped by the null filter.
    target.rcy_ops_items_list = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.rcy_ops_items_theme_list, "field 'rcy_ops_items_list'", RecyclerView.class), 
        Utils.findRequiredViewAsType(source, R.id.rcy_ops_items_color_list, "field 'rcy_ops_items_list'", RecyclerView.class), 
        Utils.findRequiredViewAsType(source, R.id.rcy_ops_items_time_list, "field 'rcy_ops_items_list'", RecyclerView.class), 
        Utils.findRequiredViewAsType(source, R.id.rcy_ops_items_time_top_list, "field 'rcy_ops_items_list'", RecyclerView.class), 
        Utils.findRequiredViewAsType(source, R.id.rcy_ops_items_time_bottom_list, "field 'rcy_ops_items_list'", RecyclerView.class));
  }

  @Override
  public void unbind() {
    CustomDialActiviy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcy_ops_list = null;
    target.btn_save = null;
    target.siv_image_dial = null;
    target.ll_custom_preview = null;
    target.iv_dial_custom_time_top_content = null;
    target.iv_dial_custom_time = null;
    target.iv_dial_custom_time_bottom_content = null;
    target.mask_view = null;
    target.npRectProgressView = null;
    target.tv_right = null;
    target.llTopParent = null;
    target.rlPreViewLayout = null;
    target.rl_dial = null;
    target.rcy_ops_items_list = null;

    // Removing the listeners releases the anonymous classes that hold the activity, and
    // super.unbind runs last so base fields are cleared after this class's.
    view7f090105.setOnClickListener(null);
    view7f090105 = null;
    view7f09051d.setOnClickListener(null);
    view7f09051d = null;
    view7f09051c.setOnClickListener(null);
    view7f09051c = null;

    super.unbind();
  }
}
