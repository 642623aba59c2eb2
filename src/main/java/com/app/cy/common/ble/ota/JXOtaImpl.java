/*
 * Runs a firmware update through the JX Bluetooth SDK and reports the result through an
 * OTAHelpCallback. The caller sets the file path and callback, then calls ota(). ota() builds a
 * fresh OTAManager on the shared BluzDeviceBle, loads the file, reads its version and calls
 * prepare() 1.5 s later. After that the SDK drives the listener methods: status 3 leads to
 * upgrade() and status 5 to onSuccess. Progress is forwarded as a fraction, and an error or an
 * unreadable file is forwarded as onFailure tagged PlatformJX.
 */
package com.app.cy.common.ble.ota;

import android.os.Handler;

import com.app.cy.common.MainApplication;

import npLog.nopointer.core.NpLog;

import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.jx.bluetooth.ota.OTAManager;
import sdk.cy.part_sdk.jx.bluetooth.ota.RemoteStatus;
import sdk.cy.part_sdk.jx.ibluz.device.BluzDeviceBle;

class JXOtaImpl implements OTAManager.OTAListener {
    /**
     * The connector is taken once per instance from the application context, and every OTAManager
     * that ota() builds wraps this same object.
     */
    private BluzDeviceBle mBluzConnector = BluzDeviceBle.getInstance(MainApplication.getMainApplication());
    private OTAManager mOTAManager;
    private String mOTAVersion;
    private String filePath;
    private OTAHelpCallback otaHelpCallback;

    public JXOtaImpl() {
        // Automatic data-channel connection is turned off as soon as the object exists, before any
        // call to ota().
        mBluzConnector.setAutoConnectDataChanel(false);
    }

    public void setFilePath(String filePath) {
        this.filePath =  filePath;
    }

    public void setOtaHelpCallback(OTAHelpCallback otaHelpCallback) {
        this.otaHelpCallback = otaHelpCallback;
    }

    public void ota() {
        // The connector's flags are reset before each run, and a new OTAManager replaces any
        // earlier one, so its listener and file start fresh.
        mBluzConnector.resetFlag();
        mOTAManager = new OTAManager(mBluzConnector);
        mOTAManager.setListener(this);
        // OTA文件路径
        boolean bRet = mOTAManager.setOTAFile(filePath);
        if(!bRet){
            String str = "无法读取OTA文件,filePath = "+filePath;
            CYLog.logAndSave(str);
            if(otaHelpCallback!=null){
                // Code -1 with sub-code -1 is the unreadable-file case described in
                // OTAHelpCallback.
                otaHelpCallback.onFailure(-1,-1,OTAHelpCallback.PlatformJX);
            }
            return;
        }

        // 获取OTA固件文件的版本.
        mOTAVersion = mOTAManager.getOTAVersion();
        NpLog.log("mOTAVersion = " + mOTAVersion);

        //获取到OTA版本后，延迟1.5s再调用prepare（）
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mOTAManager.prepare();
            }
        },1500);
    }

    //OTAListener 监听，以下以 log 显示来解释
    @Override
    public void onStatus(int state) {
        NpLog.log("onStatus -> state = " + state);
        if (state == 3) {
            // 准备工作结束，开始OTA升级
            mOTAManager.upgrade();
        } else if (state == 5) {
            NpLog.log("OTA完成 = " + System.currentTimeMillis());
            if(otaHelpCallback!=null){
                otaHelpCallback.onSuccess(OTAHelpCallback.PlatformJX);
            }
        }
    }

    @Override
    public void onAudioDataReceived(int psn, int nop, byte[] data) {
        NpLog.log("onAudioDataReceived -> psn = " + psn);
    }

    @Override
    public void onRemoteStatusReceived(RemoteStatus state) {
        NpLog.log("onRemoteStatusReceived -> state = " + state);
    }

    @Override
    public void onProgress(int done, int total) {
        NpLog.log("onProgress -> progress = " + done + ",total = "+total);
        if(otaHelpCallback!=null){
            // This is the fraction of bytes done; for example, 512 of 2048 gives 0.25.
            float f = done*1.0f/total;
            otaHelpCallback.onProgress(f,done,total,OTAHelpCallback.PlatformJX);
        }
    }

    @Override
    public void onError(int errcode, String errmsg) {
        NpLog.log("onError -> errmsg = " + errmsg);
        if(otaHelpCallback!=null){
            // The sub-code is always -1 here, and the SDK's error message only goes to the log.
            otaHelpCallback.onFailure(errcode,-1,OTAHelpCallback.PlatformJX);
        }
    }

    @Override
    public void onWriteBytes(int size) {
        // 写入到设备的字节个数
        NpLog.log("onWriteBytes -> count = "+size);
    }
}
