/*
 * Butter Knife binding for GenderSetActivity. It finds the radio group and the next button under a
 * root view and routes clicks through a debouncing listener to click. unbind clears the field and
 * the listener.
 */
package com.app.cy.common.firstUse;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleSubActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

public class GenderSetActivity_ViewBinding extends TitleSubActivity_ViewBinding {
    private GenderSetActivity target;

    private View btnGenderNext;

    public GenderSetActivity_ViewBinding(GenderSetActivity target) {
        // The window's decor view serves as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    public GenderSetActivity_ViewBinding(final GenderSetActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws if the id is missing or is not a RadioGroup.
        target.gender_rp = Utils.findRequiredViewAsType(source, R.id.gender_rp, "field 'gender_rp'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.btn_gender_next, "method 'click'");
        btnGenderNext = view;
        // The debouncing wrapper ignores quick repeat taps on the next button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GenderSetActivity target = this.target;
        // Calling unbind twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gender_rp = null;

        // Detaching the listener releases the anonymous class's reference to the activity.
        btnGenderNext.setOnClickListener(null);
        btnGenderNext = null;

        super.unbind();
    }
}
