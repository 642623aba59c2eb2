/*
 * Looks up HRHistoryActivity's annotated views with ButterKnife's Utils helpers after the base
 * binding has run, and sets those fields back to null on unbind. Each findRequiredView call throws
 * when its id is missing from the layout, so the layout must contain every id listed here. The
 * target reference is cleared on unbind, so a second unbind fails.
 */
package com.app.cy.common.main.health.activity.hr;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.app.cy.common.main.health.activity.base.BaseHistoryActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

import npwidget.nopointer.chart.npChartLineView.NpChartLineView;

public class HRHistoryActivity_ViewBinding extends BaseHistoryActivity_ViewBinding {
    private HRHistoryActivity target;

    public HRHistoryActivity_ViewBinding(HRHistoryActivity target) {
        // When no view is passed in, the window's decor view is the root that is searched.
        this(target, target.getWindow().getDecorView());
    }

    public HRHistoryActivity_ViewBinding(HRHistoryActivity target, View source) {
        super(target, source);

        this.target = target;

        target.hrChartLineView = Utils.findRequiredViewAsType(source, R.id.hrChartLineView, "field 'hrChartLineView'", NpChartLineView.class);
        target.ll_bottom_select = Utils.findRequiredView(source, R.id.ll_bottom_select, "field 'll_bottom_select'");
        target.tv_select_time = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tv_select_time'", TextView.class);
        target.tv_select_value = Utils.findRequiredViewAsType(source, R.id.tv_select_value, "field 'tv_select_value'", TextView.class);
        target.ref_avg = Utils.findRequiredView(source, R.id.ref_avg, "field 'ref_avg'");
        // The three value views are collected in id order, so tv_hr_value_1 becomes index 0, which
        // updateCount fills with the average.
        target.tv_hr_value = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_hr_value_1, "field 'tv_hr_value'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_hr_value_2, "field 'tv_hr_value'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_hr_value_3, "field 'tv_hr_value'", TextView.class));
    }

    @Override
    public void unbind() {
        HRHistoryActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hrChartLineView = null;
        target.ll_bottom_select = null;
        target.tv_select_time = null;
        target.tv_select_value = null;
        target.ref_avg = null;
        target.tv_hr_value = null;

        // This class's fields are cleared before the base binding releases its own.
        super.unbind();
    }
}
