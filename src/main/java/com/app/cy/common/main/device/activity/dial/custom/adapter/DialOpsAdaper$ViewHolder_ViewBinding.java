/*
 * Butter Knife view binding for DialOpsAdaper.ViewHolder. The constructor looks up the icon, name
 * and underline views in the item view and stores them in the holder, throwing if any required
 * view is missing. unbind clears them.
 */
package com.app.cy.common.main.device.activity.dial.custom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pack.common.cy.R;

public class DialOpsAdaper$ViewHolder_ViewBinding implements Unbinder {
    private DialOpsAdaper.ViewHolder target;

    public DialOpsAdaper$ViewHolder_ViewBinding(DialOpsAdaper.ViewHolder target, View source) {
        this.target = target;

        target.iv_ops_icon = Utils.findRequiredViewAsType(source, R.id.iv_ops_icon, "field 'iv_ops_icon'", ImageView.class);
        target.tv_ops_name = Utils.findRequiredViewAsType(source, R.id.tv_ops_name, "field 'tv_ops_name'", TextView.class);
        target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    }

    @Override
    public void unbind() {
        DialOpsAdaper.ViewHolder target = this.target;
        // A second unbind fails fast, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_ops_icon = null;
        target.tv_ops_name = null;
        target.view_line = null;
    }
}
