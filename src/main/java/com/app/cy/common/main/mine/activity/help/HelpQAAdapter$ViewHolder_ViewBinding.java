/*
 * Finds the question and answer TextViews in a HelpQAAdapter row, stores them on the holder, and
 * clears both in unbind. unbind nulls target, so a second call throws IllegalStateException.
 */
package com.app.cy.common.main.mine.activity.help;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.cy.mtkwatch.R;

public class HelpQAAdapter$ViewHolder_ViewBinding implements Unbinder {

    private HelpQAAdapter.ViewHolder target;

    public HelpQAAdapter$ViewHolder_ViewBinding(HelpQAAdapter.ViewHolder target, View source) {
        this.target = target;

        // Both ids must exist in the row layout as TextViews, or binding throws.
        target.tv_help_q = Utils.findRequiredViewAsType(source, R.id.tv_help_q, "field 'tv_help_q'", TextView.class);
        target.tv_help_a = Utils.findRequiredViewAsType(source, R.id.tv_help_a, "field 'tv_help_a'", TextView.class);
    }

    @Override
    public void unbind() {
        HelpQAAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_help_q = null;
        target.tv_help_a = null;
    }
}
