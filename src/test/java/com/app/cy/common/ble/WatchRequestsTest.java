package com.app.cy.common.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;
import android.telecom.TelecomManager;
import android.view.KeyEvent;

import com.app.cy.common.main.device.WatchLink;
import com.app.cy.common.main.device.activity.CameraActivity;
import com.app.cy.common.main.device.activity.LongSitActivity;
import com.app.cy.common.sp.SpMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelecomManager;

import pack.common.cy.cfg.BaseCameraCfg;
import standin.StandInWatch;

/** What the watch asks of the phone, with a screen of the app in front. */
@RunWith(RobolectricTestRunner.class)
public class WatchRequestsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInWatch watch;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        watch = WatchLink.connected();
        Robolectric.setupActivity(LongSitActivity.class);
        WatchLink.idle();
    }

    @After
    public void tearDown() {
        WatchLink.release();
    }

    @Test
    public void theWatchFindsThePhone() {
        watch.findPhone();
        WatchLink.idle();
        assertEquals(6, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern().length);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theWatchControlsMusicAndVolume() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        watch.music(3);
        WatchLink.idle();
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, shadowOf(audio).getDispatchedMediaKeyEvents().get(0).getKeyCode());
        watch.volume(64);
        WatchLink.idle();
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** Robolectric's telecom manager ends no call: this one counts the calls ended. */
    @Implements(TelecomManager.class)
    public static class CallEnder extends ShadowTelecomManager {
        static int ended;

        @Implementation
        @Override
        public boolean endCall() {
            ended++;
            return true;
        }
    }

    @Test
    @Config(shadows = CallEnder.class)
    public void theWatchEndsACall() {
        CallEnder.ended = 0;
        watch.endCall();
        WatchLink.idle();
        assertEquals(1, CallEnder.ended);
    }

    @Test
    public void theWatchAsksToPairItsBt30Audio() {
        watch.pairBt3();
        WatchLink.idle();
        ShadowDialog.getLatestDialog().findViewById(pack.common.cy.R.id.confirm_btn_sure).performClick();
        WatchLink.idle();
        assertTrue(SpMap.Device.isAllowBtBind());
    }

    @Test
    public void theWatchOpensTheCameraAndTakesAPicture() {
        watch.camera(1);
        WatchLink.idle();
        assertEquals(CameraActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        watch.camera(2);
        WatchLink.idle();
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> BaseCameraCfg.takePhotoAction.equals(i.getAction())));
    }
}
