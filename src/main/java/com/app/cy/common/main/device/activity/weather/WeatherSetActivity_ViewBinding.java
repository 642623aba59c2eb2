/*
 * Connects WeatherSetActivity's fields to its layout views and sends clicks on the switch and the
 * city row to its click method. This is added to the title-bar bindings done by the parent binding
 * class. Both click views are kept in fields so unbind can detach their listeners.
 */
package com.app.cy.common.main.device.activity.weather;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleSubActivity_ViewBinding;
import com.github.iielse.switchbutton.SwitchView;

import pack.common.cy.R;

public class WeatherSetActivity_ViewBinding extends TitleSubActivity_ViewBinding {
  private WeatherSetActivity target;

  private View view7f09047b;

  private View view7f0903c3;

  public WeatherSetActivity_ViewBinding(WeatherSetActivity target) {
    // The one-argument form looks views up under the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WeatherSetActivity_ViewBinding(final WeatherSetActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.svEnable, "field 'svEnable' and method 'click'");
    target.svEnable = Utils.castView(view, R.id.svEnable, "field 'svEnable'", SwitchView.class);
    view7f09047b = view;
    // The DebouncingOnClickListener collapses rapid repeated taps before they reach click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tvCityName, "field 'tvCityName'", TextView.class);
    target.rlItemCityTopLine = Utils.findRequiredView(source, R.id.rlItemCityTopLine, "field 'rlItemCityTopLine'");
    view = Utils.findRequiredView(source, R.id.rlItemCity, "field 'rlItemCity' and method 'click'");
    target.rlItemCity = view;
    view7f0903c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    WeatherSetActivity target = this.target;
    // Throws on a second call. Fields and listeners are cleared before the parent releases its own
    // bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svEnable = null;
    target.tvCityName = null;
    target.rlItemCityTopLine = null;
    target.rlItemCity = null;

    view7f09047b.setOnClickListener(null);
    view7f09047b = null;
    view7f0903c3.setOnClickListener(null);
    view7f0903c3 = null;

    super.unbind();
  }
}
