/*
 * Permission service that first shows a PermissionTipsDialog built from the configured title and
 * message, and only after the user agrees asks the system for the whole permission group under
 * request code 111. Declining the dialog sends onDisagree, with the configured info, to the result
 * callback held by the base class. The two overloads differ only in which API makes the system
 * request.
 */
package com.app.cy.mtkwatch.permission.core;

import android.app.Activity;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.app.cy.mtkwatch.permission.views.PermissionTipsDialog;

public class CySinglePermissionImpl extends CyBasePermissionService {
    private static final String TAG = "CySinglePermissionImpl";
    /**
     * Request code 111 is sent with both requestPermissions calls and exposed through
     * getPermissionCode, so result handling can identify this request.
     */
    private int permissionCode = 111;
    /**
     * Holds the most recently shown dialog; each valid request overwrites it, and it stays null
     * until a request gets past the configuration check.
     */
    private PermissionTipsDialog tipsDialog = null;

    public CySinglePermissionImpl() {

    }

    public int getPermissionCode() {
        return permissionCode;
    }

    public PermissionTipsDialog getTipsDialog() {
        return tipsDialog;
    }

    @Override
    public void requestPermission(Activity activity) {
        //先弹出提示框，用户同意后再申请权限组里的权限
        final CyPermissionInfo permissionInfo = getPermissionInfo();
        // With no info or an empty group, only an error is logged: no dialog is shown and the
        // result callback is not called.
        if (permissionInfo == null || permissionInfo.getPermissionGroup() == null || permissionInfo.getPermissionGroup().length < 1) {
            Log.e(TAG, "请先配置权限，再申请！！！");
            return;
        }
        if (permissionInfo != null) {
            tipsDialog = new PermissionTipsDialog(activity, permissionInfo.getTitle(), permissionInfo.getMessage()) {
                @Override
                protected void onClickResult(boolean isAgree) {
                    if (isAgree) {
                        // Agreement calls ActivityCompat.requestPermissions, whose outcome arrives
                        // in the activity's onRequestPermissionsResult, not in this class.
                        ActivityCompat.requestPermissions(activity, permissionInfo.getPermissionGroup(), getPermissionCode());
                    } else {
                        if (getPermissionResultCallback() != null) {
                            getPermissionResultCallback().onDisagree(permissionInfo);
                        }
                    }
                }


            };
            // Button texts are passed in the order disagree first, agree second.
            tipsDialog.show(permissionInfo.getDisAgreeText(), permissionInfo.getAgreeText());
        }
    }

    @Override
    public void requestPermission(Fragment fragment) {
        //先弹出提示框，用户同意后再申请权限组里的权限
        final CyPermissionInfo permissionInfo = getPermissionInfo();
        if (permissionInfo == null || permissionInfo.getPermissionGroup() == null || permissionInfo.getPermissionGroup().length < 1) {
            Log.e(TAG, "请先配置权限，再申请！！！");
            return;
        }
        if (permissionInfo != null) {
            tipsDialog = new PermissionTipsDialog(fragment.getActivity(), permissionInfo.getTitle(), permissionInfo.getMessage()) {
                @Override
                protected void onClickResult(boolean isAgree) {
                    if (isAgree) {
                        // Fragment.requestPermissions delivers the outcome to the fragment's own
                        // onRequestPermissionsResult, not to the host activity's.
                        fragment.requestPermissions(permissionInfo.getPermissionGroup(), getPermissionCode());
                    } else {
                        if (getPermissionResultCallback() != null) {
                            getPermissionResultCallback().onDisagree(permissionInfo);
                        }
                    }
                }


            };
            tipsDialog.show(permissionInfo.getDisAgreeText(), permissionInfo.getAgreeText());
        }
    }
}
