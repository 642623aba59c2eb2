/*
 * Starts the app's background services from any Context. startKeep starts KeepService, which pairs
 * itself with GuardService, and then BgCoreService, which shows the connection status. On Android
 * 8.0 and later each start goes through startForegroundService, which the platform allows only
 * because each of these services calls startForeground from onCreate through NotifyUtils.
 */
package com.app.cy.mtkwatch.keepAlive;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.app.cy.mtkwatch.keepAlive.service.BgCoreService;
import com.app.cy.mtkwatch.keepAlive.service.KeepService;
import com.app.cy.mtkwatch.keepAlive.utils.KeepLog;

public class KeepHelper {

    /**
     * Eager singleton with no state; the instance only groups the start methods.
     */
    private static KeepHelper instance = new KeepHelper();
    private KeepHelper(){}
    public static KeepHelper getInstance(){
        return instance;
    }

    public void startKeep(Context context) {
        startWithCN(context);
    }

    private void startWithCN(Context context) {
        try {
            KeepLog.e("startKeep", "startKeep");
            Intent mIntent = new Intent(context, KeepService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(mIntent);
            } else {
                context.startService(mIntent);
            }
            // If starting KeepService throws, control jumps to the catch, so BgCoreService is not
            // started either.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(new Intent(context, BgCoreService.class));
            } else {
                context.startService(new Intent(context, BgCoreService.class));
            }
        } catch (Exception e) {
            KeepLog.e("startKeep", "startKeep异常");
            e.printStackTrace();
        }
    }

    /**
     * Starts only BgCoreService, without the KeepService and GuardService pair.
     */
    private void startWithEN(Context context) {
        try {
            KeepLog.e("startKeep", "startKeep");
            Intent mIntent = new Intent(context, BgCoreService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(mIntent);
            } else {
                context.startService(mIntent);
            }
        } catch (Exception e) {
            KeepLog.e("startKeep", "startKeep异常");
            e.printStackTrace();
        }

    }
}
