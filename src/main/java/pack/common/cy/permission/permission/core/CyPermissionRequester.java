/*
 * Static entry point that asks for a permission group from an Activity or a Fragment and reduces
 * the outcome to PermissionCallback calls. Both overloads first validate the service's
 * CyPermissionInfo. They answer true at once when CyPermissionUtils.hasPermissions reports the
 * group as held. Otherwise they install a CyPermissionResultCallback on the service and then call
 * its requestPermission, so the service's later result is translated for the caller.
 */
package pack.common.cy.permission.permission.core;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import npLog.nopointer.core.NpLog;

import pack.common.cy.permission.permission.cyImpl.permission.PermissionCallback;
import com.app.cy.mtkwatch.permission.page.utils.PermissionPageUtils;
import pack.common.cy.permission.permission.utils.CyPermissionUtils;

/**
 * 权限请求
 */
public final class CyPermissionRequester {
    private CyPermissionRequester() {

    }

    /**
     * 请求权限
     *
     * @param permissionService 权限实现类
     * @param activity
     */
    public static void requestPermission(CyBasePermissionService permissionService,
                                         Activity activity, PermissionCallback permissionCallback) {
        // permissionService has to be non-null because it is used here immediately. With no info
        // or an empty group, the method only logs and returns, and permissionCallback gets no call
        // at all.
        final CyPermissionInfo permissionInfo = permissionService.getPermissionInfo();
        if (permissionInfo == null) {
            NpLog.log("permissionInfo 为空！！！");
            return;
        }
        final String[] permissionGroup = permissionInfo.getPermissionGroup();
        if (permissionGroup == null || permissionGroup.length < 1) {
            NpLog.log("permissionGroup 为空！！！");
            return;
        }
        // When the group is already held, neither the explanation dialog nor the system prompt
        // appears, and the caller just receives true.
        boolean isHasPermission = CyPermissionUtils.hasPermissions(activity, permissionGroup);
        if (isHasPermission) {
            if (permissionCallback != null) {
                permissionCallback.onGetPermissionResult(true);
            }
        } else if (!isHasPermission) {
            // Set before requestPermission below, because the service reads this callback when it
            // reports a result, such as a refusal in its dialog.
            permissionService.setPermissionResultCallback(new CyPermissionResultCallback() {
                // A denial with showRequestPermission false opens the app's permission settings
                // page and gives the caller no result. A denial that can still be asked again
                // reports false.
                @Override
                public void onDeny(int vPermissionCode, boolean showRequestPermission, CyPermissionInfo... permissionInfos) {
                    NpLog.log("拒绝了权限" + ",showRequestPermission:" + showRequestPermission);
                    if (!showRequestPermission) {
                        //不再提示该权限，需要去应用权限页打开权限
                        PermissionPageUtils.jumpPermissionPage(activity);
                    } else {
                        //该权限可提取申请
                        if (permissionCallback != null) {
                            permissionCallback.onGetPermissionResult(false);
                        }
                    }
                }

                @Override
                public void onGranted(int vPermissionCode, CyPermissionInfo... permissionInfos) {
                    if (permissionCallback != null) {
                        permissionCallback.onGetPermissionResult(true);
                    }
                }

                // Covers a refusal in the explanation dialog, before any system prompt, and is
                // passed on as onDisagree rather than as false.
                @Override
                public void onDisagree(CyPermissionInfo... permissionInfos) {
                    if (permissionCallback != null) {
                        permissionCallback.onDisagree();
                    }
                }
            });
            if (permissionService != null) {
                permissionService.requestPermission(activity);
            }
        }
    }

    /**
     * 请求权限
     *
     * @param permissionService 权限实现类
     * @param fragment
     */
    public static void requestPermission(CyBasePermissionService permissionService,
                                         Fragment fragment, PermissionCallback permissionCallback) {
        // Same flow as the Activity overload, except that the check uses fragment.getContext() and
        // the settings page opens from fragment.getActivity(); both return null while the fragment
        // is detached.
        final CyPermissionInfo permissionInfo = permissionService.getPermissionInfo();
        if (permissionInfo == null) {
            NpLog.log("permissionInfo 为空！！！");
            return;
        }
        final String[] permissionGroup = permissionInfo.getPermissionGroup();
        if (permissionGroup == null || permissionGroup.length < 1) {
            NpLog.log("permissionGroup 为空！！！");
            return;
        }
        boolean isHasPermission = CyPermissionUtils.hasPermissions(fragment.getContext(), permissionGroup);
        if (isHasPermission) {
            if (permissionCallback != null) {
                permissionCallback.onGetPermissionResult(true);
            }
        } else if (!isHasPermission) {
            permissionService.setPermissionResultCallback(new CyPermissionResultCallback() {
                @Override
                public void onDeny(int vPermissionCode, boolean showRequestPermission, CyPermissionInfo... permissionInfos) {
                    NpLog.log("拒绝了权限" + ",showRequestPermission:" + showRequestPermission);
                    if (!showRequestPermission) {
                        //不再提示该权限，需要去应用权限页打开权限
                        PermissionPageUtils.jumpPermissionPage(fragment.getActivity());
                    } else {
                        //该权限可提取申请
                        if (permissionCallback != null) {
                            permissionCallback.onGetPermissionResult(false);
                        }
                    }
                }

                @Override
                public void onGranted(int vPermissionCode, CyPermissionInfo... permissionInfos) {
                    if (permissionCallback != null) {
                        permissionCallback.onGetPermissionResult(true);
                    }
                }

                @Override
                public void onDisagree(CyPermissionInfo... permissionInfos) {
                    if (permissionCallback != null) {
                        permissionCallback.onDisagree();
                    }
                }
            });
            if (permissionService != null) {
                permissionService.requestPermission(fragment);
            }
        }
    }
}
