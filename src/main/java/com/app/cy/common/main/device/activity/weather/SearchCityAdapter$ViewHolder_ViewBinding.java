/*
 * Binds a search-result row's two TextViews onto a SearchCityAdapter.ViewHolder and later clears
 * them. The constructor must run before unbind, and unbind may succeed only once per binding.
 */
package com.app.cy.common.main.device.activity.weather;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.cy.mtkwatch.R;

public class SearchCityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchCityAdapter.ViewHolder target;

  public SearchCityAdapter$ViewHolder_ViewBinding(SearchCityAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvSearchCity = Utils.findRequiredViewAsType(source, R.id.tvSearchCity, "field 'tvSearchCity'", TextView.class);
    target.tvSearchCountry = Utils.findRequiredViewAsType(source, R.id.tvSearchCountry, "field 'tvSearchCountry'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchCityAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchCity = null;
    target.tvSearchCountry = null;
  }
}
