/*
 * Private static helper that overwrites a CyPermissionInfo with a fixed title and fixed agree and
 * cancel texts; the info must be non-null.
 */
package com.app.cy.mtkwatch.permission.cyImpl.permission;

import android.content.Context;

import com.app.cy.mtkwatch.permission.core.CyPermissionInfo;

public class FragmentPermissionManager {
    private static final String TAG = "FragmentPermissionManager";

    private static void setDisAgreeAndAgree(Context context, CyPermissionInfo permissionInfo) {
        permissionInfo.setTitle("title");
        permissionInfo.setAgreeText("同意");
        permissionInfo.setDisAgreeText("取消");
    }
}
