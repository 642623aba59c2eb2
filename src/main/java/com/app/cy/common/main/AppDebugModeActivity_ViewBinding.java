/*
 * Butter Knife binding that wires AppDebugModeActivity's annotated fields and click handler to its
 * layout views and clears them again. The constructor finds each required view by id, fills the
 * four fields, and gives each of the five buttons a debouncing listener that calls target.click.
 * The button views are kept only so unbind can detach their listeners. unbind works once; a second
 * call throws because target was cleared by the first.
 */
package com.app.cy.common.main;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

public class AppDebugModeActivity_ViewBinding extends TitleActivity_ViewBinding {
  private AppDebugModeActivity target;

  private View btnOTA;

  private View btnLogBle;

  private View btnLogNet;

  private View btnChatgpt;

  private View btnChatBaidu;

  public AppDebugModeActivity_ViewBinding(AppDebugModeActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public AppDebugModeActivity_ViewBinding(final AppDebugModeActivity target, View source) {
    // The parent binding runs first and handles the views bound by the parent binding class.
    super(target, source);

    this.target = target;

    // findRequiredView throws IllegalStateException when the id is absent, and the description
    // string names the field or method in that message.
    target.llDebugMore = Utils.findRequiredView(source, R.id.llDebugMore, "field 'llDebugMore'");
    target.rgServer = Utils.findRequiredViewAsType(source, R.id.rgServer, "field 'rgServer'", RadioGroup.class);
    target.rBServerRemote = Utils.findRequiredViewAsType(source, R.id.rBServerRemote, "field 'rBServerRemote'", RadioButton.class);
    target.rBServerLocal = Utils.findRequiredViewAsType(source, R.id.rBServerLocal, "field 'rBServerLocal'", RadioButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnOTA, "method 'click'");
    btnOTA = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_log_ble, "method 'click'");
    btnLogBle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_log_net, "method 'click'");
    btnLogNet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChatgpt, "method 'click'");
    btnChatgpt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChatBaidu, "method 'click'");
    btnChatBaidu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AppDebugModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a second unbind hits the check above and throws.
    this.target = null;

    target.llDebugMore = null;
    target.rgServer = null;
    target.rBServerRemote = null;
    target.rBServerLocal = null;

    btnOTA.setOnClickListener(null);
    btnOTA = null;
    btnLogBle.setOnClickListener(null);
    btnLogBle = null;
    btnLogNet.setOnClickListener(null);
    btnLogNet = null;
    btnChatgpt.setOnClickListener(null);
    btnChatgpt = null;
    btnChatBaidu.setOnClickListener(null);
    btnChatBaidu = null;

    // The parent binding is released last, after this class's fields and listeners are cleared.
    super.unbind();
  }
}
