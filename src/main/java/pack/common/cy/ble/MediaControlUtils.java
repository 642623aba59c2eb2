/*
 * Controls whichever media player is active by injecting media key events through AudioManager,
 * and reports whether music is playing. Each command sends a key-down and then a key-up with one
 * shared timestamp, forming a complete press. A missing AudioManager makes the commands do
 * nothing.
 */
package pack.common.cy.ble;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;

/**
 * Controls the phone's music player for the watch, through media key events.
 */
public class MediaControlUtils {

    private static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static boolean isMusicPlaying(Context context) {
        AudioManager audioManager = getAudioManager(context);
        // A missing AudioManager counts as not playing.
        return audioManager != null && audioManager.isMusicActive();
    }

    public static void nextSong(Context context) {
        sendKey(context, KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    public static void previous(Context context) {
        sendKey(context, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    public static void startPause(Context context) {
        // Play/pause toggles the current state, unlike pause, which only stops playback.
        sendKey(context, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
    }

    public static void pause(Context context) {
        sendKey(context, KeyEvent.KEYCODE_MEDIA_PAUSE);
    }

    private static void sendKey(Context context, int keyCode) {
        AudioManager audioManager = getAudioManager(context);
        if (audioManager == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        audioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
        audioManager.dispatchMediaKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
    }
}
