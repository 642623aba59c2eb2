/*
 * Binds HealthFragment's annotated view fields and the step item click, and clears them again. The
 * constructor looks up each required view in the given root and assigns it to the fragment. unbind
 * nulls those fields and detaches the click listener, and it may be called only once.
 */
package com.app.cy.common.main.health;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.mtkwatch.R;

import npwidget.nopointer.progress.NpCircleProgressView;

public class HealthFragment_ViewBinding implements Unbinder {
  private HealthFragment target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View itemStepView;

  public HealthFragment_ViewBinding(final HealthFragment target, View source) {
    this.target = target;

    target.rcy_cardView = Utils.findRequiredViewAsType(source, R.id.rcy_cardView, "field 'rcy_cardView'", RecyclerView.class);
    target.refresh_ll = Utils.findRequiredViewAsType(source, R.id.refresh_ll, "field 'refresh_ll'", SwipeRefreshLayout.class);
    target.tv_today_step = Utils.findRequiredViewAsType(source, R.id.tv_today_step, "field 'tv_today_step'", TextView.class);
    // These two ids come from the other resource class, matching the fragment's annotations.
    target.cv_progress = Utils.findRequiredViewAsType(source, pack.common.cy.R.id.cv_progress, "field 'cv_progress'", NpCircleProgressView.class);
    target.tv_today_distance = Utils.findRequiredViewAsType(source, pack.common.cy.R.id.tv_today_distance, "field 'tv_today_distance'", TextView.class);
    target.tv_today_complete = Utils.findRequiredViewAsType(source, R.id.tv_today_complete, "field 'tv_today_complete'", TextView.class);
    target.tv_today_target = Utils.findRequiredViewAsType(source, R.id.tv_today_target, "field 'tv_today_target'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.item_step, "method 'click'");
    itemStepView = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HealthFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcy_cardView = null;
    target.refresh_ll = null;
    target.tv_today_step = null;
    target.cv_progress = null;
    target.tv_today_distance = null;
    target.tv_today_complete = null;
    target.tv_today_target = null;

    itemStepView.setOnClickListener(null);
    itemStepView = null;
  }
}
