/*
 * Plays the find_phone.mp3 asset once through a single shared MediaPlayer. init(Context) must be
 * called before the first play(), because the player and the asset descriptor are created lazily
 * from the stored context. Each play() stops any running sound, resets the player and loads the
 * asset again, and stop() halts playback.
 */
package com.app.cy.common.ble.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 播放音乐
 */

public class SoundPlayUtil {
    private SoundPlayUtil() {
    }

    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }


    private static SoundPlayUtil lostPlayUtil = new SoundPlayUtil();

    public static SoundPlayUtil getLostPlayUtil() {
        return lostPlayUtil;
    }

    private MediaPlayer player = null;
    private AssetFileDescriptor assetFileDescriptor = null;

    public void play() {
        if (player == null) {
            init();
        }
        // Stopping and resetting first makes play() restart the sound from the beginning if it is
        // already playing.
        stop();
        player.reset();
        try {
            player.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        player.start();
        /**是否循环播放**/
        player.setLooping(false);
    }

    public void stop() {
        // Only a player that is playing is stopped; otherwise the call does nothing.
        if (player != null && player.isPlaying()) {
            player.stop();
            player.reset();
        }
    }

    private void init() {
        player = new MediaPlayer();
        try {
            assetFileDescriptor = mContext.getAssets().openFd("find_phone.mp3");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
