/*
 * Butter Knife binding for HeightWeightSetActivity. It finds two rulers, two labels and the next
 * button under a root view and assigns them to the activity. The button is wired through a
 * debouncing listener to click. unbind nulls every bound field and detaches the button listener
 * before the superclass unbinds its own views.
 */
package com.app.cy.common.firstUse;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;
import com.app.cy.mtkwatch.R;
import com.zkk.view.rulerview.RulerView;

public class HeightWeightSetActivity_ViewBinding extends TitleActivity_ViewBinding {
    private HeightWeightSetActivity target;

    private View btnHeightWeightNext;

    public HeightWeightSetActivity_ViewBinding(HeightWeightSetActivity target) {
        // The one-argument form searches the window's decor view for every bound id.
        this(target, target.getWindow().getDecorView());
    }

    public HeightWeightSetActivity_ViewBinding(final HeightWeightSetActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup throws if its id is missing or has the wrong type, so a layout
        // without one of these four views fails here rather than later.
        target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);
        target.ruler_height = Utils.findRequiredViewAsType(source, R.id.ruler_height, "field 'ruler_height'", RulerView.class);
        target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
        target.ruler_weight = Utils.findRequiredViewAsType(source, R.id.ruler_weight, "field 'ruler_weight'", RulerView.class);
        view = Utils.findRequiredView(source, R.id.btn_height_weight_next, "method 'click'");
        btnHeightWeightNext = view;
        // Repeated fast taps are dropped, so AgeSetActivity is not opened twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HeightWeightSetActivity target = this.target;
        // target doubles as an unbound marker; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_height = null;
        target.ruler_height = null;
        target.tv_weight = null;
        target.ruler_weight = null;

        // Clears the listener so the button no longer holds the activity after unbinding.
        btnHeightWeightNext.setOnClickListener(null);
        btnHeightWeightNext = null;

        // The superclass is unbound last, after this class's fields are cleared.
        super.unbind();
    }
}
