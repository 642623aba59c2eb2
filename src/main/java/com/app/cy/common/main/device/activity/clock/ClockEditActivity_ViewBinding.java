/*
 * Connects ClockEditActivity's annotated view fields and row clicks to the views of its layout,
 * and undoes those links in unbind. Both row views send taps to the activity's click method
 * through a debouncing listener, which drops rapid repeat taps. The parent binding handles its own
 * part first through super.
 */
package com.app.cy.common.main.device.activity.clock;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;
import com.app.cy.mtkwatch.R;
import com.github.iielse.switchbutton.SwitchView;

public class ClockEditActivity_ViewBinding extends TitleActivity_ViewBinding {
  private ClockEditActivity target;

  private View tagItemView;

  private View repeatItemView;

  public ClockEditActivity_ViewBinding(ClockEditActivity target) {
    // Uses the window's decor view as the root in which every view is looked up.
    this(target, target.getWindow().getDecorView());
  }

  public ClockEditActivity_ViewBinding(final ClockEditActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so a
    // layout mismatch shows up here at bind time.
    target.tv_clock_name = Utils.findRequiredViewAsType(source, R.id.tv_clock_name, "field 'tv_clock_name'", TextView.class);
    target.sv_clock_enable = Utils.findRequiredViewAsType(source, R.id.sv_clock_enable, "field 'sv_clock_enable'", SwitchView.class);
    target.tv_clock_repeat = Utils.findRequiredViewAsType(source, R.id.tv_clock_repeat, "field 'tv_clock_repeat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_item_tag, "method 'click'");
    tagItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_repeat, "method 'click'");
    repeatItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    ClockEditActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_clock_name = null;
    target.sv_clock_enable = null;
    target.tv_clock_repeat = null;

    // The listeners are removed so the row views no longer hold a reference to the activity.
    tagItemView.setOnClickListener(null);
    tagItemView = null;
    repeatItemView.setOnClickListener(null);
    repeatItemView = null;

    super.unbind();
  }
}
