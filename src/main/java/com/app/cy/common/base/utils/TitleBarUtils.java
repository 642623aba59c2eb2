/*
 * Applies this app's title bar look, with black title and right text on a fully transparent
 * background, and hides the divider line that sits beside a title bar.
 */
package com.app.cy.common.base.utils;

import android.graphics.Color;
import android.view.View;

import npBase.BaseCommon.widget.TitleBar;

import pack.common.cy.R;

public class TitleBarUtils {

    public static void setTitleInThisApp(TitleBar titleBar) {
        titleBar.setTitleColor(Color.BLACK);
        // fully transparent white
        titleBar.setBackgroundColor(0x00FFFFFF);
        titleBar.setRightTextColor(Color.BLACK);
    }

    public static void hideLine(TitleBar titleBar) {
        if (titleBar != null && titleBar.getParent() != null) {
            View parent = (View) titleBar.getParent();
            try {
                // Any failure here, such as the parent having no titleLine view, is printed and
                // swallowed so the screen still opens without the line being hidden.
                parent.findViewById(R.id.titleLine).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
