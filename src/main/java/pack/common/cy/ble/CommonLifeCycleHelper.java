/*
 * Follows whether the app is in the foreground by counting started activities against stopped
 * ones, and on each switch tells the wristband which side controls volume. When the app comes
 * forward, it cancels BackDelayHelper and makes the app the volume master; when it goes to the
 * background, it starts BackDelayHelper and makes the watch the master. Register the callbacks
 * once with the Application, and the subclass gates each command.
 */
package pack.common.cy.ble;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import sdk.cy.part_data.data.wristband.volume.WristbandVolumeMaster;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.assist.BackDelayHelper;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

public abstract class CommonLifeCycleHelper {
    /**
     * Number of activities started but not yet stopped; reaching 0 means the app is in the
     * background.
     */
    private int activityAount = 0;
    private boolean isForeground = false;

    public abstract boolean shouldSendCommand();

    public abstract boolean isBleMusicControl();

    public abstract boolean isCanSendCommand();

    public void register(Application application) {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }

    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Only the first start after the background triggers commands; later starts only raise
            // the count.
            activityAount++;
            if (!isForeground) {
                //app 由后台到前台，主控切换到app
                CYLog.log("进入前台，主控权在app, 检测指令能否发送的场景");
                //不再关注是否发送成功，直接发一下
                BackDelayHelper.getInstance().cancel();
                // A false from either check skips the command, while BackDelayHelper is still
                // cancelled.
                if (shouldSendCommand() && isCanSendCommand()) {
                    CYLog.logAndSave("主控权在app");
                    WristbandCommandManager.setVolumeMaster(WristbandVolumeMaster.masterOfApp());
                }
            }
            isForeground = true;
            CYLog.log("isForeground = " + isForeground);
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // For example, when A opens B, B starts (2) before A stops (1), so the else branch
            // keeps the app in the foreground.
            activityAount--;
            if (activityAount == 0) {
                isForeground = false;
                CYLog.log("退到后台，主控权在手表，检测指令能否发送的场景");
                //更新主控权切换到手表中需求
                BackDelayHelper.getInstance().start();
                if (shouldSendCommand() && isCanSendCommand()) {
                    // Handing control to the watch also needs BLE music control, which the
                    // foreground switch does not check.
                    if (isBleMusicControl()) {
                        CYLog.logAndSave("主控权在手表");
                        WristbandCommandManager.setVolumeMaster(WristbandVolumeMaster.masterOfWatch());
                    }
                }
            }else{
                isForeground = true;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
