/*
 * Foreground service that shows the Bluetooth connection state from BtManager in the ongoing
 * notification. onCreate clears the app's notifications, posts one for the current state,
 * registers itself as the connection callback and reports the current state once more. Every later
 * state change and every start command reposts the notification through NotifyUtils.sendNotify,
 * which also calls startForeground. Task removal and destruction cancel all of the app's
 * notifications, and destruction also unregisters the callback.
 */
package com.app.cy.mtkwatch.keepAlive.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.callback.BtConnCallback;
import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.manager.core.BtManager;

public class BgCoreService extends Service implements BtConnCallback {
    private static final String TAG = BgCoreService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        CYLog.logAndSave("更新通知栏的BgCoreService->onCreate()");

        NotifyUtils.close(this);
        NotifyUtils.sendNotify(this, BtManager.getInstance().getBtConnState());
        BtManager.getInstance().registerConnCallback(BgCoreService.this);
        onConnState(BtManager.getInstance().getBtConnState());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CYLog.logAndSave("BgCoreService -> onStartCommand");
        onConnState(BtManager.getInstance().getBtConnState());
        // START_STICKY asks the system to recreate the service after killing it, which reruns
        // onCreate and registers the callback again.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        NotifyUtils.close(this);
    }

    public void unRegister() {
        BtManager.getInstance().unRegisterConnCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CYLog.log("BgCoreService -> onDestroy");

        NotifyUtils.close(this);
        unRegister();
    }


    @Override
    public void onConnState(BtConnState state) {
        CYLog.logAndSave("更新通知栏的BgCoreService 连接状态有变化 = " + state);
        NotifyUtils.sendNotify(this, state);
    }

    @Override
    public void notSupport() {

    }

}
