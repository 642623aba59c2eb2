/*
 * Assigns OTAActivity's annotated view fields from views found under a root view and routes taps
 * on the check button to the activity's click method; unbind reverses both.
 */
package com.app.cy.common.main.device.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

import npwidget.nopointer.progress.NpRectProgressView;

public class OTAActivity_ViewBinding extends TitleActivity_ViewBinding {
  private OTAActivity target;

  private View btnOtaCheckView;

  /**
   * Uses the window's decor view as the root, so every id must be present in the activity's
   * content.
   */
  public OTAActivity_ViewBinding(OTAActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OTAActivity_ViewBinding(final OTAActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing or the view has the
    // wrong type.
    target.tv_firmware_loc = Utils.findRequiredViewAsType(source, R.id.tv_firmware_loc, "field 'tv_firmware_loc'", TextView.class);
    target.tv_firmware_net = Utils.findRequiredViewAsType(source, R.id.tv_firmware_net, "field 'tv_firmware_net'", TextView.class);
    target.npRectProgressView = Utils.findRequiredViewAsType(source, pack.common.cy.R.id.npRectProgressView, "field 'npRectProgressView'", NpRectProgressView.class);
    target.tv_ota_progress = Utils.findRequiredViewAsType(source, R.id.tv_ota_progress, "field 'tv_ota_progress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ota_check, "field 'btn_ota_check' and method 'click'");
    target.btn_ota_check = Utils.castView(view, R.id.btn_ota_check, "field 'btn_ota_check'", Button.class);
    // Kept so unbind can still remove the listener after the activity's field is cleared.
    btnOtaCheckView = view;
    // DebouncingOnClickListener ignores further clicks until it resets on the main thread, so a
    // quick double tap starts one download.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tv_update_content = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tv_update_content'", TextView.class);
  }

  @Override
  public void unbind() {
    OTAActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_firmware_loc = null;
    target.tv_firmware_net = null;
    target.npRectProgressView = null;
    target.tv_ota_progress = null;
    target.btn_ota_check = null;
    target.tv_update_content = null;

    // Removing the listener stops the button from calling back into the released activity.
    btnOtaCheckView.setOnClickListener(null);
    btnOtaCheckView = null;

    super.unbind();
  }
}
