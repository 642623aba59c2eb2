/*
 * Binds the measure screen's views from a root view into the fields of a BaseMeasureActivity, and
 * clears them again on unbind, on top of the title-bar views handled by the parent binding. The
 * one-argument constructor uses the window's decor view as the root. The two-argument constructor
 * lets the parent bind first, keeps the target, then looks up each required view by id and gathers
 * the three unit labels into one array. unbind may run only once: it drops the target, nulls every
 * field it set, then lets the parent clear its own.
 */
package com.app.cy.common.main.health.activity.base;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;

import npwidget.nopointer.chart.npChartColumnView.NpChartColumnView;
import npwidget.nopointer.progress.NpCircleProgressView;

import pack.common.cy.R;

public class BaseMeasureActivity_ViewBinding extends TitleActivity_ViewBinding {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private BaseMeasureActivity target;

  public BaseMeasureActivity_ViewBinding(BaseMeasureActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public BaseMeasureActivity_ViewBinding(BaseMeasureActivity target, View source) {
    // The parent binds its title-bar views from the same root before any field here is set.
    super(target, source);

    this.target = target;

    // Each findRequired call throws if the id is absent from the root, and the AsType form also
    // checks the view's class. A layout that drops or retypes one of these views therefore fails
    // at bind time rather than at first use.
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    target.rl_top_parent = Utils.findRequiredView(source, R.id.rl_top_parent, "field 'rl_top_parent'");
    target.cv_progress = Utils.findRequiredViewAsType(source, R.id.cv_progress, "field 'cv_progress'", NpCircleProgressView.class);
    target.btn_measure = Utils.findRequiredViewAsType(source, R.id.btn_measure, "field 'btn_measure'", Button.class);
    target.ico_measure_type = Utils.findRequiredViewAsType(source, R.id.ico_measure_type, "field 'ico_measure_type'", ImageView.class);
    target.tv_measure_value = Utils.findRequiredViewAsType(source, R.id.tv_measure_value, "field 'tv_measure_value'", TextView.class);
    target.tv_name_top = Utils.findRequiredViewAsType(source, R.id.tv_name_top, "field 'tv_name_top'", TextView.class);
    target.tv_name_bottom = Utils.findRequiredViewAsType(source, R.id.tv_name_bottom, "field 'tv_name_bottom'", TextView.class);
    target.tv_measure_value_top = Utils.findRequiredViewAsType(source, R.id.tv_measure_value_top, "field 'tv_measure_value_top'", TextView.class);
    target.tv_measure_value_bottom = Utils.findRequiredViewAsType(source, R.id.tv_measure_value_bottom, "field 'tv_measure_value_bottom'", TextView.class);
    // These four ids come from the other R class, not pack.common.cy.R, so the inflated layout
    // must contain views from both resource sets.
    target.tvLast7Data = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.tvLast7Data, "field 'tvLast7Data'", TextView.class);
    target.last7ColumnView = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.last7ColumnView, "field 'last7ColumnView'", NpChartColumnView.class);
    target.llCursor = Utils.findRequiredView(source, com.app.cy.mtkwatch.R.id.llCursor, "field 'llCursor'");
    target.tvDataDate = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.tvDataDate, "field 'tvDataDate'", TextView.class);
    // The main, top and bottom unit labels become one array in that order; each lookup is required
    // and throws before a missing view could reach the array.
    target.tvs_unit = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_measure_unit, "field 'tvs_unit'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_unit_top, "field 'tvs_unit'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_unit_bottom, "field 'tvs_unit'", TextView.class));
  }

  @Override
  public void unbind() {
    BaseMeasureActivity target = this.target;
    // A second unbind fails loudly instead of silently nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_parent = null;
    target.rl_top_parent = null;
    target.cv_progress = null;
    target.btn_measure = null;
    target.ico_measure_type = null;
    target.tv_measure_value = null;
    target.tv_name_top = null;
    target.tv_name_bottom = null;
    target.tv_measure_value_top = null;
    target.tv_measure_value_bottom = null;
    target.tvLast7Data = null;
    target.last7ColumnView = null;
    target.llCursor = null;
    target.tvDataDate = null;
    target.tvs_unit = null;

    // The parent's fields are cleared last, after this class's own fields.
    super.unbind();
  }
}
