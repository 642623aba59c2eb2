/*
 * Adds this screen's tab strip and view pager to the title-bar bindings of the parent class,
 * looking both up on the given root view or, through the one-argument constructor, on the window's
 * decor view.
 */
package com.app.cy.common.main.device.activity.dial;

import android.view.View;

import butterknife.internal.Utils;

import com.app.cy.common.base.TitleSubActivity_ViewBinding;
import com.xuexiang.xui.widget.tabbar.TabSegment;

import npBase.BaseCommon.widget.YCViewPager;

import pack.common.cy.R;

public class DialCenterActivity_ViewBinding extends TitleSubActivity_ViewBinding {
  private DialCenterActivity target;

  public DialCenterActivity_ViewBinding(DialCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialCenterActivity_ViewBinding(DialCenterActivity target, View source) {
    // The parent binds the shared title views first, before this screen's own fields are set.
    super(target, source);

    this.target = target;

    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", TabSegment.class);
    target.dial_viewPage = Utils.findRequiredViewAsType(source, R.id.dial_viewPage, "field 'dial_viewPage'", YCViewPager.class);
  }

  @Override
  public void unbind() {
    DialCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This screen's fields are nulled before the parent clears its own; a second call throws.
    this.target = null;

    target.mTabSegment = null;
    target.dial_viewPage = null;

    super.unbind();
  }
}
