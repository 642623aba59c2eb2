/*
 * Wires CardHolderActivity to its layout: the parent binding handles the title views, then the
 * recycler view is looked up into the activity's field and the add button's taps are routed to
 * click. unbind clears all of this and may run only once.
 */
package com.app.cy.common.main.device.activity.cardHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleActivity_ViewBinding;

import pack.common.cy.R;

/**
 * Binds the title-bar views through the parent, then the card list and the add button, whose taps
 * go to click().
 */
public class CardHolderActivity_ViewBinding extends TitleActivity_ViewBinding {
  private CardHolderActivity target;

  private View viewAdd;

  public CardHolderActivity_ViewBinding(final CardHolderActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the layout lacks the id or the
    // view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivAdd, "method 'click'");
    viewAdd = view;
    // DebouncingOnClickListener drops a tap that arrives right after another, so one quick double
    // tap opens a single picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CardHolderActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    viewAdd.setOnClickListener(null);
    viewAdd = null;

    super.unbind();
  }
}
