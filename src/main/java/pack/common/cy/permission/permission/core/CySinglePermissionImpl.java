/*
 * Requests one permission group in two steps: an explanation dialog built from the
 * CyPermissionInfo, then, if the user agrees, the system permission prompt under request code
 * permissionCode. Declining the dialog is reported through the result callback's onDisagree. The
 * system prompt's result arrives in the Activity's or Fragment's onRequestPermissionsResult under
 * that code.
 */
package pack.common.cy.permission.permission.core;

import android.app.Activity;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import pack.common.cy.permission.permission.views.PermissionTipsDialog;

public class CySinglePermissionImpl extends CyBasePermissionService {
    private static final String TAG = "CySinglePermissionImpl";
    //授权码
    private int permissionCode = 111;
    //权限提示框
    private PermissionTipsDialog tipsDialog = null;

    /**
     * Request code passed to the system prompt, fixed at 111; whoever handles
     * onRequestPermissionsResult must compare against this value to route the result.
     */
    public int getPermissionCode() {
        return permissionCode;
    }

    /**
     * Returns the dialog of the most recent request, which each call replaces, or null before the
     * first request.
     */
    public PermissionTipsDialog getTipsDialog() {
        return tipsDialog;
    }

    @Override
    public void requestPermission(Activity activity) {
        final CyPermissionInfo permissionInfo = getPermissionInfo();
        // Rejects missing info or an empty group with only a log line, so no callback fires.
        if (permissionInfo == null ||
                permissionInfo.getPermissionGroup() == null ||
                permissionInfo.getPermissionGroup().length < 1) {
            Log.e(TAG, "请先配置权限，再申请！！！");
            return;
        }
        if (permissionInfo != null) {
            tipsDialog = new PermissionTipsDialog(activity, permissionInfo.getTitle(), permissionInfo.getMessage()) {
                @Override
                protected void onClickResult(boolean isOK) {
                    if (isOK) {
                        //调用原生的系统权限申请框
                        ActivityCompat.requestPermissions(activity, permissionInfo.getPermissionGroup(), CySinglePermissionImpl.this.getPermissionCode());
                    } else {
                        //提示框点了不同意
                        if (CySinglePermissionImpl.this.getPermissionResultCallback() != null) {
                            CySinglePermissionImpl.this.getPermissionResultCallback().onDisagree(permissionInfo);
                        }
                    }
                }
            };
            // Labels are passed disagree first and agree second; the dialog's onClickResult then
            // either opens the system prompt or calls onDisagree with this info.
            tipsDialog.show(permissionInfo.getDisAgreeText(), permissionInfo.getAgreeText());
        }
    }

    @Override
    public void requestPermission(Fragment fragment) {
        final CyPermissionInfo permissionInfo = getPermissionInfo();
        if (permissionInfo == null ||
                permissionInfo.getPermissionGroup() == null ||
                permissionInfo.getPermissionGroup().length < 1) {
            Log.e(TAG, "请先配置权限，再申请！！！");
            return;
        }
        if (permissionInfo != null) {
            tipsDialog = new PermissionTipsDialog(fragment.getActivity(), permissionInfo.getTitle(), permissionInfo.getMessage()) {
                // Uses fragment.requestPermissions, so the result goes to the fragment's
                // onRequestPermissionsResult rather than to the host activity's.
                @Override
                protected void onClickResult(boolean isClickPositive) {
                    if (isClickPositive) {
                        //调用原生的系统权限申请框
                        fragment.requestPermissions(permissionInfo.getPermissionGroup(), CySinglePermissionImpl.this.getPermissionCode());
                    } else {
                        //提示框点了不同意
                        if (CySinglePermissionImpl.this.getPermissionResultCallback() != null) {
                            CySinglePermissionImpl.this.getPermissionResultCallback().onDisagree(permissionInfo);
                        }
                    }
                }
            };
            tipsDialog.show(permissionInfo.getDisAgreeText(), permissionInfo.getAgreeText());
        }
    }


}
