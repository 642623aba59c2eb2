/*
 * Binds the fragment's RecyclerView field to R.id.dial_recyclerView in the given view, and sets it
 * back to null on unbind.
 */
package com.app.cy.common.main.device.activity.dial;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pack.common.cy.R;

public class DialListFragment_ViewBinding implements Unbinder {
  private DialListFragment target;

  public DialListFragment_ViewBinding(DialListFragment target, View source) {
    this.target = target;

    target.dial_recyclerView = Utils.findRequiredViewAsType(source, R.id.dial_recyclerView, "field 'dial_recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DialListFragment target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dial_recyclerView = null;
  }
}
