/*
 * Robolectric tests in which a connected StandInWatch sends requests to the phone while
 * LongSitActivity is in front: find phone, music keys and volume, ending a call, and a request to
 * pair Bluetooth audio. setUp gives each test a connected watch and an open screen. Results are
 * read from Robolectric's vibrator, audio and dialog shadows or from SpMap. CallEnder replaces the
 * telecom shadow only in the test that configures it.
 */
package com.app.cy.common.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.ScreenKit.confirm;
import static testkit.ScreenKit.connect;
import static testkit.ScreenKit.idle;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;
import android.telecom.TelecomManager;
import android.view.KeyEvent;

import com.app.cy.common.main.device.activity.LongSitActivity;
import com.app.cy.common.sp.SpMap;

import org.junit.Before;
import org.junit.Rule;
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

import standin.StandInWatch;
import testkit.ScreenKit;

/** What the watch asks of the phone, with a screen of the app in front. */
@RunWith(RobolectricTestRunner.class)
public class WatchRequestsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final ScreenKit kit = new ScreenKit();
    private StandInWatch watch;

    @Before
    public void setUp() {
        // Any data source gets empty media info, because Robolectric's media player shadow rejects
        // sources it has no info for, and finding the phone may set up playback.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        watch = connect();
        kit.open(LongSitActivity.class);
        idle();
    }

    @Test
    public void theWatchFindsThePhone() {
        watch.findPhone();
        idle();
        // Only the pattern's length of six entries is checked, not its timings.
        assertEquals(6, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern().length);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theWatchControlsMusicAndVolume() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The test expects music code 3 to send a media-next key event and volume value 64 to set
        // the music stream to 7.
        watch.music(3);
        idle();
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, shadowOf(audio).getDispatchedMediaKeyEvents().get(0).getKeyCode());
        watch.volume(64);
        idle();
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** Robolectric's telecom manager ends no call: this one counts the calls ended. */
    @Implements(TelecomManager.class)
    public static class CallEnder extends ShadowTelecomManager {
        /**
         * Static so the test can read it without the shadow instance; because it is static, the
         * test resets it before use.
         */
        static int ended;

        @Implementation
        @Override
        public boolean endCall() {
            ended++;
            // Returning true tells the caller the call was ended.
            return true;
        }
    }

    @Test
    @Config(shadows = CallEnder.class)
    public void theWatchEndsACall() {
        CallEnder.ended = 0;
        watch.endCall();
        idle();
        assertEquals(1, CallEnder.ended);
    }

    @Test
    public void theWatchAsksToPairItsBt30Audio() {
        watch.pairBt3();
        idle();
        // confirm() accepts the dialog raised by the pairing request, after which the app is
        // expected to allow binding.
        confirm();
        assertTrue(SpMap.Device.isAllowBtBind());
    }
}
