/*
 * Binds HelpCenterActivity.rv_help_type from the source view after the superclass binds the
 * inherited title views. unbind clears the field and then delegates to super.unbind. unbind may
 * run only once: a second call finds target null and throws IllegalStateException.
 */
package com.app.cy.common.main.mine.activity.help;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.app.cy.common.base.TitleSubActivity_ViewBinding;
import com.app.cy.mtkwatch.R;

public class HelpCenterActivity_ViewBinding extends TitleSubActivity_ViewBinding {

    private HelpCenterActivity target;

    public HelpCenterActivity_ViewBinding(HelpCenterActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public HelpCenterActivity_ViewBinding(HelpCenterActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the layout lacks rv_help_type or if that view is not a RecyclerView.
        target.rv_help_type = Utils.findRequiredViewAsType(source, R.id.rv_help_type, "field 'rv_help_type'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HelpCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_help_type = null;

        super.unbind();
    }
}
