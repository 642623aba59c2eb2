/*
 * Checks that a notification from an app switched on in settings reaches the watch as one 0x72
 * frame. One test switches on WhatsApp in MessagePushActivity. The other registers a launcher app,
 * "com.example.chat", and switches it on in MoreAppRemindActivity. post() hands a
 * StatusBarNotification straight to NpNotificationService and returns the frames the watch then
 * got. annHello builds the expected frame to compare against.
 */
package com.app.cy.common.main.device.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.ScreenKit.connect;
import static testkit.ScreenKit.idle;
import static testkit.ScreenKit.waitFor;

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

import com.app.cy.common.main.device.activity.moreapp.MoreAppRemindActivity;
import com.app.cy.common.sp.SharedPrefereceMessageHrLightScreen;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;

import java.util.ArrayList;
import java.util.List;

import npNotificationListener.nopointer.core.NpNotificationService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInWatch;
import testkit.ScreenKit;

@RunWith(RobolectricTestRunner.class)
public class MessagePushTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final ScreenKit kit = new ScreenKit();

    /** Posts a notification to the app's notification listener and returns the frames it sent. */
    private List<byte[]> post(StandInWatch watch, String pkg, String title, String text) {
        // Clearing first means the returned list holds only frames caused by this notification.
        // The copy at the end keeps the result unchanged by later clears.
        watch.received.clear();
        Notification n = new Notification.Builder(app, "c").setContentTitle(title).setContentText(text).build();
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n, Process.myUserHandle(), null, 0);
        // setupService builds a fresh service instance on each call. onNotificationPosted is
        // invoked directly, without the system's listener binding.
        Robolectric.setupService(NpNotificationService.class).onNotificationPosted(sbn);
        idle();
        return new ArrayList<>(watch.received);
    }

    /** "Ann:Hello" in one message frame: 72, the app's type, 1 of 1, the text, the byte sum. */
    private static byte[] annHello(int type, int sum) {
        // The last byte is the low byte of the sum of all earlier bytes. With type 0x06: 0x72 + 6
        // + 1 + 1 + the letters of "Ann:Hello" (843) + 0 + 0 = 965, and 965 - 768 = 197 = 0xC5.
        return new byte[]{0x72, (byte) type, 1, 1, 'A', 'n', 'n', ':', 'H', 'e', 'l', 'l', 'o', 0, 0, (byte) sum};
    }

    @Test
    public void aNotificationOfAnAppSwitchedOnReachesTheWatch() {
        StandInWatch watch = connect();
        // Grants notification listener access to NpNotificationService before the screen opens.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationListenerAccessGranted(new ComponentName(app, NpNotificationService.class), true);
        MessagePushActivity activity = kit.open(MessagePushActivity.class);
        activity.findViewById(R.id.sv_mg_whatsapp).performClick();
        idle();
        assertTrue(SharedPrefereceMessageHrLightScreen.read().isBoolEnableWhatsApp());
        assertArrayEquals(new byte[][]{annHello(0x06, 0xC5)}, post(watch, "com.whatsapp", "Ann", "Hello").toArray());
        // Facebook was never switched on, so its notification must produce no frame at all.
        assertTrue(post(watch, "com.facebook.katana", "Bob", "Hi").isEmpty());
    }

    @Test
    public void aNotificationOfAnExtraAppSwitchedOnReachesTheWatch() {
        StandInWatch watch = connect();
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = "Main";
        info.activityInfo.packageName = "com.example.chat";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.example.chat";
        // Registers a resolve entry for the MAIN/LAUNCHER intent, so the package manager reports
        // "com.example.chat" as a launchable app. The activity info and the application info both
        // carry the package name.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
        MoreAppRemindActivity activity = kit.open(MoreAppRemindActivity.class);
        RecyclerView list = activity.findViewById(R.id.rvMoreApp);
        // Waits for the app list to load. idle() then lays out the rows, so the holder at position
        // 0 exists.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.svAppState).performClick();
        assertTrue(SpMap.getOtherAppRemind().contains("com.example.chat"));
        // Type 0x0E is 8 more than WhatsApp's 0x06, so the checksum is 8 more as well: 0xC5 + 8 =
        // 0xCD.
        assertArrayEquals(new byte[][]{annHello(0x0E, 0xCD)}, post(watch, "com.example.chat", "Ann", "Hello").toArray());
    }
}
