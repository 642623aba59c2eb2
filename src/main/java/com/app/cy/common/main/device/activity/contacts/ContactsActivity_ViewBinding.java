/*
 * Wires ContactsActivity's views and its sync-button click after the parent binding has set up the
 * title bar. The constructor finds each required view by id in the source view, and the
 * one-argument form uses the window's decor view. The rl_dial view gets a listener that forwards
 * to click, and its reference is kept so unbind can detach that listener later. unbind clears the
 * fields and the listener, then lets the parent clear its own; a second call throws because target
 * is already null.
 */
package com.app.cy.common.main.device.activity.contacts;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import npwidget.nopointer.progress.NpRectProgressView;

import pack.common.cy.R;

public class ContactsActivity_ViewBinding extends TitleActivity_ViewBinding {
    private ContactsActivity target;

    /**
     * Kept only so unbind can remove the click listener it was given.
     */
    private View viewRlDial;

    public ContactsActivity_ViewBinding(ContactsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ContactsActivity_ViewBinding(final ContactsActivity target, View source) {
        super(target, source);
        this.target = target;

        target.llHasContact = Utils.findRequiredView(source, R.id.llHasContact, "field 'llHasContact'");
        target.llNotContact = Utils.findRequiredView(source, R.id.llNotContact, "field 'llNotContact'");
        target.contactsView = Utils.findRequiredViewAsType(source, R.id.contactsView, "field 'contactsView'", SwipeRecyclerView.class);
        target.npRectProgressView = Utils.findRequiredViewAsType(source, R.id.npRectProgressView, "field 'npRectProgressView'", NpRectProgressView.class);
        target.tv_contacts_progress = Utils.findRequiredViewAsType(source, R.id.tv_contacts_progress, "field 'tv_contacts_progress'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_dial, "method 'click'");
        viewRlDial = view;
        // DebouncingOnClickListener filters repeated taps that arrive together, so one burst of
        // presses reaches click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        ContactsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llHasContact = null;
        target.llNotContact = null;
        target.contactsView = null;
        target.npRectProgressView = null;
        target.tv_contacts_progress = null;

        // The listener holds the activity, so it is detached before the reference is dropped.
        viewRlDial.setOnClickListener(null);
        viewRlDial = null;

        super.unbind();
    }
}
