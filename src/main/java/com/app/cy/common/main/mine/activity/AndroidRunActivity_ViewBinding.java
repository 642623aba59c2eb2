/*
 * Attaches a debouncing click listener to each of the three rows in AndroidRunActivity's layout,
 * on top of the title bindings made by TitleSubActivity_ViewBinding. Each listener forwards to the
 * activity's click method. No fields of the activity are assigned here. The row views are kept
 * only so that unbind can remove their listeners before calling super.unbind.
 */
package com.app.cy.common.main.mine.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleSubActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

public class AndroidRunActivity_ViewBinding extends TitleSubActivity_ViewBinding {
  private AndroidRunActivity target;

  private View itemAndroidRun1View;
  private View itemAndroidRun2View;
  private View itemAndroidRun3View;

  /**
   * Uses the decor view as the lookup root, so it only works once the layout has been set on the
   * window.
   */
  public AndroidRunActivity_ViewBinding(AndroidRunActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AndroidRunActivity_ViewBinding(final AndroidRunActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if a row id is missing from the layout, so all three rows must
    // exist.
    view = Utils.findRequiredView(source, R.id.item_android_run_1, "method 'click'");
    itemAndroidRun1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_android_run_2, "method 'click'");
    itemAndroidRun2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_android_run_3, "method 'click'");
    itemAndroidRun3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AndroidRunActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    itemAndroidRun1View.setOnClickListener(null);
    itemAndroidRun1View = null;
    itemAndroidRun2View.setOnClickListener(null);
    itemAndroidRun2View = null;
    itemAndroidRun3View.setOnClickListener(null);
    itemAndroidRun3View = null;

    super.unbind();
  }
}
