/*
 * Connects WeatherSetCityActivity's text, input and list fields to its layout and sends clicks on
 * the location button, search icon and current-city row to its click method. The parent binding
 * class handles the title views. The three click views are held in fields so unbind can detach
 * their listeners.
 */
package com.app.cy.common.main.device.activity.weather;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.cy.common.base.TitleSubActivity_ViewBinding;

import pack.common.cy.R;

public class WeatherSetCityActivity_ViewBinding extends TitleSubActivity_ViewBinding {
  private WeatherSetCityActivity target;

  private View view7f090505;

  private View view7f09026b;

  private View view7f0903c3;

  public WeatherSetCityActivity_ViewBinding(WeatherSetCityActivity target) {
    // Looks views up under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WeatherSetCityActivity_ViewBinding(final WeatherSetCityActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    target.rvCity = Utils.findRequiredViewAsType(source, R.id.rvCity, "field 'rvCity'", RecyclerView.class);
    // These three views are bound only for clicks, not as activity fields. Each click passes
    // through a DebouncingOnClickListener into click, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.tvLocation, "method 'click'");
    view7f090505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'click'");
    view7f09026b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlItemCity, "method 'click'");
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
    WeatherSetCityActivity target = this.target;
    // A second unbind throws. Fields are nulled and listeners removed before the parent unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCity = null;
    target.etInput = null;
    target.rvCity = null;

    view7f090505.setOnClickListener(null);
    view7f090505 = null;
    view7f09026b.setOnClickListener(null);
    view7f09026b = null;
    view7f0903c3.setOnClickListener(null);
    view7f0903c3 = null;

    super.unbind();
  }
}
