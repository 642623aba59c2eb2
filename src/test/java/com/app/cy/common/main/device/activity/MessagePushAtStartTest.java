package com.app.cy.common.main.device.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testkit.ScreenKit.connect;
import static testkit.ScreenKit.idle;

import android.Manifest;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ISms;
import com.app.cy.common.MainApplication;
import com.app.cy.common.sp.SharedPrefereceMessageHrLightScreen;
import com.app.cy.mtkwatch.sp.bean.MsgPushBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;

import standin.StandInWatch;
import testkit.ScreenKit;

/** Calls reach the watch from the app's start, Message notifications not opened. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MessagePushAtStartTest.PermittedApp.class)
public class MessagePushAtStartTest {

    /** The app started on a phone that granted its call and SMS permissions before. */
    public static class PermittedApp extends MainApplication {
        @Override
        public void onCreate() {
            shadowOf(this).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_CALL_LOG, Manifest.permission.ANSWER_PHONE_CALLS,
                    Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.SEND_SMS);
            super.onCreate();
        }
    }

    @Rule
    public final ScreenKit kit = new ScreenKit();

    @Test
    public void aCallAfterAFreshStartReachesTheWatchAndItsReplyPickTextsTheCaller() {
        // call push was switched on in an earlier run
        MsgPushBean push = new MsgPushBean();
        push.setBoolEnableCall(true);
        SharedPrefereceMessageHrLightScreen.save(push);
        StandInWatch watch = connect();
        watch.received.clear();

        TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "+15550100");
        idle();
        // 0x72, call, packet 1 of 1, "+15550100", the byte sum's low byte
        byte[] call = {0x72, 0, 1, 1, '+', '1', '5', '5', '5', '0', '1', '0', '0', 0, 0, 0x30};
        assertArrayEquals(new byte[][]{call}, watch.received.toArray(new byte[0][]));

        // the phone's SMS service, which Robolectric leaves out on SDK 35, answering with defaults;
        // Robolectric's SMS manager keeps what is sent
        ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
            @Override
            public IBinder asBinder() {
                return new Binder();
            }
        });
        watch.replySms(1);
        idle();
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("+15550100", sms.getDestinationAddress());
        assertEquals("I'm in a meeting, please send me a message.", sms.getText());
    }
}
