/*
 * Binds each view field of SportHistoryDetailDeviceActivity to a view found under a root view, and
 * sets those fields back to null on unbind. The base TitleActivity binding runs first in the
 * constructor and last in unbind, so setup and teardown happen in reverse order.
 * findRequiredViewAsType throws when an id is missing or has the wrong type, so the layout has to
 * contain every id listed here. Ids come from pack.common.cy.R where the plain R is used and from
 * the app's own R where it is written out in full, matching the activity's annotations.
 */
package com.app.cy.common.main.sport.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;

import pack.common.cy.R;

public class SportHistoryDetailDeviceActivity_ViewBinding extends TitleActivity_ViewBinding {
  /**
   * This holds the bound activity and is set to null on unbind, which marks the binding as
   * cleared.
   */
  private SportHistoryDetailDeviceActivity target;

  /**
   * When no root view is given, the window's decor view is searched, so this must run after the
   * activity's content view is set.
   */
  public SportHistoryDetailDeviceActivity_ViewBinding(SportHistoryDetailDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SportHistoryDetailDeviceActivity_ViewBinding(SportHistoryDetailDeviceActivity target,
      View source) {
    // The base class binds the fields that TitleActivity declares before this class binds the
    // activity's own fields.
    super(target, source);

    this.target = target;

    // The plain R here is the imported pack.common.cy.R, the same class the activity's annotation
    // names for tv_sport_type.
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
    target.llItemLayout2 = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.llItemLayout2, "field 'llItemLayout2'", LinearLayout.class);
    // llItemAvgHr and llItemLayout3 are declared as plain View, so findRequiredView is used with
    // no cast.
    target.llItemAvgHr = Utils.findRequiredView(source, com.app.cy.mtkwatch.R.id.llItemAvgHr, "field 'llItemAvgHr'");
    target.llItemLayout3 = Utils.findRequiredView(source, com.app.cy.mtkwatch.R.id.llItemLayout3, "field 'llItemLayout3'");
    target.train_speed_recyclerView = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.train_speed_recyclerView, "field 'train_speed_recyclerView'", RecyclerView.class);
    target.tv_sport_avg_hr = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.tv_sport_avg_hr, "field 'tv_sport_avg_hr'", TextView.class);
    // The order of the ids fixes the array index, and showShortDataItem relies on index 0 being
    // the first item and index 1 the second.
    target.tvItem1Arr = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.tvItem1_1, "field 'tvItem1Arr'", ImageView.class), 
        Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.tvItem1_2, "field 'tvItem1Arr'", ImageView.class));
    target.tvUnitItem1Arr = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.tvUnitItem1_1, "field 'tvUnitItem1Arr'", TextView.class), 
        Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.tvUnitItem1_2, "field 'tvUnitItem1Arr'", TextView.class));
    target.tvDesItem1Arr = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.tvDesItem1_1, "field 'tvDesItem1Arr'", TextView.class), 
        Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.tvDesItem1_2, "field 'tvDesItem1Arr'", TextView.class));
  }

  @Override
  public void unbind() {
    SportHistoryDetailDeviceActivity target = this.target;
    // A second unbind throws instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call hits the check above.
    this.target = null;

    // Nulling each field drops the activity's references to its views after teardown.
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
    target.llItemLayout2 = null;
    target.llItemAvgHr = null;
    target.llItemLayout3 = null;
    target.train_speed_recyclerView = null;
    target.tv_sport_avg_hr = null;
    target.tvItem1Arr = null;
    target.tvUnitItem1Arr = null;
    target.tvDesItem1Arr = null;

    // The base class unbinds last, so its fields are cleared only after this class's fields.
    super.unbind();
  }
}
