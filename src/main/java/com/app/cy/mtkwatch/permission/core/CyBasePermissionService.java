/*
 * Abstract base for a permission request strategy that holds the CyPermissionInfo describing what
 * to ask for and the result callback to notify, while subclasses implement the request for an
 * Activity or a Fragment. Both values are read at request time, so they must be set before
 * requestPermission runs.
 */
package com.app.cy.mtkwatch.permission.core;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public abstract class CyBasePermissionService {
    private CyPermissionInfo permissionInfo;

    public CyPermissionResultCallback getPermissionResultCallback() {
        return permissionResultCallback;
    }

    public void setPermissionResultCallback(CyPermissionResultCallback permissionResultCallback) {
        this.permissionResultCallback = permissionResultCallback;
    }

    private CyPermissionResultCallback permissionResultCallback;

    public abstract void requestPermission(Activity activity);

    public abstract void requestPermission(Fragment fragment);

    public CyPermissionInfo getPermissionInfo() {
        return permissionInfo;
    }

    public void setPermissionInfo(CyPermissionInfo permissionInfo) {
        this.permissionInfo = permissionInfo;
    }
}
