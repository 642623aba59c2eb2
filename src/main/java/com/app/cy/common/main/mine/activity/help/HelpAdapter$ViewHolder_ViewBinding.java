/*
 * Finds tv_help_name in a HelpAdapter row, stores it on the holder, and clears it in unbind.
 * Because target is nulled on the first unbind, a second call throws IllegalStateException.
 */
package com.app.cy.common.main.mine.activity.help;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.cy.mtkwatch.R;

public class HelpAdapter$ViewHolder_ViewBinding implements Unbinder {

    private HelpAdapter.ViewHolder target;

    public HelpAdapter$ViewHolder_ViewBinding(HelpAdapter.ViewHolder target, View source) {
        this.target = target;

        // Throws unless the row layout has a TextView with this id.
        target.tv_help_name = Utils.findRequiredViewAsType(source, R.id.tv_help_name, "field 'tv_help_name'", TextView.class);
    }

    @Override
    public void unbind() {
        HelpAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_help_name = null;
    }
}
