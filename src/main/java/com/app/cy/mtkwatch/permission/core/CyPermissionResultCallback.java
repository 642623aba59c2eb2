package com.app.cy.mtkwatch.permission.core;

/**
 * The requester maps these events onto PermissionCallback. No mapping reads requestCode.
 */
public interface CyPermissionResultCallback {

    /**
     * 拒绝了权限
     *
     * @param requestCode
     * @param hasAlwaysDeniedPermission
     * @param mustGetPermissionInfo
     */
    void onDeny(int requestCode, boolean hasAlwaysDeniedPermission, CyPermissionInfo... mustGetPermissionInfo);

    /**
     * 获取到了权限
     *
     * @param requestCode
     * @param CyPGrantedInfos
     */
    void onGranted(int requestCode, CyPermissionInfo... CyPGrantedInfos);


    /**
     * 当点击 disAgree 的时候，
     *
     * @param disAgreePermissions
     */
    void onDisagree(CyPermissionInfo... disAgreePermissions);
}
