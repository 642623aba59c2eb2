/*
 * Reads and sets the phone's media (music stream) volume through an AudioManager taken from the
 * SDK context, and converts between raw stream values and levels with VolumeUtils in both
 * directions. startListener registers one shared static receiver for volume-changed broadcasts.
 * While it is registered, each change to the music stream is turned into a level and pushed to the
 * wristband through WristbandCommandManager.syncPhoneVolume. stopListener unregisters that same
 * receiver instance. Registration and unregistration failures are caught and only printed.
 */
package pack.common.cy.ble.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import sdk.cy.part_data.data.wristband.dayOrNo.WristbandDayOrNo;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.VolumeUtils;
import sdk.cy.part_sdk.BtSDK;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

@SuppressWarnings("all")
public class MediaVolumeUtil {

    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    private MediaVolumeUtil() {

    }

    /**
     * The AudioManager is looked up again on every call rather than cached, so BtSDK.getContext()
     * must already return a usable context before any method here runs.
     */
    private static AudioManager getAudioManager() {
        return (AudioManager) BtSDK.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 获取媒体音量的最大值
     */
    public static int getMaxVol() {
        AudioManager audioManager = getAudioManager();
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 获取媒体音量的最小值（低于 API 28 时为 0）
     */
    public static int getMinVol() {
        // getStreamMinVolume only exists from API 28, so older devices use 0 as the lower bound of
        // the range handed to VolumeUtils.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            AudioManager audioManager = getAudioManager();
            return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
        }
        return 0;
    }

    /**
     * 获取当前的媒体音量
     */
    public static int getCurrentVol() {
        AudioManager audioManager = getAudioManager();
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 设置手机的音量为某一个指定的值
     */
    public static void setVol(int vol) {
        AudioManager audioManager = getAudioManager();
        // The value is passed straight through with no clamping here, and FLAG_SHOW_UI makes the
        // system volume panel appear on each set.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * 获取当前手机的媒体音量的等级
     */
    public static int getPhoneMediaVolume() {
        int maxVolume = getMaxVol();
        int minVolume = getMinVol();
        int volume = getCurrentVol();
        CYLog.logAndSave("volume = " + volume + " , maxVolume = " + maxVolume);
        //执行转换操作
        return VolumeUtils.volumeValToLevel(minVolume, maxVolume, volume);
    }

    /**
     * 设置手机的媒体音量等级
     */
    public static void setPhoneMediaVolume(int level) {
        int maxVolume = getMaxVol();
        int minVolume = getMinVol();
        CYLog.logAndSave("minVolume = " + minVolume + " , maxVolume = " + maxVolume);
        // The same level maps to different raw values on phones with different min/max ranges,
        // because the conversion uses this device's bounds.
        int shouldSetVolume = VolumeUtils.levelToVolumeVal(minVolume, maxVolume, level);
        //手机当前的音量
        int currentVolume = getCurrentVol();
        CYLog.logAndSave("设置给手机的音量 = " + shouldSetVolume + " , 手机当前的音量值 = " + currentVolume + "(不相等的时候就去调节一下)");
        // Skipping the set when the values already match avoids popping up the volume UI for a
        // no-op change.
        if (currentVolume != shouldSetVolume) {
            setVol(shouldSetVolume);
        }
    }

    public static void startListener() {
        CYLog.logAndSave("继续监听手机端的音量变化");
        IntentFilter filter = new IntentFilter();
        filter.addAction(VOLUME_CHANGED_ACTION);
        try {
            // If registration throws, the exception is only printed, so the listener is silently
            // inactive.
            BtSDK.getContext().registerReceiver(broadcastReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopListener() {
        CYLog.logAndSave("停止监听手机端的音量变化");
        try {
            // Android throws when unregistering a receiver that is not registered; the catch makes
            // calling stop without a prior start harmless.
            BtSDK.getContext().unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A single static instance is used so that stopListener unregisters exactly the object that
     * startListener registered.
     */
    public static BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only VOLUME_CHANGED_ACTION is dispatched; any other action falls through the switch
            // and is ignored.
            switch (action) {
                case VOLUME_CHANGED_ACTION:
                    handVolume(intent);
                    break;
            }
        }
    };

    private static void handVolume(Intent intent) {
        String action = intent.getAction();
        if (VOLUME_CHANGED_ACTION.equals(action)) {
            //只处理媒体音量流的变化
            int streamType = intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1);
            // A missing stream-type extra yields -1, which never equals STREAM_MUSIC, so such
            // broadcasts are dropped.
            if (streamType == AudioManager.STREAM_MUSIC) {
                int maxVolume = getMaxVol();
                int minVolume = getMinVol();
                // The new value is read back from AudioManager rather than from the broadcast
                // extras.
                int volume = getCurrentVol();
                CYLog.logAndSave("媒体音量发生了变化 => volume = " + volume + " , maxVolume = " + maxVolume);
                int level = VolumeUtils.volumeValToLevel(minVolume, maxVolume, volume);
                WristbandCommandManager.syncPhoneVolume(new WristbandDayOrNo(level));
            }
        }
    }

}
