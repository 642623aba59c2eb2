/*
 * Binds five views of SportFragmentGoogle from the inflated layout by id and clears them again on
 * unbind. Each lookup is required, so a missing or wrongly typed view fails at binding time with
 * the quoted field name in the message.
 */
package com.app.cy.common.main.sport;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.cy.mtkwatch.R;
import com.google.android.gms.maps.MapView;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;

public class SportFragmentGoogle_ViewBinding implements Unbinder {
    private SportFragmentGoogle target;

    public SportFragmentGoogle_ViewBinding(SportFragmentGoogle target, View source) {
        this.target = target;

        target.view_map = Utils.findRequiredView(source, R.id.view_map, "field 'view_map'");
        target.sport_map = Utils.findRequiredViewAsType(source, R.id.sport_map, "field 'sport_map'", MapView.class);
        target.easy_indicator = Utils.findRequiredViewAsType(source, R.id.easy_indicator, "field 'easy_indicator'", EasyIndicator.class);
        target.sport_type_run_in = Utils.findRequiredView(source, R.id.sport_type_run_in, "field 'sport_type_run_in'");
        target.mViewPager = Utils.findRequiredViewAsType(source, pack.common.cy.R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        SportFragmentGoogle target = this.target;
        // A second unbind throws because the first one nulled target. The local copy lets the
        // fragment's fields be cleared after the reference is dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_map = null;
        target.sport_map = null;
        target.easy_indicator = null;
        target.sport_type_run_in = null;
        target.mViewPager = null;
    }
}
