/*
 * Wires MineFragment to its inflated layout. The constructor looks up each required view by id and
 * stores the text views, the image view and the three-cell step array on the fragment. It also
 * attaches a debouncing click listener to each of the eight rows, and each listener forwards the
 * clicked view to MineFragment.click. The row views are kept in fields only so that unbind can
 * detach their listeners. unbind may run once; it nulls the fragment's view fields, which
 * MineFragment.onObserver checks to skip updates after teardown.
 */
package com.app.cy.common.main.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.mtkwatch.R;

import me.panpf.sketch.SketchImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value means the binding has already been released.
   */
  private MineFragment target;

  private View rlMineTargetView;
  private View rlMineInfoView;
  private View rlMinePrivacySetView;
  private View rlMineGoogleFitView;
  private View rlMineFeedbackView;
  private View rlMineAboutView;
  private View rlMineAndroidRunView;
  private View rlMineHelpCenterView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type, and names the field in the message.
    target.tv_mine_target = Utils.findRequiredViewAsType(source, R.id.tv_mine_target, "field 'tv_mine_target'", TextView.class);
    target.tv_mine_nickname = Utils.findRequiredViewAsType(source, R.id.tv_mine_nickname, "field 'tv_mine_nickname'", TextView.class);
    target.sivHeader = Utils.findRequiredViewAsType(source, R.id.sivHeader, "field 'sivHeader'", SketchImageView.class);
    // The local view is reused for every row lookup, then saved to that row's own field for
    // unbind.
    view = Utils.findRequiredView(source, R.id.rl_mine_target, "method 'click'");
    rlMineTargetView = view;
    // DebouncingOnClickListener ignores further clicks until its shared reset has been posted on
    // the main thread, so a fast double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_info, "method 'click'");
    rlMineInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_privacy_set, "method 'click'");
    rlMinePrivacySetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_google_fit, "method 'click'");
    rlMineGoogleFitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_feedback, "method 'click'");
    rlMineFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_about, "method 'click'");
    rlMineAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_android_run, "method 'click'");
    rlMineAndroidRunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_help_center, "method 'click'");
    rlMineHelpCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // arrayFilteringNull drops null entries, but each lookup is required, so the array holds all
    // three views in id order. This matches the indices that updateCount writes.
    target.tv_step_value = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_step_value_1, "field 'tv_step_value'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_step_value_2, "field 'tv_step_value'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_step_value_3, "field 'tv_step_value'", TextView.class));
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, the fragment's checks on tv_mine_target see null.
    target.tv_mine_target = null;
    target.tv_mine_nickname = null;
    target.sivHeader = null;
    target.tv_step_value = null;

    // Listeners are removed before the references are dropped, so the rows no longer reach the
    // fragment through the anonymous listeners.
    rlMineTargetView.setOnClickListener(null);
    rlMineTargetView = null;
    rlMineInfoView.setOnClickListener(null);
    rlMineInfoView = null;
    rlMinePrivacySetView.setOnClickListener(null);
    rlMinePrivacySetView = null;
    rlMineGoogleFitView.setOnClickListener(null);
    rlMineGoogleFitView = null;
    rlMineFeedbackView.setOnClickListener(null);
    rlMineFeedbackView = null;
    rlMineAboutView.setOnClickListener(null);
    rlMineAboutView = null;
    rlMineAndroidRunView.setOnClickListener(null);
    rlMineAndroidRunView = null;
    rlMineHelpCenterView.setOnClickListener(null);
    rlMineHelpCenterView = null;
  }
}
