/*
 * Looks up the contact picker view for AllContactsListActivity after the parent binding has
 * handled the title bar, and clears it on unbind before the parent clears its own fields. The
 * one-argument constructor searches the whole window's decor view.
 */
package com.app.cy.common.main.device.activity.contacts;

import android.view.View;

import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;
import com.mivavio.libcontacts.widget.ContactView;

import pack.common.cy.R;

public class AllContactsListActivity_ViewBinding extends TitleActivity_ViewBinding {
    private AllContactsListActivity target;

    public AllContactsListActivity_ViewBinding(AllContactsListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AllContactsListActivity_ViewBinding(AllContactsListActivity target, View source) {
        super(target, source);
        this.target = target;

        target.contactView = Utils.findRequiredViewAsType(source, R.id.contactView, "field 'contactView'", ContactView.class);
    }

    @Override
    public void unbind() {
        AllContactsListActivity target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contactView = null;
        super.unbind();
    }
}
