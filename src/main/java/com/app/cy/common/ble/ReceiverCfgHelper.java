/*
 * Singleton broadcast receiver that reacts to two broadcasts. A phone locale change sends the new
 * language to the band and notifies observers with CHANGE_LAN. An exit-camera broadcast tells the
 * band to leave camera mode and stops the camera light refresh. register and unRegister wrap the
 * platform calls and swallow their exceptions, so a repeated or unmatched call only prints a
 * trace.
 */
package com.app.cy.common.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import npLog.nopointer.core.NpLog;

import pack.common.cy.cfg.BaseCameraCfg;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;
import pack.common.cy.utils.LanguageUtil;

import sdk.cy.part_data.data.wristband.camera.WristbandCamera;
import sdk.cy.part_data.data.wristband.lang.WristbandLang;
import sdk.cy.part_data.enums.wristband.WristbandCameraEnum;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;

public class ReceiverCfgHelper extends BroadcastReceiver {
    private static final ReceiverCfgHelper ourInstance = new ReceiverCfgHelper();

    public static ReceiverCfgHelper getInstance() {
        return ourInstance;
    }

    private ReceiverCfgHelper() {
    }

    public void register(Context context){
        try {
            // The receiver only gets the two actions added by createIntentFilter.
            context.registerReceiver(this,createIntentFilter());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void unRegister(Context context){
        try {
            context.unregisterReceiver(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    IntentFilter createIntentFilter(){
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        intentFilter.addAction(BaseCameraCfg.exitTakePhotoForDev);
        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        NpLog.logAndSave("action==>"+action);
        if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
            NpLog.logAndSave("手机系统语言切换了");
            // The language sent is the one LanguageUtil reports when the broadcast arrives, and
            // the band is updated before observers are notified.
            WristbandCommandManager.setDeviceLang(new WristbandLang(LanguageUtil.getLanguageEnum()));
            ObjObserver.getInstance().notifyObj(ObjType.CHANGE_LAN);
        }else if(action.equals(BaseCameraCfg.exitTakePhotoForDev)){
            NpLog.logAndSave("退出设备相机模式");
            // The band command is sent first, and local camera light refreshing stops afterward.
            WristbandCommandManager.ctrCamera(new WristbandCamera(WristbandCameraEnum.EndUp));
            BleHelper.getInstance().stopRefreshCameraLight();
        }
    }
}
