/*
 * Simplified outcome interface: a granted-or-denied result, plus a separate signal for when the
 * user declines the explanation dialog.
 */
package com.app.cy.mtkwatch.permission.cyImpl.permission;

public interface PermissionCallback {
    /**
     * 获取到了权限，或者是用户拒绝了权限，都会回调该方法
     *
     * @param isGranted 权限是否获取到了
     */
    void onGetPermissionResult(boolean isGranted);


    void onDisagree();
}
