/*
 * Binds AboutActivity's version text, its logo and four click rows to the inflated views, after
 * TitleSubActivity_ViewBinding has bound the shared title views through super. Each row forwards
 * to AboutActivity.click through a debouncing listener. unbind undoes the bindings in reverse
 * order: its own fields first, then super.unbind.
 */
package com.app.cy.common.main.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleSubActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

import me.panpf.sketch.SketchImageView;

public class AboutActivity_ViewBinding extends TitleSubActivity_ViewBinding {
  private AboutActivity target;

  private View rlItemAboutUpdateView;
  private View rlItemAboutUseAgreementView;
  private View rlItemAboutPrivacyView;
  private View rlItemAboutUplogView;

  /**
   * Binds against the window's decor view, so it must run after the content view is set.
   */
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_app_version_name = Utils.findRequiredViewAsType(source, R.id.tv_app_version_name, "field 'tv_app_version_name'", TextView.class);
    // The logo id comes from the pack.common.cy R class, while the other ids come from
    // com.app.cy.mtkwatch.R. This matches the mixed R references in AboutActivity.
    target.iv_logo = Utils.findRequiredViewAsType(source, pack.common.cy.R.id.iv_logo, "field 'iv_logo'", SketchImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_item_about_update, "method 'click'");
    rlItemAboutUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_about_use_agreement, "method 'click'");
    rlItemAboutUseAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_about_privacy, "method 'click'");
    rlItemAboutPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_about_uplog, "method 'click'");
    rlItemAboutUplogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second call to unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_app_version_name = null;
    target.iv_logo = null;

    rlItemAboutUpdateView.setOnClickListener(null);
    rlItemAboutUpdateView = null;
    rlItemAboutUseAgreementView.setOnClickListener(null);
    rlItemAboutUseAgreementView = null;
    rlItemAboutPrivacyView.setOnClickListener(null);
    rlItemAboutPrivacyView = null;
    rlItemAboutUplogView.setOnClickListener(null);
    rlItemAboutUplogView = null;

    // super.unbind runs last, so the base class clears its title bindings only after this class is
    // done.
    super.unbind();
  }
}
