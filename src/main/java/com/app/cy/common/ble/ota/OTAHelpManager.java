/*
 * Acts as the single shared entry point that starts a firmware update and sends it down the MTK or
 * JX path, chosen by the device platform stored in SharedPrefereceFunction. Callers set the file
 * path and callback, then call startOTA(). The isOTAing flag blocks a second start until a success
 * or failure callback clears it. The MTK path pushes the file through WristbandOtaHelper, while
 * the JX path wraps JXOtaImpl and starts it through a Handler message. Both paths forward
 * progress, success and failure to the one stored callback and log the elapsed time on success.
 */
package com.app.cy.common.ble.ota;

import android.os.Handler;
import android.os.Message;

import com.app.cy.common.sp.SharedPrefereceFunction;
import com.app.cy.mtkwatch.sp.bean.FunctionBean;
import com.google.gson.Gson;

import sdk.cy.part_data.data.wristband.ota.WristbandOtaPushPara;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.callback.WristbandDialOrWallPushCallback;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandOtaHelper;

public class OTAHelpManager {
    private static OTAHelpManager otaManager = new OTAHelpManager();

    private boolean isOTAing = false;
    private OTAHelpCallback otaHelpCallback;
    private String filePath;
    private long startTime = 0;

    private OTAHelpManager() {

    }

    public static OTAHelpManager getInstance() {
        return otaManager;
    }

    public boolean isOTAing() {
        return isOTAing;
    }

    /**
     * This writes the busy flag directly, outside startOTA(); setting it to false lets the next
     * startOTA() proceed.
     */
    public void setOTAing(boolean OTAing) {
        isOTAing = OTAing;
    }

    public void startOTA() {
        if (isOTAing) {
            CYLog.logAndSave("正在OTA");
            return;
        }
        this.isOTAing = true;
        // The start time feeds the duration logged on success; for example, 95400 ms elapsed logs
        // 95 seconds, because the division is integer division.
        startTime = System.currentTimeMillis();
        CYLog.logAndSave("OTA开始：" + startTime);
        FunctionBean functionBean = SharedPrefereceFunction.read();
        if (functionBean == null || functionBean.getDevicePlatform() == 0) {
            // No platform to update through: nothing runs, so later OTAs and pushes stay possible.
            this.isOTAing = false;
            return;
        }
        int plat = functionBean.getDevicePlatform();
        switch (plat) {
            case OTAHelpCallback.PlatformMTK:
                otaCodeByMTK();
                break;
            case OTAHelpCallback.PlatformJX:
                otaCodeByJuXin();
                break;
        }
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setOtaHelpCallback(OTAHelpCallback otaHelpCallback) {
        this.otaHelpCallback = otaHelpCallback;
    }

    /**
     * mtk 的ota
     */
    private final void otaCodeByMTK() {
        WristbandOtaPushPara wristbandOtaPushPara = new WristbandOtaPushPara();
        wristbandOtaPushPara.setFilePath(filePath);
        WristbandOtaHelper.getInstance().startPush(wristbandOtaPushPara, new WristbandDialOrWallPushCallback() {
            @Override
            public void onProgress(float progress, int wroteSize, int totalSize) {
                if (otaHelpCallback != null) {
                    otaHelpCallback.onProgress(progress, wroteSize, totalSize,OTAHelpCallback.PlatformMTK);
                }
            }

            @Override
            public void onSuccess() {
                // The flag is cleared before the caller's callback runs, so that callback can
                // start another OTA.
                isOTAing = false;
                if (otaHelpCallback != null) {
                    otaHelpCallback.onSuccess(OTAHelpCallback.PlatformMTK);
                }
                long endTime = System.currentTimeMillis();
                CYLog.logAndSave("OTA结束：" + endTime);
                long l = endTime - startTime;
                CYLog.logAndSave("OTA用时:" + (l / 1000) + "秒");
            }

            @Override
            public void onFailure(int code, int type) {
                isOTAing = false;
                if (otaHelpCallback != null) {
                    otaHelpCallback.onFailure(code, type,OTAHelpCallback.PlatformMTK);
                }
            }
        });
    }

    /**
     * 炬芯的ota，先通知设备进入OTA模式
     */
    JXOtaImpl jxOta = null;

    private void otaCodeByJuXin() {
        // The JXOtaImpl is reused across runs and rebuilt only after a failure has set jxOta to
        // null.
        if (jxOta == null) {
            jxOta = new JXOtaImpl();
        }
        jxOta.setFilePath(filePath);
        jxOta.setOtaHelpCallback(new OTAHelpCallback() {
            @Override
            public void onProgress(float progress, int nowByteLength, int totalByteLength,int plat) {
                if (otaHelpCallback != null) {
                    otaHelpCallback.onProgress(progress, nowByteLength, totalByteLength,plat);
                }
            }

            @Override
            public void onSuccess(int plat) {
                isOTAing = false;
                long endTime = System.currentTimeMillis();
                CYLog.logAndSave("OTA结束：" + endTime);
                long l = endTime - startTime;
                CYLog.logAndSave("OTA用时:" + (l / 1000) + "秒");
                if (otaHelpCallback != null) {
                    otaHelpCallback.onSuccess(plat);
                }
            }

            @Override
            public void onFailure(int code, int subCode,int plat) {
                isOTAing = false;
                // Dropping the instance makes the next run build a new JXOtaImpl, whose
                // constructor sets up the connector again.
                jxOta = null;
                if (otaHelpCallback != null) {
                    otaHelpCallback.onFailure(code, subCode,plat);
                }
            }
        });
        // Any start still pending from an earlier call is cancelled, so each startOTA() leads to
        // one ota() call.
        handler.removeMessages(WHAT_JX_OTA);
        FunctionBean functionBean = SharedPrefereceFunction.read();
        CYLog.logAndSave("functionBean = " + new Gson().toJson(functionBean));
        // When the stored settings report an SPP connection, the device is told to enter OTA mode
        // and ota() is delayed 1.5 s; otherwise ota() is posted at once. Inside ota(), prepare()
        // then waits a further 1.5 s.
        if (functionBean != null && functionBean.isJxBtSppConn()) {
            WristbandCommandManager.notify_JX_DeviceOTA();
            handler.sendEmptyMessageDelayed(WHAT_JX_OTA, 1500);
        } else {
            handler.sendEmptyMessage(WHAT_JX_OTA);
        }
    }

    private static final int WHAT_JX_OTA = 2;
    /**
     * The Handler uses the no-argument constructor, so it is bound to the Looper of the thread
     * that first loads the singleton, and ota() runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_JX_OTA) {
                // A failure callback may have cleared jxOta before the message arrives, in which
                // case the message does nothing.
                if (jxOta != null) {
                    jxOta.ota();
                }
            }
        }
    };

}
