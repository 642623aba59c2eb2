/*
 * Debug screen for firmware upgrade through BluzDeviceBle. initView obtains the connector, turns
 * its automatic data-channel connection off and then wires two buttons. Each button builds a fresh
 * OTAManager for a fixed .bin file in the app's external files directory, reads that file's
 * version and calls prepare. When onStatus later receives the value 3, it calls upgrade on the
 * latest manager. The remaining listener callbacks only log what they receive.
 */
package com.app.cy.common.debug;

import android.view.View;
import android.widget.Toast;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.mtkwatch.R;

import java.io.File;

import npLog.nopointer.core.NpLog;

import sdk.cy.part_sdk.jx.bluetooth.ota.OTAManager;
import sdk.cy.part_sdk.jx.bluetooth.ota.RemoteStatus;
import sdk.cy.part_sdk.jx.ibluz.device.BluzDeviceBle;

public class DebugOTAActivity extends TitleActivity implements OTAManager.OTAListener {
    private BluzDeviceBle mBluzConnector;
    private OTAManager mOTAManager;
    private String mOTAVersion;

    @Override
    protected int loadLayout() {
        return R.layout.activity_debug_ota;
    }

    @Override
    protected void initView() {
        super.initView();
        // initCfg runs before the click listeners are attached, so mBluzConnector is already set
        // whenever ota5 or ota6 runs.
        initCfg();

        findViewById(R.id.btnOTA5).setOnClickListener(view -> ota5());
        findViewById(R.id.btnOTA6).setOnClickListener(view -> ota6());
    }

    private void initCfg() {
        mBluzConnector = BluzDeviceBle.getInstance(this);
        mBluzConnector.setAutoConnectDataChanel(false);
    }

    private void ota6() {
        // Each tap replaces mOTAManager, and onStatus acts on this field, so upgrade goes to the
        // most recently prepared manager.
        mOTAManager = new OTAManager(mBluzConnector);
        mOTAManager.setListener(this);
        // getExternalFilesDir can return null when external storage is unavailable; new File then
        // treats the name alone as a relative path.
        String path = new File(getExternalFilesDir(null), "ota_V1.00.06.bin").getPath();
        /** 设置升级文件 */
        NpLog.log("path = " + path);
        // If the file cannot be set, the user sees a toast and neither version lookup nor prepare
        // happens.
        if (!mOTAManager.setOTAFile(path)){
            Toast.makeText(this, "无法读取OTA文件！", Toast.LENGTH_LONG).show();
            return;
        }
        /** 获取OTA升级文件的版本号 */
        mOTAVersion = mOTAManager.getOTAVersion();
        /** 准备OTA */
        NpLog.log("mOTAVersion = " + mOTAVersion);
        mOTAManager.prepare();
    }

    private void ota5() {
        mOTAManager = new OTAManager(mBluzConnector);
        mOTAManager.setListener(this);
        String path = new File(getExternalFilesDir(null), "ota_V1.00.05.bin").getPath();
        /** 设置升级文件 */
        NpLog.log("path = " + path);
        if (!mOTAManager.setOTAFile(path)){
            Toast.makeText(this, "无法读取OTA文件！", Toast.LENGTH_LONG).show();
            return;
        }
        /** 获取OTA升级文件的版本号 */
        mOTAVersion = mOTAManager.getOTAVersion();
        /** 准备OTA */
        NpLog.log("mOTAVersion = " + mOTAVersion);
        mOTAManager.prepare();
    }

    @Override
    public void onStatus(int status) {
        NpLog.log("onStatus -> state = " + status);
        // Status value 3 is the only one acted on; upgrade is never called until it arrives.
        if (status == 3){
            mOTAManager.upgrade();
        }
    }

    @Override
    public void onAudioDataReceived(int psn, int nop, byte[] data) {
        NpLog.log("onAudioDataReceived -> psn = " + psn);
    }

    @Override
    public void onRemoteStatusReceived(RemoteStatus remoteStatus) {
        NpLog.log("onRemoteStatusReceived -> state = " + remoteStatus);
    }

    /**
     * Only done is logged. The total argument is not looked at.
     */
    @Override
    public void onProgress(int done, int total) {
        NpLog.log("onProgress -> progress = " + done);
    }

    @Override
    public void onError(int errno, String errmsg) {
        NpLog.log("onError -> errmsg = " + errmsg);
    }

    @Override
    public void onWriteBytes(int bytes) {
        NpLog.log("onWriteBytes -> count = " + bytes);
    }
}
