/*
 * Binds the delete icon, name text and phone text of one contact row into a
 * ContactsAdapter.ViewHolder by Butter Knife lookups on the row's root view, and clears those
 * fields again on unbind.
 */
package com.app.cy.common.main.device.activity.contacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pack.common.cy.R;

public class ContactsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactsAdapter.ViewHolder target;

  public ContactsAdapter$ViewHolder_ViewBinding(ContactsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails right here if the id is absent or the view has another type,
    // instead of leaving a null field for later.
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.ivDel, "field 'ivDel'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.app.cy.mtkwatch.R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactsAdapter.ViewHolder target = this.target;
    // A second unbind is rejected; target is dropped before the holder's fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDel = null;
    target.tvName = null;
    target.tvPhone = null;
  }
}
