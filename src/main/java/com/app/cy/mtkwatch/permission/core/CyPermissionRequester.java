/*
 * Checks whether a permission group is already held and, if not, hands the request to a
 * CyBasePermissionService, turning its three-way result into the simpler PermissionCallback. Both
 * overloads read the service's info, log and return when the info or group is missing, and report
 * success at once if the grant check passes. Otherwise they install a CyPermissionResultCallback
 * on the service and then start the service's request, so that callback is the state the two
 * share.
 */
package com.app.cy.mtkwatch.permission.core;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.app.cy.mtkwatch.permission.cyImpl.permission.PermissionCallback;
import com.app.cy.mtkwatch.permission.page.utils.PermissionPageUtils;
import com.app.cy.mtkwatch.permission.utils.CyPermissionUtils;

import npLog.nopointer.core.NpLog;

public final class CyPermissionRequester {

    /**
     * 异步回调权限的结果
     *
     * @param permissionService
     * @param activity
     */
    public static void requestPermission(CyBasePermissionService permissionService, final Activity activity, PermissionCallback permissionCallback) {
        // Requires a non-null service already configured through setPermissionInfo; a null service
        // throws NullPointerException here.
        CyPermissionInfo permissionInfo = permissionService.getPermissionInfo();
        if (permissionInfo == null) {
            NpLog.log("permissionInfo 为空！！！");
            return;
        }
        String[] permissions = permissionInfo.getPermissionGroup();
        // An empty group is treated like a missing one: the method logs and returns without
        // calling permissionCallback, so the caller gets no result at all.
        if (permissions == null || permissions.length < 1) {
            NpLog.log("permissionGroup 为空！！！");
            return;
        }
        boolean isGranted = CyPermissionUtils.hasPermissions(activity, permissions);
        // When the permissions are already held, success is reported synchronously and no dialog
        // or system request is made.
        if (isGranted) {
            if (permissionCallback != null) {
                permissionCallback.onGetPermissionResult(true);
            }
        }
        if (!isGranted) {
            //没有权限，开启监听去获取权限
            CyPermissionResultCallback permissionResultCallback = new CyPermissionResultCallback() {
                @Override
                public void onDeny(int requestCode, boolean hasAlwaysDeniedPermission, CyPermissionInfo... mustGetPermissionInfo) {
                    // With hasAlwaysDeniedPermission false the user is sent to the settings page
                    // and permissionCallback is not called; only the true case reports
                    // onGetPermissionResult(false).
                    NpLog.log("拒绝了权限,showRequestPermission:" + hasAlwaysDeniedPermission);
                    //从这开始拦截
                    if (!hasAlwaysDeniedPermission) {
                        //当前状态不能再次提示申请权限，所以这里跳到系统的设置界面
                        PermissionPageUtils.jumpPermissionPage(activity);
                    } else {
                        if (permissionCallback != null) {
                            permissionCallback.onGetPermissionResult(false);
                        }
                    }
                }

                @Override
                public void onGranted(int requestCode, CyPermissionInfo... CyPGrantedInfos) {
                    if (permissionCallback != null) {
                        permissionCallback.onGetPermissionResult(true);
                    }
                }

                @Override
                public void onDisagree(CyPermissionInfo... disAgreePermissions) {
                    // Declining the tips dialog maps to PermissionCallback.onDisagree rather than
                    // to a false result, so callers can tell a refused explanation apart from a
                    // denied permission.
                    if (permissionCallback != null) {
                        permissionCallback.onDisagree();
                    }
                }
            };
            // This must be set before the request starts because the service's dialog reads
            // getPermissionResultCallback when the user answers. It replaces any callback left
            // from an earlier request on the same service.
            permissionService.setPermissionResultCallback(permissionResultCallback);
            if (permissionService != null) {
                permissionService.requestPermission(activity);
            }
        }
    }

    /**
     * Same flow as the Activity overload, but the grant check uses fragment.getContext() and the
     * settings jump uses fragment.getActivity(), so the fragment needs to be attached both now and
     * when onDeny fires.
     */
    public static void requestPermission(CyBasePermissionService permissionService, final Fragment fragment, PermissionCallback permissionCallback) {
        CyPermissionInfo permissionInfo = permissionService.getPermissionInfo();
        if (permissionInfo == null) {
            NpLog.log("permissionInfo 为空！！！");
            return;
        }
        String[] permissions = permissionInfo.getPermissionGroup();
        if (permissions == null || permissions.length < 1) {
            NpLog.log("permissionGroup 为空！！！");
            return;
        }
        boolean isGranted = CyPermissionUtils.hasPermissions(fragment.getContext(), permissions);
        if (isGranted) {
            if (permissionCallback != null) {
                permissionCallback.onGetPermissionResult(true);
            }
        }
        if (!isGranted) {
            //没有权限，开启监听去获取权限
            CyPermissionResultCallback permissionResultCallback = new CyPermissionResultCallback() {
                @Override
                public void onDeny(int requestCode, boolean hasAlwaysDeniedPermission, CyPermissionInfo... mustGetPermissionInfo) {
                    NpLog.log("拒绝了权限,showRequestPermission:" + hasAlwaysDeniedPermission);
                    //从这开始拦截
                    if (!hasAlwaysDeniedPermission) {
                        //当前状态不能再次提示申请权限，所以这里跳到系统的设置界面
                        PermissionPageUtils.jumpPermissionPage(fragment.getActivity());
                    } else {
                        if (permissionCallback != null) {
                            permissionCallback.onGetPermissionResult(false);
                        }
                    }
                }

                @Override
                public void onGranted(int requestCode, CyPermissionInfo... CyPGrantedInfos) {
                    if (permissionCallback != null) {
                        permissionCallback.onGetPermissionResult(true);
                    }
                }

                @Override
                public void onDisagree(CyPermissionInfo... disAgreePermissions) {
                    if (permissionCallback != null) {
                        permissionCallback.onDisagree();
                    }
                }
            };
            permissionService.setPermissionResultCallback(permissionResultCallback);
            if (permissionService != null) {
                permissionService.requestPermission(fragment);
            }
        }
    }

    /**
     * Private constructor, because the class exposes only static methods.
     */
    private CyPermissionRequester() {

    }
}
