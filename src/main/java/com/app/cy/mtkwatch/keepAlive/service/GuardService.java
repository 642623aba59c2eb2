/*
 * One half of a keep-alive pair with KeepService. On creation it goes foreground with the plain
 * app notification, then starts and binds KeepService. Once the binding connects it starts
 * BgCoreService, and if the binding is lost it starts and binds KeepService again. onBind hands
 * out an empty KeepAliveConnection stub, which the peer's connection callback never reads.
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

public class GuardService extends Service {
    private String TAG = "GuardService";
    @Override
    public void onCreate() {
        super.onCreate();
        // Goes foreground before anything else, because this service can be started with
        // startForegroundService and must then call startForeground promptly.
        NotifyUtils.sendNotify(this);
        KeepLog.e(TAG, "GuardService->onCreate()");
        startAndBindKeep();
    }

    @Override
    public IBinder onBind(Intent intent) {
        KeepLog.e(TAG, "onBind?");
        return new KeepAliveConnection.Stub() {
        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        KeepLog.e(TAG, "onStartCommand?");
        return START_STICKY;
    }

    private void startAndBindKeep() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, KeepService.class));
            } else {
                startService(new Intent(this, KeepService.class));
            }
            // BIND_AUTO_CREATE creates KeepService if it is not running, so the binding alone can
            // revive it.
            bindService(new Intent(this, KeepService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            KeepLog.e("startKeep", "startKeep异常");
            e.printStackTrace();
        }

    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(new Intent(GuardService.this, BgCoreService.class));
                } else {
                    startService(new Intent(GuardService.this, BgCoreService.class));
                }
            } catch (Exception e) {
                KeepLog.e("startKeep", "startKeep异常");
                e.printStackTrace();
            }
        }

        // The system calls this when KeepService's process is lost; starting and binding again
        // brings it back.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            KeepLog.e(TAG, "GuardService:断开连接" + name);
            startAndBindKeep();
        }
    };


}
