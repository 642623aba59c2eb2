/*
 * Binds the date selector and date chooser fields of BaseHistoryActivity on top of the title-bar
 * bindings made by its superclass, and clears them on unbind.
 */
package com.app.cy.common.main.health.activity.base;

import android.view.View;

import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

import npwidget.nopointer.combinationControl.date.dateChoose.NpDateChooseView;
import npwidget.nopointer.combinationControl.date.dateType.NpDateTypeSelectView;

public class BaseHistoryActivity_ViewBinding extends TitleActivity_ViewBinding {
  private BaseHistoryActivity target;

  public BaseHistoryActivity_ViewBinding(BaseHistoryActivity target) {
    // When no root is given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BaseHistoryActivity_ViewBinding(BaseHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.npDateTypeSelectView = Utils.findRequiredViewAsType(source, R.id.npDateTypeSelectView, "field 'npDateTypeSelectView'", NpDateTypeSelectView.class);
    target.npDateChooseView = Utils.findRequiredViewAsType(source, R.id.npDateChooseView, "field 'npDateChooseView'", NpDateChooseView.class);
  }

  @Override
  public void unbind() {
    BaseHistoryActivity target = this.target;
    // Own fields are cleared before super.unbind clears the superclass bindings; a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.npDateTypeSelectView = null;
    target.npDateChooseView = null;

    super.unbind();
  }
}
