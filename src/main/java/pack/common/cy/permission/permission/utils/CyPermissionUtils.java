package pack.common.cy.permission.permission.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class CyPermissionUtils {
    /**
     * Check the permission is or not granted.
     *
     * @param context 上下文
     * @param perms   权限集合
     * @return true为申请了，反之，false。
     */
    public static boolean hasPermissions(Context context, String... perms) {

        // Always return true for SDK < M, let the system deal with the permissions
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // With no perms given the loop never runs and the result stays true.
        boolean has = true;
        // Verify that all required permissions have been granted
        for (String perm : perms) {
            // Stops at the first denied permission; the result is true only if every one is
            // granted.
            boolean hasPerm = (ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED);
            if (!hasPerm) {
                has = false;
                break;
            }
        }
        return has;

    }

    /**
     * Check the permission is or not granted.
     *
     * @param fragment 上下文
     * @param perms   权限集合
     * @return true为申请了，反之，false。
     */
    public static boolean hasPermissions(Fragment fragment, String... perms) {

        // Always return true for SDK < M, let the system deal with the permissions
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        boolean has = true;
        // Verify that all required permissions have been granted
        for (String perm : perms) {
            // The fragment must be attached so that getContext() returns a context.
            boolean hasPerm = (ContextCompat.checkSelfPermission(fragment.getContext(), perm) == PackageManager.PERMISSION_GRANTED);
            if (!hasPerm) {
                has = false;
                break;
            }
        }
        return has;

    }
}
