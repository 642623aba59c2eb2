/*
 * A single private static helper overwrites a CyPermissionInfo's title, agree text and cancel text
 * with fixed strings; its Context argument is not read.
 */
package pack.common.cy.permission.permission.cyImpl.permission;

import android.content.Context;

import pack.common.cy.permission.permission.core.CyPermissionInfo;

/**
 * Fragment中的权限处理类
 */
public class FragmentPermissionManager {

    private static final String TAG = FragmentPermissionManager.class.getSimpleName();

    private static void setDisAgreeAndAgree(Context context, CyPermissionInfo permissionInfo){
        permissionInfo.setTitle("title");
        permissionInfo.setAgreeText("同意");
        permissionInfo.setDisAgreeText("取消");
    }
}
