package com.app.cy.common.main.device.activity.autoReplySms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.telephony.TelephonyManager;

import com.app.cy.common.ble.MsgPushHelper;
import com.app.cy.common.main.device.activity.WatchAndServer;
import com.app.cy.common.sp.SpMap;
import com.app.cy.common.utils.SmsHelper;
import com.app.cy.mtkwatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReplySmsSetActivityTest extends WatchAndServer {

    @Test
    public void theSwitchAndThreeRepliesReachTheWatchAndTheReplyItPicksEndsTheCall() {
        ReplySmsSetActivity screen = open(ReplySmsSetActivity.class);
        run(300);
        screen.findViewById(R.id.svEnable).performClick();
        run(300);
        assertTrue(SpMap.isAutoReplySms());
        assertArrayEquals(new byte[]{1}, java.util.Arrays.copyOf(watch.settings.get(0x17 << 8 | 5), 1));

        String[] texts = {"In a meeting", "Call you later", "On my way"};
        for (String text : texts) {
            screen.findViewById(R.id.ivAdd).performClick();
            run(100);
            input(text);
        }
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.ivAdd).getVisibility());
        clickTitleRight(screen);
        run(500);
        for (String text : texts) assertTrue(text, sent().contains(text));

        // Robolectric has no SMS service on SDK 35, so the text itself is not sent here; the call's
        // number is used once and let go
        MsgPushHelper.getMsgPushHelper().onPhoneInComing("+15550100", "Ann", TelephonyManager.CALL_STATE_RINGING);
        assertEquals("+15550100", SmsHelper.phoneNumber);
        watch.replySms(6);
        run(300);
        assertNull(SmsHelper.phoneNumber);
    }
}
