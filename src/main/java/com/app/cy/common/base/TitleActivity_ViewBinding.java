/*
 * Binds TitleActivity's titleBar and titleLine to the views with those ids under a source view,
 * and clears both fields on unbind.
 */
package com.app.cy.common.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import npBase.BaseCommon.widget.TitleBar;

import pack.common.cy.R;

public class TitleActivity_ViewBinding implements Unbinder {
    private TitleActivity target;

    public TitleActivity_ViewBinding(TitleActivity target) {
        // Searches the window's decor view, so the ids are looked up anywhere in the activity's
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public TitleActivity_ViewBinding(TitleActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.titleLine = Utils.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    }

    @Override
    public void unbind() {
        TitleActivity target = this.target;
        // A second unbind throws, because target was nulled by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.titleLine = null;
    }
}
