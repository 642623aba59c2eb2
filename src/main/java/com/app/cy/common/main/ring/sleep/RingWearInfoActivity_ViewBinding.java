/*
 * Binds RingWearInfoActivity's radio group and next button, wiring the button's clicks to the
 * activity's click method. The parent binding handles the title views, so it is set up first in
 * the constructor and torn down last in unbind.
 */
package com.app.cy.common.main.ring.sleep;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

public class RingWearInfoActivity_ViewBinding extends TitleActivity_ViewBinding {
  private RingWearInfoActivity target;

  /**
   * Keeps the clicked view so unbind can remove its listener.
   */
  private View view7f0900ff;

  public RingWearInfoActivity_ViewBinding(RingWearInfoActivity target) {
    // An activity binds against its window's decor view, which holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public RingWearInfoActivity_ViewBinding(RingWearInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.hand_rp = Utils.findRequiredViewAsType(source, R.id.hand_rp, "field 'hand_rp'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'click'");
    view7f0900ff = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so rapid taps do not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RingWearInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hand_rp = null;

    // The listener is removed before super.unbind so the parent's views stay valid until this
    // class has cleared its own.
    view7f0900ff.setOnClickListener(null);
    view7f0900ff = null;

    super.unbind();
  }
}
