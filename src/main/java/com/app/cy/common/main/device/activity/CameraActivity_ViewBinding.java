/*
 * Binds the camera activity's preview view by looking up the required view id in the given root
 * view and assigning it to the activity's field, then clears that field when unbinding; the
 * one-argument constructor uses the window's decor view as that root.
 */
package com.app.cy.common.main.device.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;
import com.app.cy.common.camera.LCameraxView;
import com.app.cy.mtkwatch.R;

public class CameraActivity_ViewBinding extends TitleActivity_ViewBinding {
  private CameraActivity target;

  public CameraActivity_ViewBinding(CameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    super(target, source);

    this.target = target;

    target.lCameraxView = Utils.findRequiredViewAsType(source, R.id.lCameraxView, "field 'lCameraxView'", LCameraxView.class);
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lCameraxView = null;

    super.unbind();
  }
}
