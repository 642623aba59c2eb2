/*
 * Base for a permission request strategy: it holds the CyPermissionInfo to ask for and the result
 * callback, while subclasses run the request from an Activity or a Fragment. CyPermissionRequester
 * installs the callback before calling requestPermission, and a subclass reports results through
 * getPermissionResultCallback.
 */
package pack.common.cy.permission.permission.core;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * 权限申请
 */
public abstract class CyBasePermissionService {
    private CyPermissionInfo permissionInfo;
    //权限回调接口
    private CyPermissionResultCallback permissionResultCallback;

    public CyPermissionInfo getPermissionInfo() {
        return permissionInfo;
    }

    public void setPermissionInfo(CyPermissionInfo permissionInfo) {
        this.permissionInfo = permissionInfo;
    }

    public CyPermissionResultCallback getPermissionResultCallback() {
        return permissionResultCallback;
    }

    public void setPermissionResultCallback(CyPermissionResultCallback permissionResultCallback) {
        this.permissionResultCallback = permissionResultCallback;
    }

    public abstract void requestPermission(Activity activity);

    public abstract void requestPermission(Fragment fragment);
}
