/*
 * Fills a ClockListAdapter.ViewHolder's time text, info text and switch fields from one item view,
 * so handDataAndView can use them. Each lookup throws if the id is absent from the item layout or
 * the view has another type. unbind nulls the three fields and throws if the binding was already
 * cleared; unlike the activity bindings, there is no parent binding to call.
 */
package com.app.cy.common.main.device.activity.clock;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.iielse.switchbutton.SwitchView;

import pack.common.cy.R;

public class ClockListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClockListAdapter.ViewHolder target;

  public ClockListAdapter$ViewHolder_ViewBinding(ClockListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.clock_time_txtView = Utils.findRequiredViewAsType(source, R.id.clock_time_txtView, "field 'clock_time_txtView'", TextView.class);
    target.clock_info_txtView = Utils.findRequiredViewAsType(source, R.id.clock_info_txtView, "field 'clock_info_txtView'", TextView.class);
    target.clock_switchbtn = Utils.findRequiredViewAsType(source, R.id.clock_switchbtn, "field 'clock_switchbtn'", SwitchView.class);
  }

  @Override
  public void unbind() {
    ClockListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clock_time_txtView = null;
    target.clock_info_txtView = null;
    target.clock_switchbtn = null;
  }
}
