/*
 * Binds TitleFragment's titleBar to the view with that id under the given source view, and clears
 * the field on unbind.
 */
package com.app.cy.common.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import npBase.BaseCommon.widget.TitleBar;

import pack.common.cy.R;

public class TitleFragment_ViewBinding implements Unbinder {
    private TitleFragment target;

    public TitleFragment_ViewBinding(TitleFragment target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        TitleFragment target = this.target;
        // Throws on a second call, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
    }
}
