/*
 * Attaches SleepScoreInfoActivity's three text views and six section views on bind and nulls them
 * on unbind, after which the parent binding clears its own fields.
 */
package com.app.cy.common.main.ring.sleep.score;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

public class SleepScoreInfoActivity_ViewBinding extends TitleActivity_ViewBinding {
    private SleepScoreInfoActivity target;

    public SleepScoreInfoActivity_ViewBinding(SleepScoreInfoActivity target) {
        // Uses the window decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    public SleepScoreInfoActivity_ViewBinding(SleepScoreInfoActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a TextView.
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
        target.tvData = Utils.findRequiredViewAsType(source, R.id.tvData, "field 'tvData'", TextView.class);
        target.tvDataRange = Utils.findRequiredViewAsType(source, R.id.tvDataRange, "field 'tvDataRange'", TextView.class);

        // The argument order sets views[0..5], which the activity indexes as type - 1.
        target.views = Utils.arrayFilteringNull(
                Utils.findRequiredView(source, R.id.include_sleep_score_1, "field 'views'"),
                Utils.findRequiredView(source, R.id.include_sleep_score_2, "field 'views'"),
                Utils.findRequiredView(source, R.id.include_sleep_score_3, "field 'views'"),
                Utils.findRequiredView(source, R.id.include_sleep_score_4, "field 'views'"),
                Utils.findRequiredView(source, R.id.include_sleep_score_5, "field 'views'"),
                Utils.findRequiredView(source, R.id.include_sleep_score_6, "field 'views'"));
    }

    @Override
    public void unbind() {
        SleepScoreInfoActivity target = this.target;
        // Unbinding twice throws because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding the views after unbind; touching them
        // later gives a NullPointerException.
        target.tvResult = null;
        target.tvData = null;
        target.tvDataRange = null;
        target.views = null;

        super.unbind();
    }
}
