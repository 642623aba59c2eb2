/*
 * Butter Knife binding for AgeSetActivity. It finds the ruler, the age text and the next button
 * under a root view and assigns them to the activity's fields. The button is routed through a
 * debouncing listener to click. unbind clears those fields and the listener.
 */
package com.app.cy.common.firstUse;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;
import com.app.cy.mtkwatch.R;
import com.zkk.view.rulerview.RulerView;

public class AgeSetActivity_ViewBinding extends TitleActivity_ViewBinding {
    private AgeSetActivity target;

    private View btnAgeNext;

    public AgeSetActivity_ViewBinding(AgeSetActivity target) {
        // Uses the window's decor view as the root, so all bound views are searched in the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public AgeSetActivity_ViewBinding(final AgeSetActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type.
        target.ruler_age = Utils.findRequiredViewAsType(source, R.id.ruler_age, "field 'ruler_age'", RulerView.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_age_next, "method 'click'");
        btnAgeNext = view;
        // The debouncing listener drops rapid repeat taps, so the next step is not started twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AgeSetActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ruler_age = null;
        target.tv_age = null;

        // Removing the listener stops the button from keeping a reference to the activity.
        btnAgeNext.setOnClickListener(null);
        btnAgeNext = null;

        super.unbind();
    }
}
