/*
 * Fills a DrinkAdapter row holder's time label and on/off switch from the row's item view, and
 * empties both fields on unbind. There is no parent binding here, so nothing else is released.
 */
package com.app.cy.common.main.device.activity.drink;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.cy.mtkwatch.R;
import com.github.iielse.switchbutton.SwitchView;

public class DrinkAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DrinkAdapter.ViewHolder target;

    public DrinkAdapter$ViewHolder_ViewBinding(DrinkAdapter.ViewHolder target, View source) {
        this.target = target;
        // A view that is missing or has the wrong type makes the lookup throw, with the quoted
        // field name in the message.
        target.tv_drink_time = Utils.findRequiredViewAsType(source, R.id.tv_drink_time, "field 'tv_drink_time'", TextView.class);
        target.sv_drink_st = Utils.findRequiredViewAsType(source, R.id.sv_drink_st, "field 'sv_drink_st'", SwitchView.class);
    }

    @Override
    public void unbind() {
        DrinkAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_drink_time = null;
        target.sv_drink_st = null;
    }
}
