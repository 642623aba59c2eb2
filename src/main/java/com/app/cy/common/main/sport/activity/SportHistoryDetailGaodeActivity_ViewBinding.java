/*
 * Binds the views of a sport-history detail screen (map, bottom sheet, text fields, speed list and
 * layout rows) into fields of the activity, and later releases them. The constructor has the
 * parent binding fill its own fields first, then looks each view up by resource id under a root
 * view. unbind clears the same fields and then calls the parent's unbind. Both methods share the
 * target reference, which unbind nulls so that a second call fails.
 */
package com.app.cy.common.main.sport.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.app.cy.common.base.TitleActivity_ViewBinding;

import pack.common.cy.R;

public class SportHistoryDetailGaodeActivity_ViewBinding extends TitleActivity_ViewBinding {
  /**
   * Holds the activity whose fields were filled; unbind sets it to null, which marks the bindings
   * as cleared.
   */
  private SportHistoryDetailGaodeActivity target;

  public SportHistoryDetailGaodeActivity_ViewBinding(SportHistoryDetailGaodeActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found; call it only after the content view is set, or the required lookups below will throw.
    this(target, target.getWindow().getDecorView());
  }

  public SportHistoryDetailGaodeActivity_ViewBinding(SportHistoryDetailGaodeActivity target,
      View source) {
    // The parent binding runs first, so its fields are filled before these.
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is absent under source or the view has another type,
    // so a layout missing any of these views fails here rather than later through a null field.
    // This id comes from pack.common.cy.R while the rest use com.app.cy.mtkwatch.R, so the
    // inflated layout must hold ids from both resource sets.
    target.tv_sport_type = Utils.findRequiredViewAsType(source, R.id.tv_sport_type, "field 'tv_sport_type'", TextView.class);
    target.tv_sport_detail_start = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.tv_sport_detail_start, "field 'tv_sport_detail_start'", TextView.class);
    target.tv_sport_detail_distance = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.tv_sport_detail_distance, "field 'tv_sport_detail_distance'", TextView.class);
    target.tv_sport_detail_distance_unit = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.tv_sport_detail_distance_unit, "field 'tv_sport_detail_distance_unit'", TextView.class);
    target.tv_avg_pace_unit = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.tv_avg_pace_unit, "field 'tv_avg_pace_unit'", TextView.class);
    target.tv_pace_unit = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.tv_pace_unit, "field 'tv_pace_unit'", TextView.class);
    target.tv_sport_detail_time = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.tv_sport_detail_time, "field 'tv_sport_detail_time'", TextView.class);
    target.tv_sport_detail_calorie = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.tv_sport_detail_calorie, "field 'tv_sport_detail_calorie'", TextView.class);
    target.tv_sport_detail_sapce = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.tv_sport_detail_sapce, "field 'tv_sport_detail_sapce'", TextView.class);
    target.tv_sport_detail_step_ping = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.tv_sport_detail_step_ping, "field 'tv_sport_detail_step_ping'", TextView.class);
    target.tv_sport_detail_step = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.tv_sport_detail_step, "field 'tv_sport_detail_step'", TextView.class);
    target.ll_item_sport_4 = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.ll_item_sport_4, "field 'll_item_sport_4'", LinearLayout.class);
    target.ll_item_sport_5 = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.ll_item_sport_5, "field 'll_item_sport_5'", LinearLayout.class);
    target.train_speed_recyclerView = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.train_speed_recyclerView, "field 'train_speed_recyclerView'", RecyclerView.class);
    target.sport_map = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.sport_map, "field 'sport_map'", MapView.class);
    target.bottom_sheet = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.bottom_sheet, "field 'bottom_sheet'", NestedScrollView.class);
    // These two are bound as plain View, so no type is checked.
    target.llSportAllDetail = Utils.findRequiredView(source, com.app.cy.mtkwatch.R.id.llSportAllDetail, "field 'llSportAllDetail'");
    target.llSportDataDetail = Utils.findRequiredView(source, com.app.cy.mtkwatch.R.id.llSportDataDetail, "field 'llSportDataDetail'");
  }

  @Override
  public void unbind() {
    SportHistoryDetailGaodeActivity target = this.target;
    // Guards against a double unbind: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the guard above.
    this.target = null;

    // Dropping these references lets the views be released; any use of these fields after unbind
    // sees null.
    target.tv_sport_type = null;
    target.tv_sport_detail_start = null;
    target.tv_sport_detail_distance = null;
    target.tv_sport_detail_distance_unit = null;
    target.tv_avg_pace_unit = null;
    target.tv_pace_unit = null;
    target.tv_sport_detail_time = null;
    target.tv_sport_detail_calorie = null;
    target.tv_sport_detail_sapce = null;
    target.tv_sport_detail_step_ping = null;
    target.tv_sport_detail_step = null;
    target.ll_item_sport_4 = null;
    target.ll_item_sport_5 = null;
    target.train_speed_recyclerView = null;
    target.sport_map = null;
    target.bottom_sheet = null;
    target.llSportAllDetail = null;
    target.llSportDataDetail = null;

    // The parent unbinds last, the reverse of the constructor, which binds the parent first.
    super.unbind();
  }
}
