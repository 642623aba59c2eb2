/*
 * Counterpart of GuardService in the keep-alive pair, and the one KeepHelper starts. On creation
 * it goes foreground with the plain app notification, then starts and binds GuardService, which
 * starts and binds KeepService in return, so each service holds a binding to the other. When a
 * binding connects it starts BgCoreService; when the binding drops it starts and binds
 * GuardService again.
 */
package com.app.cy.mtkwatch.keepAlive.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.app.cy.mtkwatch.keepAlive.utils.KeepLog;

public class KeepService extends Service {
    private String TAG = "KeepService";

    @Override
    public void onCreate() {
        super.onCreate();
        KeepLog.e(TAG, "KeepService->onCreate()");
        // startForeground runs here through NotifyUtils before GuardService is started, within the
        // deadline that startForegroundService sets for this service.
        NotifyUtils.sendNotify(this);
        startAndBindGuard();
    }

    @Override
    public IBinder onBind(Intent intent) {
        KeepLog.e(TAG, "onBind?");
        return new KeepAliveConnection.Stub() {
        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        KeepLog.e(TAG, "onStartCommand?" + KeepService.this);
        return START_STICKY;
    }

    private void startAndBindGuard() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                KeepLog.e(TAG, "startForegroundService()>GuardService.class");
                startForegroundService(new Intent(this, GuardService.class));
            } else {
                startService(new Intent(this, GuardService.class));
            }
            // Binding with BIND_AUTO_CREATE also recreates GuardService if it is gone.
            bindService(new Intent(this, GuardService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            KeepLog.e("startKeep", "startKeep异常");
            e.printStackTrace();
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        // The returned binder is not used. Each connection, reconnects included, only triggers the
        // BgCoreService start.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(new Intent(KeepService.this, BgCoreService.class));
                } else {
                    startService(new Intent(KeepService.this, BgCoreService.class));
                }
            } catch (Exception e) {
                KeepLog.e("startKeep", "startKeep异常");
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            KeepLog.e(TAG, "KeepService:断开连接" + name);
            startAndBindGuard();
        }
    };
}
