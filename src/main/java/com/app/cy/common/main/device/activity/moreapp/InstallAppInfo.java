/*
 * Plain holder for one launchable app's display label, package name and icon, filled by AppUtils
 * and shown by MoreAppAdapter.
 */
package com.app.cy.common.main.device.activity.moreapp;

import android.graphics.drawable.Drawable;

public class InstallAppInfo {
    public String appName;
    public String packName;
    public Drawable icon;


    public InstallAppInfo(String appName, String packName, Drawable icon) {
        this.appName = appName;
        this.packName = packName;
        this.icon = icon;
    }
}
