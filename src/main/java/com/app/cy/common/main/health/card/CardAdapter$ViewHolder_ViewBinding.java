/*
 * Attaches the card_layout RelativeLayout found in an item view to a CardAdapter.ViewHolder, and
 * clears it again on unbind, so the holder's field can be used once this binding is built.
 */
package com.app.cy.common.main.health.card;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.cy.mtkwatch.R;

public class CardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CardAdapter.ViewHolder target;

  public CardAdapter$ViewHolder_ViewBinding(CardAdapter.ViewHolder target, View source) {
    this.target = target;

    // The lookup is required, so an item view without a card_layout child of type RelativeLayout
    // throws here instead of leaving the field null.
    target.card_layout = Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'card_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CardAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card_layout = null;
  }
}
