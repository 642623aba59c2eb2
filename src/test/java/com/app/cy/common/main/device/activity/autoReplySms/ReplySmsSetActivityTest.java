/*
 * Checks the auto-reply SMS feature. The first test switches auto reply on, adds three reply
 * texts, saves them to the watch, and then has the watch pick replies during ringing calls. After
 * each pick the stored caller number must be cleared. The add icon must stay hidden once three
 * texts exist, even on a freshly opened screen. The second test checks that a sync's base task
 * list carries the saved texts when the watch supports auto reply.
 */
package com.app.cy.common.main.device.activity.autoReplySms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testkit.ScreenKit.clickTitleRight;
import static testkit.ScreenKit.input;
import static testkit.ScreenKit.run;
import static testkit.ScreenKit.sent;

import android.telephony.TelephonyManager;

import com.app.cy.common.ble.MsgPushHelper;
import com.app.cy.common.ble.SyncHelper;
import com.app.cy.common.sp.SharedPrefereceAutoSms;
import com.app.cy.common.sp.SpMap;
import com.app.cy.common.utils.SmsHelper;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.sp.bean.AutoSmsBean;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsData;
import sdk.cy.part_data.data.wristband.function.WristbandFunction;
import sdk.cy.part_sdk.manager.task.WristbandTaskInfo;
import standin.StandInWatch;
import testkit.ScreenKit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReplySmsSetActivityTest {
    @Rule
    public final ScreenKit kit = ScreenKit.withWatchAndServer();

    @Test
    public void theSwitchAndThreeRepliesReachTheWatchAndTheReplyItPicksEndsTheCall() {
        StandInWatch watch = kit.watch();
        ReplySmsSetActivity screen = kit.open(ReplySmsSetActivity.class);
        run(300);
        screen.findViewById(R.id.svEnable).performClick();
        run(300);
        assertTrue(SpMap.isAutoReplySms());
        // Shifts bind tighter than |, so the key is 0x1705. Only its first byte is compared.
        assertArrayEquals(new byte[]{1}, java.util.Arrays.copyOf(watch.settings.get(0x17 << 8 | 5), 1));

        String[] texts = {"In a meeting", "Call you later", "On my way"};
        for (String text : texts) {
            screen.findViewById(R.id.ivAdd).performClick();
            run(100);
            // Types the text into whatever the add tap brought up; each loop round adds one reply.
            input(text);
        }
        // With three replies the add icon is hidden, so three is the most the screen takes.
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.ivAdd).getVisibility());
        clickTitleRight(screen);
        run(500);
        // The text passed as the message names the reply that failed to arrive.
        for (String text : texts) assertTrue(text, sent(watch).contains(text));

        // Robolectric has no SMS service on SDK 35, so the text itself is not sent here; the call's
        // number is used once and let go
        MsgPushHelper.getMsgPushHelper().onPhoneInComing("+15550100", "Ann", TelephonyManager.CALL_STATE_RINGING);
        assertEquals("+15550100", SmsHelper.phoneNumber);
        // A pick with value 6 must use up the number stored by the ringing call.
        watch.replySms(6);
        run(300);
        assertNull(SmsHelper.phoneNumber);
        // a reply the watch still lists after the phone's were cut to three
        MsgPushHelper.getMsgPushHelper().onPhoneInComing("+15550100", "Ann", TelephonyManager.CALL_STATE_RINGING);
        // Value 9 lies beyond the phone's three replies, yet the number must still be cleared.
        watch.replySms(9);
        run(300);
        assertNull(SmsHelper.phoneNumber);

        ReplySmsSetActivity again = kit.open(ReplySmsSetActivity.class);
        run(300);
        assertEquals(android.view.View.GONE, again.findViewById(R.id.ivAdd).getVisibility());
    }

    @Test
    public void theSyncSendsTheSavedAutoReplyTextsAndKeepsThem() {
        SharedPrefereceAutoSms.save(Arrays.asList(new AutoSmsBean("On my way")));
        WristbandFunction function = new WristbandFunction();
        function.setSupportAutoReplySms(true);
        // |= carries a match forward across the loop, so one matching task anywhere in the list is
        // enough. instanceof is checked before the cast, so other task types are skipped safely.
        boolean sent = false;
        for (WristbandTaskInfo task : SyncHelper.getInstance().createBaseTaskList(RuntimeEnvironment.getApplication(), function)) {
            sent |= task.getWristbandData() instanceof WristbandAutoReplySmsData && "On my way".equals(((WristbandAutoReplySmsData) task.getWristbandData()).smsData);
        }
        assertTrue(sent);
        // Syncing must not use up the saved list: one entry before, one after.
        assertEquals(1, SharedPrefereceAutoSms.read().size());
    }
}
