/*
 * Binds MainActivity's ViewPager and tab bar fields to views looked up by id, and clears them
 * again on unbind.
 */
package com.app.cy.common.main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.cy.mtkwatch.R;
import com.jpeng.jptabbar.JPTabBar;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.main_viewPage = Utils.findRequiredViewAsType(source, R.id.main_viewPage, "field 'main_viewPage'", ViewPager.class);
        target.mTabbar = Utils.findRequiredViewAsType(source, R.id.tabbar, "field 'mTabbar'", JPTabBar.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Each binding can be cleared once; a second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.main_viewPage = null;
        target.mTabbar = null;
    }
}
