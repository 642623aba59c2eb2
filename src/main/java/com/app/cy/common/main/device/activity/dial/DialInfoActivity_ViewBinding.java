/*
 * Binds DialInfoActivity's five view fields and its rl_dial click handler to the inflated layout,
 * and undoes both on unbind. The one-argument constructor uses the window's decor view as the
 * source. The two-argument constructor runs the base binding first and then looks up each view by
 * id, throwing if one is missing or of another type. The row's debouncing listener forwards taps
 * to click(). unbind clears the fields and the listener before the base unbind, and throws
 * IllegalStateException when called a second time.
 */
package com.app.cy.common.main.device.activity.dial;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;

import me.panpf.sketch.SketchImageView;

import npwidget.nopointer.progress.NpRectProgressView;

import pack.common.cy.R;

public class DialInfoActivity_ViewBinding extends TitleActivity_ViewBinding {
  private DialInfoActivity target;

  /**
   * Kept so unbind can remove the click listener from the row.
   */
  private View rlDialView;

  public DialInfoActivity_ViewBinding(DialInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialInfoActivity_ViewBinding(final DialInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.iv_dial_image = Utils.findRequiredViewAsType(source, R.id.iv_dial_image, "field 'iv_dial_image'", SketchImageView.class);
    target.tv_dial_size = Utils.findRequiredViewAsType(source, R.id.tv_dial_size, "field 'tv_dial_size'", TextView.class);
    target.tv_dial_downCount = Utils.findRequiredViewAsType(source, R.id.tv_dial_downCount, "field 'tv_dial_downCount'", TextView.class);
    target.npRectProgressView = Utils.findRequiredViewAsType(source, R.id.npRectProgressView, "field 'npRectProgressView'", NpRectProgressView.class);
    target.tv_dial_progress = Utils.findRequiredViewAsType(source, R.id.tv_dial_progress, "field 'tv_dial_progress'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.rl_dial, "method 'click'");
    rlDialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    DialInfoActivity target = this.target;
    // target doubles as the bound flag: nulling it here makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_dial_image = null;
    target.tv_dial_size = null;
    target.tv_dial_downCount = null;
    target.npRectProgressView = null;
    target.tv_dial_progress = null;

    rlDialView.setOnClickListener(null);
    rlDialView = null;

    super.unbind();
  }
}
