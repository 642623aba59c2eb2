/*
 * Binds TitleSubActivity's views: the parent binding fills TitleActivity's fields, and this class
 * fills the subclass's same-named fields and the subtitle views.
 */
package com.app.cy.common.base;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.github.iielse.switchbutton.SwitchView;

import npBase.BaseCommon.widget.TitleBar;

import pack.common.cy.R;

public class TitleSubActivity_ViewBinding extends TitleActivity_ViewBinding {
    private TitleSubActivity target;

    public TitleSubActivity_ViewBinding(TitleSubActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TitleSubActivity_ViewBinding(TitleSubActivity target, View source) {
        // The parent constructor binds the parent's titleBar and titleLine first; the same ids are
        // then bound again into the subclass's hiding fields.
        super(target, source);

        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.titleLine = Utils.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
        target.subTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'subTitleBar'", TextView.class);
        target.sv_sub_state = Utils.findRequiredViewAsType(source, R.id.sv_sub_state, "field 'sv_sub_state'", SwitchView.class);
        target.sub_titleLine = Utils.findRequiredView(source, R.id.sub_titleLine, "field 'sub_titleLine'");
    }

    @Override
    public void unbind() {
        TitleSubActivity target = this.target;
        // Throws on a second call before super.unbind is reached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.titleLine = null;
        target.subTitleBar = null;
        target.sv_sub_state = null;
        target.sub_titleLine = null;
        // Called last, after this class's fields are nulled, so the parent then clears
        // TitleActivity's titleBar and titleLine.
        super.unbind();
    }
}
