/*
 * Reads and sets the phone's media (STREAM_MUSIC) volume, converting between raw stream values and
 * the wristband level scale through VolumeUtils. setPhoneMediaVolume applies a level, and
 * getPhoneMediaVolume reports the current level. startListener and stopListener register and
 * unregister a receiver on the application context. That receiver turns each media-volume change
 * into a level and sends it with WristbandCommandManager.syncPhoneVolume. Volume state lives in
 * the system AudioManager; the class itself holds only the shared receiver.
 */
package com.app.cy.common.ble.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import com.app.cy.common.MainApplication;

import sdk.cy.part_data.data.wristband.dayOrNo.WristbandDayOrNo;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.VolumeUtils;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

public class MediaVolumeUtil {
    private MediaVolumeUtil(){

    }

    private static AudioManager getAudioManager(){
        return (AudioManager) MainApplication.getMainApplication()
                .getSystemService(Context.AUDIO_SERVICE);
    }

    // 媒体音量类型 最大音量
    public static int getMaxVol(){
        return getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getMinVol(){
        // Before Android 9 there is no query for the stream's minimum volume, so 0 is used as the
        // floor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // P是 Android 9 的版本号
            return getAudioManager().getStreamMinVolume(AudioManager.STREAM_MUSIC);
        } else {
            return 0;
        }
    }

    // 当前音量
    public static int getCurrentVol(){
        return getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     *
     * @param newVolume 新的音量值
     */
    public static void setVol(int newVolume){
        // FLAG_SHOW_UI makes the system show its volume panel for this change.
        getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC,newVolume,AudioManager.FLAG_SHOW_UI);
    }

    // 获取媒体音量等级
    public static int getPhoneMediaVolume(){
        int maxVolume = getMaxVol();
        int minVolume = MediaVolumeUtil.getMinVol();
        int volume = MediaVolumeUtil.getCurrentVol();
        CYLog.logAndSave("volume = "+volume+" , maxVolume = "+maxVolume);
        // Both bounds go into the conversion, so a device whose minimum is above 0 has its own
        // range mapped onto the level scale.
        return VolumeUtils.volumeValToLevel(minVolume,maxVolume,volume);
    }

    public static void setPhoneMediaVolume(int volume){
        int maxVolume = getMaxVol();
        int minVolume = MediaVolumeUtil.getMinVol();

        CYLog.logAndSave("minVolume = "+minVolume+" , maxVolume = "+maxVolume);
        // The level is turned back into a raw value between minVolume and maxVolume before it is
        // compared with the current value.
        int newVolume = VolumeUtils.levelToVolumeVal(minVolume,maxVolume,volume);

        int oldVolume = getCurrentVol();
        CYLog.logAndSave("设置给手机的音量 = "+newVolume+" , 手机当前的音量值 = "+oldVolume+"(不相等的时候就去调节一下)");
        if (oldVolume != newVolume) {
            // 两个值不一样的时候才需要调节手机音量
            setVol(newVolume);
        }
    }

    public static void startListener(){
        CYLog.logAndSave("继续监听手机端的音量变化");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(VOLUME_CHANGED_ACTION);
        // Any exception from registering is printed rather than passed to the caller.
        try {
            MainApplication.getMainApplication().registerReceiver(broadcastReceiver,intentFilter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void stopListener(){
        CYLog.logAndSave("停止监听手机端的音量变化");
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, so
            // calling stopListener() without startListener() only prints a stack trace.
            MainApplication.getMainApplication().unregisterReceiver(broadcastReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action){
                case VOLUME_CHANGED_ACTION:
                    handVolume(intent);
                    break;
            }
        }
    };

    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
    private static void handVolume(Intent intent){
        if(VOLUME_CHANGED_ACTION.equals(intent.getAction())){
            // Broadcasts for other streams, or broadcasts without the stream extra (which then
            // defaults to -1), are ignored.
            int type =intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE,-1);
            if(type == AudioManager.STREAM_MUSIC){//是媒体音量
                int maxVolume = getMaxVol();
                int minVolume = getMinVol();
                // The new value is read back from AudioManager instead of being taken from the
                // intent extras.
                int volume = getCurrentVol();

                CYLog.logAndSave("媒体音量发生了变化 => volume = "+volume+" , maxVolume = "+maxVolume);
                int newlevel = VolumeUtils.volumeValToLevel(minVolume,maxVolume,volume);
                WristbandDayOrNo wristbandDayOrNo = new WristbandDayOrNo(newlevel);
                WristbandCommandManager.syncPhoneVolume(wristbandDayOrNo);

            }
        }
    }
}
