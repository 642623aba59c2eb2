/*
 * Wires DrinkActivity's RecyclerView field to its layout view after the parent title bindings are
 * set, and clears that field again on unbind.
 */
package com.app.cy.common.main.device.activity.drink;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.app.cy.common.base.TitleSubActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

public class DrinkActivity_ViewBinding extends TitleSubActivity_ViewBinding {
    private DrinkActivity target;

    public DrinkActivity_ViewBinding(DrinkActivity target) {
        // With no source view given, lookups run against the window's decor view, so the content
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public DrinkActivity_ViewBinding(DrinkActivity target, View source) {
        super(target, source);
        this.target = target;
        target.rv_drinkList = Utils.findRequiredViewAsType(source, R.id.rv_drinkList, "field 'rv_drinkList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DrinkActivity target = this.target;
        // A second unbind throws, because target is nulled by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rv_drinkList = null;
        super.unbind();
    }
}
