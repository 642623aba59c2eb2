/*
 * Binds the debug log screen's views to its activity: the constructor finds the log text view and
 * three buttons in the inflated layout and routes every button click to the activity's single
 * click method, which must tell them apart by the clicked view. unbind reverses all of it, and the
 * binding cannot be used again afterwards.
 */
package com.app.cy.common.debug;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

public class DebugLogActivity_ViewBinding extends TitleActivity_ViewBinding {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private DebugLogActivity target;

  /**
   * The button views are kept only so unbind can take their listeners off.
   */
  private View clearLogFileBtn;

  private View refreshLogFileBtn;

  private View sendLogFileBtn;

  public DebugLogActivity_ViewBinding(final DebugLogActivity target, View source) {
    super(target, source);

    this.target = target;

    target.log_text_tv = Utils.findRequiredViewAsType(source, R.id.log_text_tv, "field 'log_text_tv'", TextView.class);
    // A required view missing from the layout makes the lookup throw, with the quoted field or
    // method named in the message.
    View view;
    view = Utils.findRequiredView(source, R.id.clear_log_file_btn, "method 'click'");
    clearLogFileBtn = view;
    // The debouncing listener drops a further click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh_log_file_btn, "method 'click'");
    refreshLogFileBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_log_file_btn, "method 'click'");
    sendLogFileBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DebugLogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.log_text_tv = null;

    // Listeners come off so the views stop holding the activity through the anonymous listeners.
    clearLogFileBtn.setOnClickListener(null);
    clearLogFileBtn = null;
    refreshLogFileBtn.setOnClickListener(null);
    refreshLogFileBtn = null;
    sendLogFileBtn.setOnClickListener(null);
    sendLogFileBtn = null;

    super.unbind();
  }
}
