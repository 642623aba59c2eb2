/*
 * Holds a private static helper that writes a fixed title plus the agree ("同意") and cancel ("取消")
 * texts onto a CyPermissionInfo.
 */
package pack.common.cy.permission.permission.cyImpl.permission;

import android.content.Context;

import pack.common.cy.permission.permission.core.CyPermissionInfo;

/**
 * Activity中的权限处理类
 */
public class ActivityPermissionManager {

    /**
     * Taken from the class name at load time, so it follows any rename.
     */
    private static String TAG = ActivityPermissionManager.class.getSimpleName();

    /**
     * Overwrites all three texts whatever they held before; the context argument is not read.
     */
    private static void setDisAgreeAndAgree(Context context, CyPermissionInfo permissionInfo){
        permissionInfo.setTitle("title");
        permissionInfo.setAgreeText("同意");
        permissionInfo.setDisAgreeText("取消");

        if (permissionInfo != null){
            permissionInfo.setTitle(permissionInfo.getTitle());
            permissionInfo.setAgreeText(permissionInfo.getAgreeText());
            permissionInfo.setDisAgreeText(permissionInfo.getDisAgreeText());
        }
    }
}
