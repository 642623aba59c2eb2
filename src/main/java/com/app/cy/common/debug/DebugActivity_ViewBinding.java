/*
 * Connects DebugActivity's btn_debug_db_data to its click method through ButterKnife's debouncing
 * listener. unbind reverses that connection, then hands off to the base binding's unbind.
 */
package com.app.cy.common.debug;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleSubActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

public class DebugActivity_ViewBinding extends TitleSubActivity_ViewBinding {
  private DebugActivity target;

  private View btnDebugDbData;

  public DebugActivity_ViewBinding(DebugActivity target) {
    // Uses the activity window's decor view as the root for view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public DebugActivity_ViewBinding(final DebugActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, so the binding fails at
    // construction time rather than at the first tap.
    view = Utils.findRequiredView(source, R.id.btn_debug_db_data, "method 'click'");
    btnDebugDbData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listener is removed before the view reference is dropped, so the button no longer holds
    // a path back to the activity.
    btnDebugDbData.setOnClickListener(null);
    btnDebugDbData = null;

    super.unbind();
  }
}
