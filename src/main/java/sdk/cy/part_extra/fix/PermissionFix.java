/*
 * Checks whether the app holds the Bluetooth runtime permissions that Android 12 and later
 * require. FixBluetooth.isPermission picks the check by API level and logs the outcome through
 * CYLog. hasPermissions does the per-permission test.
 */
package sdk.cy.part_extra.fix;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import sdk.cy.part_extra.log.CYLog;

/**
 * 蓝牙相关的权限修复方法
 */
public final class PermissionFix {
    /**
     * Returns true below API 23, where permissions are granted at install. Otherwise it returns
     * false at the first permission not granted. An empty list yields true.
     */
    static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static class FixBluetooth {

        /**
         * 安卓12及以上检查 BLUETOOTH_CONNECT 和 BLUETOOTH_SCAN 权限
         */
        public static boolean isPermission(Context context) {
            String[] permissions = {
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN,
            };
            // Below API 31 these two are not runtime permissions, so true is returned without
            // checking.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                CYLog.logAndSave("安卓12及以上，需要检查BLUETOOTH_CONNECT，BLUETOOTH_SCAN 权限");
                boolean isGetPermission = hasPermissions(context, permissions);
                CYLog.log("检查权限结果 -> isGetPermission = " + isGetPermission);
                return isGetPermission;
            } else {
                CYLog.logAndSave("安卓12以下，无需检查BLUETOOTH_CONNECT，BLUETOOTH_SCAN 权限");
                return true;
            }
        }
    }


}
