/*
 * Checks that every listed permission is granted, from either a Context or a Fragment. Below
 * Android 6.0 (API 23), both overloads return true without checking, because permissions there are
 * granted at install.
 */
package com.app.cy.mtkwatch.permission.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class CyPermissionUtils {

    public static boolean hasPermissions(Context context,String ...permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Returns false at the first denied permission; an empty list returns true.
        for (String permission : permissions) {
            boolean isGranted = ContextCompat.checkSelfPermission(context,permission) ==
                    PackageManager.PERMISSION_GRANTED;
            if (!isGranted) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissions(Fragment fragment, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            // fragment.getContext() is null while the fragment is detached, so call this only when
            // the fragment is attached.
            boolean isGranted = ContextCompat.checkSelfPermission(fragment.getContext(),permission) ==
                    PackageManager.PERMISSION_GRANTED;
            if (!isGranted) {
                return false;
            }
        }
        return true;
    }
}
