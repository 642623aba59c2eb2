/*
 * Binds the three views of one week-day row into a WeekAdapter.ViewHolder when constructed, and
 * clears them again on unbind. The constructor looks each view up by id inside the row view and
 * fails if a required one is missing. unbind may run only once for a binding, because it nulls
 * target first and a second call then throws.
 */
package com.app.cy.common.main.device.activity.clock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.cy.mtkwatch.R;

public class WeekAdapter$ViewHolder_ViewBinding implements Unbinder {
    private WeekAdapter.ViewHolder target;

    public WeekAdapter$ViewHolder_ViewBinding(WeekAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.week_name_tv, "field 'tvName'", TextView.class);
        target.ivChoiceState = Utils.findRequiredViewAsType(source, R.id.week_choice_iv, "field 'ivChoiceState'", ImageView.class);
        target.bottomLineView = Utils.findRequiredView(source, R.id.item_bottom_line_view, "field 'bottomLineView'");
    }

    @Override
    public void unbind() {
        WeekAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.ivChoiceState = null;
        target.bottomLineView = null;
    }
}
