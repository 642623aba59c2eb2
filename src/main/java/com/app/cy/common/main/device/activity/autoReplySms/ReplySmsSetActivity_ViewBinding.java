/*
 * Binds ReplySmsSetActivity's enable switch, add icon and list view, and sends taps on the switch
 * and the add icon to the activity's click method. The superclass constructor runs first and binds
 * the title views. unbind clears this class's fields and listeners, then lets the superclass clear
 * its own.
 */
package com.app.cy.common.main.device.activity.autoReplySms;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;
import com.github.iielse.switchbutton.SwitchView;

import pack.common.cy.R;

public class ReplySmsSetActivity_ViewBinding extends TitleActivity_ViewBinding {
  private ReplySmsSetActivity target;

  private View view7f09047b;

  private View view7f09025a;

  public ReplySmsSetActivity_ViewBinding(ReplySmsSetActivity target) {
    // This form looks up views under the activity's decor view, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ReplySmsSetActivity_ViewBinding(final ReplySmsSetActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.svEnable, "field 'svEnable' and method 'click'");
    target.svEnable = Utils.castView(view, R.id.svEnable, "field 'svEnable'", SwitchView.class);
    // The view is kept in a field so unbind can remove its listener after target's field has been
    // set to null.
    view7f09047b = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap toggles the switch or opens the dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAdd, "field 'ivAdd' and method 'click'");
    target.ivAdd = Utils.castView(view, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    view7f09025a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReplySmsSetActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svEnable = null;
    target.ivAdd = null;
    target.recyclerView = null;

    view7f09047b.setOnClickListener(null);
    view7f09047b = null;
    view7f09025a.setOnClickListener(null);
    view7f09025a = null;

    // The superclass is unbound last, after this class has released its own views and listeners.
    super.unbind();
  }
}
