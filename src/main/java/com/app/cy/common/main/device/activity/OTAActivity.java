/*
 * Runs a watch firmware update screen. It shows the installed version and the server firmware
 * cached in RAMCache, downloads the package on request, hands the file to the shared
 * OTAHelpManager singleton and shows its progress. In normal mode initView reads the cached
 * firmware and closes the screen when none is cached. In debug mode, chosen by the isDebugOTA
 * intent extra, it skips the download and calls otaCode at once with the given file path.
 * downLoadOTAFirmware feeds otaCode from its success callback, and the callbacks of both post UI
 * work with runOnUiThread. While isOTAing reports true, the title back button and the hardware
 * back key both keep the screen open.
 */
package com.app.cy.common.main.device.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.ble.ota.OTAHelpCallback;
import com.app.cy.common.ble.ota.OTAHelpManager;
import com.app.cy.common.cache.RAMCache;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;

import evroria.sdk.net.apply.entity.response.RespFirmware;
import evroria.sdk.net.encapsulation.core.cyImpl.parser.CyDownloader;

import java.io.File;
import java.util.Locale;

import npLog.nopointer.core.NpLog;

import npwidget.nopointer.progress.NpRectProgressView;

import pack.common.cy.dialog.OTAResultDialog;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;

import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.manager.core.BtManager;

public class OTAActivity extends TitleActivity {

    @BindView(R.id.tv_firmware_loc)
    TextView tv_firmware_loc;
    @BindView(R.id.tv_firmware_net)
    TextView tv_firmware_net;
    @BindView(pack.common.cy.R.id.npRectProgressView)
    NpRectProgressView npRectProgressView;
    @BindView(R.id.tv_ota_progress)
    TextView tv_ota_progress;
    @BindView(R.id.btn_ota_check)
    Button btn_ota_check;
    @BindView(R.id.tv_update_content)
    TextView tv_update_content;

    /**
     * Shared singleton; each otaCode call replaces its callback, and onDestroy clears it so it no
     * longer points at this activity.
     */
    OTAHelpManager otaHelpManager = OTAHelpManager.getInstance();

    /**
     * Stays false unless the launching intent carries the isDebugOTA extra, which is read once in
     * initView.
     */
    private boolean isDebugOTA = false;

    @Override
    protected int loadLayout() {
        return R.layout.activity_device_ota;
    }

    @Override
    protected void initView() {
        super.initView();
        // Keeps the display awake for as long as this window is shown, including during a
        // transfer.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        titleBar.setTitle("");
        String str = getResources().getString(pack.common.cy.R.string.firmware_loc);
        tv_firmware_loc.setText(str + SpMap.getDeviceFirmware());
        titleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving is refused while a transfer runs, and a warning is shown instead of
                // finishing.
                if (OTAHelpManager.getInstance().isOTAing()) {
                    showWarn(pack.common.cy.R.string.is_ota_ing);
                    return;
                }
                finish();
            }
        });

        String string = getResources().getString(pack.common.cy.R.string.firmware_net);
        // The server version line is filled only when a firmware entry is cached; otherwise the
        // label keeps its layout text.
        if (RAMCache.getInstance().getLastDeviceFirmware() != null) {
            tv_firmware_net.setText(string + RAMCache.getInstance().getLastDeviceFirmware().getFirVersion());
        }

        npRectProgressView.setUseRoundMode(true);
        npRectProgressView.setBgColor(getResources().getColor(R.color.colorPrimary_A90));
        npRectProgressView.setProgressColor(getResources().getColor(npwidget.nopointer.R.color.colorPrimary));
        // Starts empty; onProgress later sets fractions, which the label shows multiplied by 100.
        npRectProgressView.setProgress(0);


        // The field's current value, false, is the default when the extra is absent.
        isDebugOTA = getIntent().getBooleanExtra("isDebugOTA", isDebugOTA);
        if (isDebugOTA) {
            String filePath = getIntent().getStringExtra("filePath");
            tv_update_content.setText("Debug OTA调试");
            // Debug mode hides the check button because the update starts at once from the
            // supplied file.
            btn_ota_check.setVisibility(View.GONE);
            String had_complete = getResources().getString(pack.common.cy.R.string.had_complete);
            tv_ota_progress.setText(had_complete + " 0%");
            otaCode(new File(filePath));
        } else {
            // Normal mode needs a cached server firmware; its mark text becomes the update notes,
            // or an empty string when the mark is empty.
            if (RAMCache.getInstance().getLastDeviceFirmware() != null) {
                String content = "";
                if (RAMCache.getInstance().getLastDeviceFirmware() != null
                        && !TextUtils.isEmpty(RAMCache.getInstance().getLastDeviceFirmware().getMark())) {
                    content = RAMCache.getInstance().getLastDeviceFirmware().getMark();
                }
                tv_update_content.setText(content);
                // Returning here skips the finish below, which closes the screen when nothing is
                // cached.
                return;
            }
            finish();
        }
    }

    @OnClick(R.id.btn_ota_check)
    void click(View v) {
        switch (v.getId()) {
            case R.id.btn_ota_check: {
                // The loading dialog stays up until one of the download callbacks calls
                // cancelLoading.
                showLoading(pack.common.cy.R.string.download_firmware, false);
                RespFirmware lastDeviceFirmware = RAMCache.getInstance().getLastDeviceFirmware();
                downLoadOTAFirmware(lastDeviceFirmware.getUpdatePackageUrl(), lastDeviceFirmware.getFirVersion());
            }
            break;
        }
    }

    private OTAResultDialog otaResultDialog;

    /**
     * Registers callbacks on the shared manager, calls requestConnSpace(1) and starts the
     * transfer; success and failure both call requestConnSpace(2) before posting a result dialog.
     */
    public void otaCode(File file) {
        // Read once here, so every progress callback formats with the same prefix.
        String had_complete = getResources().getString(pack.common.cy.R.string.had_complete);
        otaHelpManager.setFilePath(file.getPath());
        otaHelpManager.setOtaHelpCallback(new OTAHelpCallback() {
            @Override
            public void onProgress(float progress, int stage, int sendDataCmd, int ret) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        npRectProgressView.setProgress(progress);
                        // Example: progress 0.456 gives 45.6, intValue truncates it to 45, and the
                        // label shows the prefix followed by 45%. Locale.US keeps the digits
                        // ASCII.
                        tv_ota_progress.setText(String.format(Locale.US, "%s %d%%", had_complete, Float.valueOf((progress * 100)).intValue()));

                    }
                });
            }

            @Override
            public void onSuccess(int ret) {
                // Runs on the callback's own thread, before the UI work is posted.
                BtManager.getInstance().requestConnSpace(2);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the cache means initView will finish at once on the next normal
                        // launch until a new firmware entry is cached.
                        RAMCache.getInstance().setLastDeviceFirmware(null);
                        ObjObserver.getInstance().notifyObj(ObjType.OTA_FINISH);
                        otaResultDialog = new OTAResultDialog(OTAActivity.this).showSuccess();
                        otaResultDialog.setCanceledOnTouchOutside(false);
                        // Drops any pending handler work before scheduling the close, so the
                        // screen finishes 3000 ms after the success dialog appears.
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 3000);
                    }
                });
            }

            @Override
            public void onFailure(int errorcmd, int errorret, int errorsubret) {
                BtManager.getInstance().requestConnSpace(2);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Failure leaves the screen open with a failure dialog and does not close
                        // it automatically.
                        otaResultDialog = new OTAResultDialog(OTAActivity.this).showFailure();
                        otaResultDialog.setCanceledOnTouchOutside(false);
                    }
                });
            }
        });
        BtManager.getInstance().requestConnSpace(1);
        otaHelpManager.startOTA();
    }

    /**
     * Saves the package under ota/ in the app's external files directory, named DFU_ plus the
     * version; for example, version 1.2.3 gives DFU_1.2.3. On success the file goes to otaCode.
     */
    void downLoadOTAFirmware(String url, String version) {
        NpLog.log("url = " + url);
        String binName = "DFU_" + version;
        NpLog.log("binName = " + binName);
        String path = getExternalFilesDir("ota/").getPath();
        File file = new File(path, binName);
        NpLog.log("OTA文件路径:" + file.getPath());
        CyDownloader.getYcDownloader().download(url, file, new CyDownloader.OnDownloadListener() {
            @Override
            public void onProgress(float progress) {
                // Logs only progress below 0.1, progress above 0.8, or completion, so mid-range
                // values such as 0.5 are skipped.
                if (progress < 0.1 || progress > 0.8 || progress == 1) {
                    CYLog.logAndSave("Fir Down Pro = " + progress);
                }
            }

            @Override
            public void onFailure(final Exception e) {
                if (e != null) e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        showWarn(pack.common.cy.R.string.firmware_download_failure);
                    }
                });
            }

            @Override
            public void onSuccess(File file) {
                // Size in KB: a 524288-byte file logs as 512.0KB.
                NpLog.log("下载成功，file大小 = " + (file.length() / 1024f) + "KB");
                // Only the UI reset is posted; otaCode below is called directly on this callback's
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        btn_ota_check.setVisibility(View.GONE);
                        String had_complete = getResources().getString(pack.common.cy.R.string.had_complete);
                        tv_ota_progress.setText(had_complete + " 0%");
                    }
                });
                otaCode(file);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed while an update runs, matching the title bar back button.
            if (OTAHelpManager.getInstance().isOTAing()) {
                showWarn(pack.common.cy.R.string.is_ota_ing);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the unregister call in onDestroy.
        BtManager.getInstance().registerConnCallback(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BtManager.getInstance().unRegisterConnCallback(this);
        // Detaches this activity's callbacks from the singleton, so later progress or results no
        // longer reach a destroyed screen.
        otaHelpManager.setOtaHelpCallback(null);
        // Dismisses a result dialog that is still showing, for example when the screen closes 3000
        // ms after success.
        if (otaResultDialog != null) {
            otaResultDialog.dismiss();
            otaResultDialog = null;
        }
    }
}
