/*
 * Holds a private static helper that overwrites a CyPermissionInfo's title and button texts with
 * fixed literals: "title", plus the Chinese words for agree and cancel.
 */
package com.app.cy.mtkwatch.permission.cyImpl.permission;

import android.content.Context;

import com.app.cy.mtkwatch.permission.core.CyPermissionInfo;

public class ActivityPermissionManager {
    private static String TAG = "ActivityPermissionManager";

    /**
     * Requires a non-null permissionInfo, since the setters run first; any title or button text
     * set earlier is replaced.
     */
    private static void setDisAgreeAndAgree(Context context, CyPermissionInfo permissionInfo) {
        permissionInfo.setTitle("title");
        permissionInfo.setAgreeText("同意");
        permissionInfo.setDisAgreeText("取消");
        if (permissionInfo != null) {
            permissionInfo.setTitle(permissionInfo.getTitle());
            permissionInfo.setAgreeText(permissionInfo.getAgreeText());
            permissionInfo.setDisAgreeText(permissionInfo.getDisAgreeText());
        }
    }

}
