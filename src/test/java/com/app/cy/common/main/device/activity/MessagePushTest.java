package com.app.cy.common.main.device.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import androidx.recyclerview.widget.RecyclerView;

import com.app.cy.common.main.device.WatchLink;
import com.app.cy.common.main.device.activity.moreapp.MoreAppRemindActivity;
import com.app.cy.common.sp.SharedPrefereceMessageHrLightScreen;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;

import java.util.ArrayList;
import java.util.List;

import npNotificationListener.nopointer.core.NpNotificationService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.cy.part_data.data.wristband.notifyMsg.WristbandMessage;
import sdk.cy.part_data.dataProcessor.wristband.WristbandNotifyMsgPacker;
import sdk.cy.part_data.data.wristband.notifyMsg.WristbandMessageType;
import standin.StandInWatch;

@RunWith(RobolectricTestRunner.class)
public class MessagePushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        WatchLink.release();
    }

    /** Posts a notification to the app's notification listener and returns the frames it sent. */
    private List<byte[]> post(StandInWatch watch, String pkg, String title, String text) {
        watch.received.clear();
        Notification n = new Notification.Builder(app, "c").setContentTitle(title).setContentText(text).build();
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n, Process.myUserHandle(), null, 0);
        Robolectric.setupService(NpNotificationService.class).onNotificationPosted(sbn);
        WatchLink.idle();
        return new ArrayList<>(watch.received);
    }

    private static void assertFrames(WristbandMessageType type, String content, List<byte[]> sent) {
        WristbandMessage message = new WristbandMessage();
        message.setMessageContent(content);
        message.setWristbandMessageType(type);
        List<byte[]> expected = WristbandNotifyMsgPacker.getInstance().packMsgContent(message);
        assertArrayEquals(expected.toArray(), sent.toArray());
    }

    @Test
    public void aNotificationOfAnAppSwitchedOnReachesTheWatch() {
        StandInWatch watch = WatchLink.connected();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationListenerAccessGranted(new ComponentName(app, NpNotificationService.class), true);
        MessagePushActivity activity = Robolectric.setupActivity(MessagePushActivity.class);
        activity.findViewById(R.id.sv_mg_whatsapp).performClick();
        WatchLink.idle();
        assertTrue(SharedPrefereceMessageHrLightScreen.read().isBoolEnableWhatsApp());
        assertFrames(WristbandMessageType.MsgTypeWhatsApp, "Ann:Hello", post(watch, "com.whatsapp", "Ann", "Hello"));
        assertTrue(post(watch, "com.facebook.katana", "Bob", "Hi").isEmpty());
    }

    @Test
    public void aNotificationOfAnExtraAppSwitchedOnReachesTheWatch() throws InterruptedException {
        StandInWatch watch = WatchLink.connected();
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "Main";
        info.activityInfo.packageName = "com.example.chat";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.example.chat";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
        MoreAppRemindActivity activity = Robolectric.setupActivity(MoreAppRemindActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvMoreApp);
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            WatchLink.idle();
        }
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.svAppState).performClick();
        assertTrue(SpMap.getOtherAppRemind().contains("com.example.chat"));
        assertFrames(WristbandMessageType.MsgTypeOther, "Ann:Hello", post(watch, "com.example.chat", "Ann", "Hello"));
    }
}
