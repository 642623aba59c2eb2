/*
 * Result channel from a permission service back to its requester: granted, denied at the system
 * prompt, or refused in the explanation dialog.
 */
package pack.common.cy.permission.permission.core;

/**
 * 请求权限的回调
 */
public interface CyPermissionResultCallback {
    void onGranted(int vPermissionCode, CyPermissionInfo... permissionInfos);

    void onDeny(int vPermissionCode, boolean showPermission, CyPermissionInfo... permissionInfos);

    void onDisagree(CyPermissionInfo... permissionInfos);
}
