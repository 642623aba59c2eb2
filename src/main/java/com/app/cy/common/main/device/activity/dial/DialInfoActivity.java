/*
 * Shows one watch-face entry passed in the launching Intent and lets the user make it the watch's
 * current face, install it, or delete it from the watch. initView sizes the preview from the
 * device face ratio, reads the entry and registers a wristband data callback. refreshDialInfo then
 * sets the sizes, labels and colours from the current face and face list cached in RAMCache. A tap
 * either sends a set-current command directly, or, after storage permission, fetches a download
 * URL, downloads and unpacks the archive and pushes its Clock file over Bluetooth. The
 * isDownloading flag and the push helper's isPushing state keep the screen open during a transfer,
 * and the delete reply arrives through the registered callback.
 */
package com.app.cy.common.main.device.activity.dial;

import android.Manifest;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.cy.common.base.TitleActivity;
import com.app.cy.common.cache.RAMCache;
import com.app.cy.common.net.NetManager;
import com.app.cy.common.net.entity.CyDialInfo;
import com.app.cy.mtkwatch.permission.core.CyPermissionInfo;
import com.app.cy.mtkwatch.permission.core.CyPermissionRequester;
import com.app.cy.mtkwatch.permission.cyImpl.permission.PermissionCallback;
import com.google.gson.Gson;
import com.xuexiang.xui.utils.DensityUtils;

import evroria.sdk.net.encapsulation.core.cyImpl.data.CyRespData;
import evroria.sdk.net.encapsulation.core.cyImpl.parser.CyDownloader;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.process.CircleImageProcessor;
import me.panpf.sketch.process.RoundRectImageProcessor;

import npLog.nopointer.core.NpLog;

import npwidget.nopointer.progress.NpRectProgressView;

import pack.common.cy.R;
import pack.common.cy.activity.device.dial.DialShowUtils;
import pack.common.cy.dialog.ConfirmDialog;
import pack.common.cy.dialog.OTAResultDialog;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;

import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.data.wristband.dayOrNo.WristbandDayOrNo;
import sdk.cy.part_data.data.wristband.pushFile.WristbandPushFile;
import sdk.cy.part_data.data.wristband.timeout.WristbandTimeout;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_extra.utils.ZipUtils;
import sdk.cy.part_sdk.callback.WristbandDataCallback;
import sdk.cy.part_sdk.callback.WristbandDialOrWallPushCallback;
import sdk.cy.part_sdk.manager.command.CommandSendResult;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;
import sdk.cy.part_sdk.manager.core.BtManager;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandBasePushHelper;

/**
 * titleBar, handler, basePermissionService and the warning, success and loading helpers used below
 * are inherited from TitleActivity.
 */
public class DialInfoActivity extends TitleActivity {

    @BindView(R.id.iv_dial_image)
    SketchImageView iv_dial_image;

    @BindView(R.id.npRectProgressView)
    NpRectProgressView npRectProgressView;

    @BindView(R.id.tv_dial_downCount)
    TextView tv_dial_downCount;

    @BindView(R.id.tv_dial_progress)
    TextView tv_dial_progress;

    @BindView(R.id.tv_dial_size)
    TextView tv_dial_size;

    /**
     * Read from the Intent's "data" extra; if it is absent, initView returns before the title-bar
     * handlers, progress setup and callback registration.
     */
    private CyDialInfo dialEntity;

    /**
     * The entry's code with every "0x" removed, e.g. "0x0A12" becomes "0A12"; it is compared with
     * RAMCache's current name and list, and its first character changes how it is handled.
     */
    private String dialCode;

    /**
     * Registers this screen for Bluetooth connection callbacks each time it comes to the front;
     * onDestroy removes it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BtManager.getInstance().registerConnCallback(this);
    }

    /**
     * Removes both registrations, including the data callback that initView added only when the
     * Intent carried an entry.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BtManager.getInstance().unRegisterConnCallback(this);
        BtManager.getInstance().unRegisterWristbandCallback(wristbandDataCallback);
    }

    @Override
    protected void initView() {
        super.initView();

        // The preview keeps its layout width, and its height is derived from the device face's
        // width-to-height ratio.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_dial_image.getLayoutParams();

        float dialWHScale = DialShowUtils.getDialWHScale();
        // A ratio of 0 would divide by zero below, so 0 is treated as square.
        if (dialWHScale == 0f){
            dialWHScale = 1f;
        }

        // A square face gets a circular crop; any other ratio gets corners rounded by 12 dp.
        if (dialWHScale == 1){
            iv_dial_image.getOptions().setProcessor(CircleImageProcessor.getInstance());
        }else {
            iv_dial_image.getOptions().setProcessor(new RoundRectImageProcessor(DensityUtils.dp2px(12)));
        }

        // Example: width 600 px and ratio 0.8 give height (int)(600 / 0.8) = 750 px.
        layoutParams.height = (int) (layoutParams.width / dialWHScale);
        CYLog.log(" layoutParams.width = "+layoutParams.width);
        CYLog.log(" layoutParams.height = "+layoutParams.height);
        iv_dial_image.setLayoutParams(layoutParams);
        dialEntity = (CyDialInfo) getIntent().getSerializableExtra("data");
        if (dialEntity == null) {
            return;
        }
        // The title-bar back button is refused with a warning while a download or push runs, the
        // same guard onKeyDown applies to the back key.
        titleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDownloading) {
                    showWarn(R.string.is_download_dial);
                } else {
                    if (WristbandBasePushHelper.getInstance().isPushing()) {
                        showWarn(R.string.is_pushing_dial);
                        return;
                    } else {
                        finish();
                    }
                }
            }
        });
        // Deletion is confirmed first; the watch's reply is handled in wristbandDataCallback.
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfirmDialog(DialInfoActivity.this) {
                    @Override
                    protected void onSure() {
                        // The loading state started here is ended by cancelLoading only when the
                        // delete reply arrives.
                        showLoading();
                        WristbandCommandManager.deletePushDial(new WristbandDayOrNo(dialCode));
                    }
                }.message(R.string.sure_delete_dial);
            }
        });

        npRectProgressView.setUseRoundMode(true);
        npRectProgressView.setProgress(0f);
        NpLog.log("点击的表盘 = " + new Gson().toJson(dialEntity));
        NpLog.log("当前设备表盘 = " + new Gson().toJson(RAMCache.getInstance().getCurrentDialName()));
        NpLog.log("当前设备表盘列表 = " + new Gson().toJson(RAMCache.getInstance().getAllDials()));
        iv_dial_image.displayImage(dialEntity.cover);
        // Must be set before refreshDialInfo, which reads it on the next line.
        dialCode = dialEntity.code.replace("0x", "");
        refreshDialInfo();
        // Registered once the entry is known, so the delete reply can reach this screen.
        BtManager.getInstance().registerWristbandCallback(wristbandDataCallback);
    }

    /**
     * Handles a tap on the dial row, wired up by DialInfoActivity_ViewBinding; tapping the face
     * that is already current does nothing.
     */
    @OnClick({R.id.rl_dial})
    void click(View view) {
        if (dialCode.equals(RAMCache.getInstance().getCurrentDialName())) {
            return;
        }

        // Dials already on the watch, and codes starting with "8", are only switched to. Anything
        // else, or any dial while the watch's list is not read yet, needs permission, download and
        // push.
        if ((RAMCache.getInstance().getAllDials() != null && RAMCache.getInstance().getAllDials().contains(dialCode)) || dialCode.startsWith("8")) {
            //直接设置表盘
            String dialCode = "" + this.dialCode;
            // The byte array and number are only logged; the command itself takes the hex string.
            byte[] dialCodeByte = BtDataUtil.hexStr2Byte(dialCode);
            int dialNumber = BtDataUtil.byte2IntLR(dialCodeByte);
            NpLog.log("表盘HEX编号 = " + dialCode);
            NpLog.log("表盘数字编号 = " + dialNumber);
            // The cache, observers and view change only when the command was sent successfully;
            // any other result leaves the screen unchanged without a message.
            CommandSendResult commandSendResult = WristbandCommandManager.setCurrentDial(new WristbandDayOrNo(dialCode));
            if (commandSendResult == CommandSendResult.SUCCESSFUL) {
                RAMCache.getInstance().setCurrentDialName(dialCode);
                ObjObserver.getInstance().notifyObj(ObjType.GET_DEVICE_DIAL);
                refreshDialInfo();
            }
            return;
        }

        // Storage permission is asked before each download; onDisagree does nothing, so a refusal
        // leaves the screen as it was.
        CyPermissionInfo cyPermissionInfo = createPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        cyPermissionInfo.setMessage(getResources().getString(R.string.permission_dial));
        basePermissionService.setPermissionInfo(cyPermissionInfo);
        CyPermissionRequester.requestPermission(basePermissionService, this,
                new PermissionCallback() {
                    @Override
                    public void onGetPermissionResult(boolean isAgree) {
                        if (isAgree) {
                            // A push or download already running stops this tap with a warning,
                            // and nothing new starts.
                            if (WristbandBasePushHelper.getInstance().isPushing()) {
                                showWarn(R.string.is_pushing_dial);
                                return;
                            }
                            if (isDownloading) {
                                showWarn(R.string.is_download_dial);
                                return;
                            }
                            // Set before the URL request so a second tap cannot start another
                            // download. A URL error or the downloader's success or failure clears it.
                            isDownloading = true;
                            tv_dial_progress.setText(R.string.dial_down_ing);
                            // The track takes the in-progress tint; the download shows no
                            // progress, only the later push does.
                            npRectProgressView.setBgColor(getResources().getColor(com.app.cy.mtkwatch.R.color.colorPrimary_A90));
                            npRectProgressView.invalidate();
                            getDownUrl(dialEntity.id);
                        }
                    }

                    @Override
                    public void onDisagree() {

                    }
                });
    }


    /**
     * Recomputes size, download count and the action label from dialCode and RAMCache; called at
     * start, after a direct set and after a push ends.
     */
    private void refreshDialInfo() {
        // Size and download count are filled only for codes starting with "0"; for others these
        // views are not touched here.
        if (dialCode.startsWith("0")) {
            ((View) tv_dial_size.getParent()).setVisibility(View.VISIBLE);
            // total, taken as bytes, becomes megabytes with two decimals: 3145728 gives 3145728 /
            // 1024 / 1024 = 3.00M.
            tv_dial_size.setText(String.format(Locale.US, "%.2fM", Float.valueOf(dialEntity.total) / 1024 / 1024));
            String downNumStr = getResources().getString(R.string.down_count);
            // The download number passes through a float and is truncated, so 12.7 shows as 12.
            tv_dial_downCount.setText(String.format(Locale.US, "%d%s", Float.valueOf(dialEntity.getDownNum()).intValue(), downNumStr));
        }
        // Only codes starting with "0" change the right title image here and below: -1 when
        // current, the delete icon when installed but not current.
        if (dialCode.equals(RAMCache.getInstance().getCurrentDialName())) {
            npRectProgressView.setBgColor(getResources().getColor(R.color.color9));
            npRectProgressView.setProgress(0f);
            npRectProgressView.invalidate();
            tv_dial_progress.setText(R.string.dial_current);
            if (dialCode.startsWith("0")) {
                titleBar.setRightImage(-1);
            }
        } else if (RAMCache.getInstance().getAllDials() != null) {
            if (RAMCache.getInstance().getAllDials().contains(dialCode) || dialCode.startsWith("8")) {
                npRectProgressView.setBgColor(getResources().getColor(npwidget.nopointer.R.color.colorPrimary));
                npRectProgressView.invalidate();

                tv_dial_progress.setText(R.string.set_dial_current);
                if (dialCode.startsWith("0")) {
                    titleBar.setRightImage(com.app.cy.mtkwatch.R.mipmap.ico_dial_delete);
                }
            } else {
                // Not on the watch: the label offers installing, and click() will take the
                // download and push path.
                tv_dial_progress.setText(R.string.dial_install);
                npRectProgressView.setBgColor(getResources().getColor(npwidget.nopointer.R.color.colorPrimary));
                npRectProgressView.invalidate();
            }
        }
    }

    /**
     * Asks the server for this dial id's archive URL and passes it to downLoadDial; on error it
     * clears isDownloading and restores the install label so another tap can retry.
     */
    private void getDownUrl(String dialId) {
        NetManager.getNetManager().getDialDownloadPath(dialId, new CyResponseListener<CyRespData<String>>() {
            @Override
            public void onSuccess(CyRespData<String> cyRespData) {
                downLoadDial(cyRespData.getData());
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                isDownloading = false;
                // The text change is posted to the UI thread, since the listener is not required
                // to run there.
                runOnUiThread(() -> tv_dial_progress.setText(R.string.dial_install));
            }
        });
    }

    /**
     * True from the permission callback until the URL request fails or the downloader reports
     * success or failure; the push phase is tracked by the push helper instead.
     */
    private boolean isDownloading = false;

    /**
     * Only DELETE_PUSH_DIAL replies are handled; other commands and all timeouts are ignored.
     */
    WristbandDataCallback wristbandDataCallback = new WristbandDataCallback() {
        @Override
        public void onGetData(WristbandData data) {
            if (data.getWristbandCommandEnum() == WristbandCommandEnum.DELETE_PUSH_DIAL) {
                //删除手环表盘
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        showSuccess(R.string.dial_delete_success);
                        // The code is removed from the cached list before the two notifications,
                        // so screens that refresh on them no longer list it.
                        RAMCache.getInstance().getAllDials().remove(dialCode);
                        ObjObserver.getInstance().notifyObj(ObjType.GET_DEVICE_DIAL);
                        ObjObserver.getInstance().notifyObj(ObjType.REFRESH_DIAL_LIST);
                        // The screen closes itself 2100 ms after the success message is shown.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DialInfoActivity.this.finish();
                            }
                        }, 2100);


                    }
                });
            }
        }

        @Override
        public void onTimeOut(WristbandTimeout data) {

        }
    };


    /**
     * Downloads the archive into the app's external files folder dial/<code>/, unpacks it there,
     * and pushes the file whose name starts with "Clock" to the watch.
     */
    void downLoadDial(String downUrl) {
        String dialCodeName = dialEntity.code.replace("0x", "");
        // The part after the last "/" names the local file, e.g. "a/b/face.7z" gives "face.7z";
        // with no "/", lastIndexOf returns -1 and the whole URL is used.
        String zipFileName = downUrl.substring(downUrl.lastIndexOf("/") + 1);
        String dialPath = getExternalFilesDir("dial/" + dialCodeName).getPath();
        final File zipFile = new File(dialPath, zipFileName);
        CYLog.logAndSave("表盘7z文件路径:" + zipFile.getPath());
        CyDownloader.getYcDownloader().download(downUrl, zipFile, new CyDownloader.OnDownloadListener() {
            @Override
            public void onProgress(float progress) {
                // Only progress below 0.1 and the final 1.0 are logged, which keeps the log short.
                if (progress < 0.1f || progress == 1f) {
                    CYLog.logAndSave("Dial Down Pro = " + progress);
                }
            }

            @Override
            public void onFailure(Exception e) {
                CYLog.logAndSave("下载失败 = Activity");
                if (!TextUtils.isEmpty(e.getMessage())) {
                    CYLog.logAndSave("下载失败 = " + e.getMessage());
                }
                e.printStackTrace();
                isDownloading = false;
                runOnUiThread(() -> tv_dial_progress.setText(R.string.dial_install));
            }

            @Override
            public void onSuccess(File file) {
                // Cleared as soon as the file arrives, before unpacking; from the push onward the
                // helper's isPushing state guards the back buttons.
                isDownloading = false;

                // A null getActivity() stops here, before unpacking or pushing.
                if (getActivity() == null) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Resets the bar to zero with the track and fill colours used for push
                        // progress.
                        npRectProgressView.setUseRoundMode(true);
                        npRectProgressView.setBgColor(getResources().getColor(com.app.cy.mtkwatch.R.color.colorPrimary_A90));
                        npRectProgressView.setProgressColor(getResources().getColor(npwidget.nopointer.R.color.colorPrimary));
                        npRectProgressView.setProgress(0f);
                    }
                });
                CYLog.log("下载成功，file = " + file.length());
                CYLog.log("解压前 = " + zipFile.getPath());
                CYLog.log("解压后 = " + zipFile.getParentFile().getPath());
                try {
                    // An unpack failure ends here, as a failed download does; nothing is pushed.
                    ZipUtils.unCompress(zipFile, zipFile.getParentFile());
                } catch (IOException e) {
                    e.printStackTrace();
                    CYLog.logAndSave("解压失败 = " + e.getMessage());
                    runOnUiThread(() -> tv_dial_progress.setText(R.string.dial_install));
                    return;
                }
                WristbandPushFile wristbandPushFile = new WristbandPushFile();
                File clock = null;
                // Scans the whole dial folder after unpacking; if several names start with
                // "Clock", the last one listFiles returns wins, and if none does the push file
                // gets no path.
                File[] files = new File(dialPath).listFiles();
                for (File srcFile : files) {
                    if (srcFile.getName().startsWith("Clock")) {
                        clock = srcFile;
                    }
                }
                if (clock != null) {
                    wristbandPushFile.setFilePath(clock.getPath());
                    wristbandPushFile.setDialResName(clock.getName());
                }
                // This callback runs off the UI thread. The push helper needs a Looper here, and
                // the thread must not already have one, or prepare throws. The push's end quits it.
                Looper.prepare();
                Looper pushLooper = Looper.myLooper();
                CYLog.logAndSave("推送表盘 = " + new Gson().toJson(wristbandPushFile));
                // requestConnSpace(1) is sent before the push, and requestConnSpace(2) after it
                // ends either way.
                BtManager.getInstance().requestConnSpace(1);
                // Each push callback posts its UI work through getActivity() and skips it when
                // that is null; RAMCache changes only on success.
                WristbandBasePushHelper.getInstance().startPush(wristbandPushFile, new WristbandDialOrWallPushCallback() {
                    @Override
                    public void onProgress(float progress, int curFileIdx, int allFileNum) {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                NpLog.log("progress = " + progress);
                                npRectProgressView.setProgress(progress);
                                // progress is treated as a fraction and shown as a whole
                                // percentage: 0.456 gives (int)45.6 = 45, shown as "45%".
                                String percent = String.format(Locale.US, "%d%%", (int) (progress * 100));
                                String install = getResources().getString(R.string.dial_install_ing);
                                tv_dial_progress.setText(install + " " + percent);
                            }
                        });
                    }

                    @Override
                    public void onSuccess() {
                        BtManager.getInstance().requestConnSpace(2);
                        // Quitting the Looper ends Looper.loop() below, so the download callback
                        // can return.
                        pushLooper.quit();
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CYLog.logAndSave("表盘推送完成 = " + dialCodeName);
                                // The pushed dial becomes the cached current dial and joins the
                                // cached list, so refreshDialInfo shows it as current.
                                RAMCache.getInstance().setCurrentDialName(dialCodeName);
                                RAMCache.getInstance().addDialToAllDial(dialCodeName);
                                tv_dial_progress.setText(R.string.dial_installed);
                                refreshDialInfo();
                                ObjObserver.getInstance().notifyObj(ObjType.GET_DEVICE_DIAL);
                                ObjObserver.getInstance().notifyObj(ObjType.REFRESH_DIAL_LIST);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int errorCode, int opsCode) {
                        // Same cleanup as onSuccess; the cache is left as it was, and
                        // refreshDialInfo recomputes the label from it.
                        BtManager.getInstance().requestConnSpace(2);
                        pushLooper.quit();
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshDialInfo();
                                // The dialog is kept in otaResultDialog and is given opsCode
                                // before errorCode.
                                otaResultDialog = new OTAResultDialog(DialInfoActivity.this).showPushDialFailure(opsCode, errorCode);
                            }
                        });
                    }
                });
                // Blocks this thread to run its message loop until the push's success or failure
                // quits the Looper.
                Looper.loop();
            }
        });
    }

    //用来存储对话框
    OTAResultDialog otaResultDialog;

    /**
     * The back key gets the same guard as the title-bar back button; returning true consumes it so
     * the screen stays open, and other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isDownloading) {
                showWarn(R.string.is_download_dial);
                return true;
            } else {
                if (WristbandBasePushHelper.getInstance().isPushing()) {
                    showWarn(R.string.is_pushing_dial);
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_dial_info;
    }
}
