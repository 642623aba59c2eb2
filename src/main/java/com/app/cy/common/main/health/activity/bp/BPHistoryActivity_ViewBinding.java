/*
 * Binds the activity's view fields by looking up each resource id in a source view and assigning
 * the typed result, and clears those fields on unbind. The one-argument constructor uses the
 * window's decor view as the source. The base binding runs first, so inherited fields are set
 * before these.
 */
package com.app.cy.common.main.health.activity.bp;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.app.cy.common.main.health.activity.base.BaseHistoryActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

import npwidget.nopointer.chart.npChartLineView.NpChartLineView;

public class BPHistoryActivity_ViewBinding extends BaseHistoryActivity_ViewBinding {
    private BPHistoryActivity target;

    public BPHistoryActivity_ViewBinding(BPHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BPHistoryActivity_ViewBinding(BPHistoryActivity target, View source) {
        super(target, source);

        this.target = target;

        // A findRequired call fails if the id is missing or the view has the wrong type, and the
        // quoted field name appears in the message.
        target.bpChartLineView = Utils.findRequiredViewAsType(source, R.id.bpChartLineView, "field 'bpChartLineView'", NpChartLineView.class);
        target.ll_bottom_select = Utils.findRequiredView(source, R.id.ll_bottom_select, "field 'll_bottom_select'");
        target.tv_select_time = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tv_select_time'", TextView.class);
        target.tv_select_value = Utils.findRequiredViewAsType(source, R.id.tv_select_value, "field 'tv_select_value'", TextView.class);
        target.tv_bp_h_value = Utils.findRequiredViewAsType(source, R.id.tv_bp_h_value, "field 'tv_bp_h_value'", TextView.class);
        target.tv_bp_l_value = Utils.findRequiredViewAsType(source, R.id.tv_bp_l_value, "field 'tv_bp_l_value'", TextView.class);
        target.ref_avg = Utils.findRequiredView(source, R.id.ref_avg, "field 'ref_avg'");
    }

    @Override
    public void unbind() {
        BPHistoryActivity target = this.target;
        // A second unbind throws, because target is set to null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bpChartLineView = null;
        target.ll_bottom_select = null;
        target.tv_select_time = null;
        target.tv_select_value = null;
        target.tv_bp_h_value = null;
        target.tv_bp_l_value = null;
        target.ref_avg = null;

        // The base binding clears its own fields last.
        super.unbind();
    }
}
