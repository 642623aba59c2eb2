/*
 * Shows one dial category as a three-column grid and runs the steps that install a dial on the
 * wristband. initView reads the category from the arguments, builds the adapter and calls
 * requestData. The built-in category is rebuilt by handPushDial from the dial codes the device
 * reports; other categories show the server page. Installing goes from onInstallClick to a
 * permission request, then getDownUrl, then downLoadDial, which downloads the archive, unpacks it,
 * finds the Clock file and pushes it. State changes are broadcast as SYNCHRONIZE_OPS_DIAL through
 * ObjObserver, and onObserver applies broadcasts from other operations to the matching row.
 */
package com.app.cy.common.main.device.activity.dial;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.cy.common.MainApplication;
import com.app.cy.common.base.BaseFragment;
import com.app.cy.common.cache.RAMCache;
import com.app.cy.common.main.device.activity.dial.adapter.DialAdapter;
import com.app.cy.common.main.device.activity.dial.custom.CustomDialActiviy;
import com.app.cy.common.net.NetManager;
import com.app.cy.common.net.entity.CyDialInfo;
import com.app.cy.common.sp.SharedPrefereceCustomDial;
import com.app.cy.common.sp.SharedPrefereceFunction;
import com.app.cy.mtkwatch.permission.core.CyPermissionInfo;
import com.app.cy.mtkwatch.permission.core.CyPermissionRequester;
import com.app.cy.mtkwatch.permission.cyImpl.permission.PermissionCallback;
import com.app.cy.mtkwatch.sp.bean.CustomDialBean;
import com.app.cy.mtkwatch.sp.bean.FunctionBean;
import com.google.gson.Gson;

import evroria.sdk.net.apply.entity.response.dial.RespDialPageData;
import evroria.sdk.net.apply.entity.response.dial.RespDialTypeEntity;
import evroria.sdk.net.encapsulation.core.cyImpl.data.CyRespData;
import evroria.sdk.net.encapsulation.core.cyImpl.parser.CyDownloader;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;
import evroria.sdk.net.encapsulation.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import npLog.nopointer.core.NpLog;

import pack.common.cy.R;
import pack.common.cy.dialog.OTAResultDialog;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;

import sdk.cy.part_data.data.wristband.dayOrNo.WristbandDayOrNo;
import sdk.cy.part_data.data.wristband.pushFile.WristbandPushFile;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.ZipUtils;
import sdk.cy.part_sdk.callback.WristbandDialOrWallPushCallback;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;
import sdk.cy.part_sdk.manager.core.BtManager;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandBasePushHelper;

/**
 * 表盘列表
 */
public class DialListFragment extends BaseFragment {
    @BindView(R.id.dial_recyclerView)
    RecyclerView dial_recyclerView;

    /**
     * Static, so a single flag covers every instance of this fragment in the process. It blocks
     * installs, detail views and custom-dial setup. It is set in the permission callback and
     * cleared on the failure paths and just before the push loop starts in downLoadDial.
     */
    public static boolean isDownloading = false;
    /**
     * Backs the adapter. requestData or handPushDial replace its contents as a whole, and
     * onObserver replaces single items.
     */
    private List<CyDialInfo> dataList = new ArrayList<>();
    private DialAdapter dialAdapter;
    /**
     * Category passed in the arguments. Its id selects the server list, and its name decides
     * whether the list is built from the device's dials instead.
     */
    private RespDialTypeEntity dialTypeEntity;

    @Override
    protected int loadLayout() {
        return R.layout.fragmetn_dial_list;
    }

    @Override
    protected void initView() {
        // The caller must put a Serializable RespDialTypeEntity under the key "dialTypeEntity".
        // requestData and onObserver dereference it directly.
        dialTypeEntity = (RespDialTypeEntity) getArguments().getSerializable("dialTypeEntity");
        dial_recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The adapter reports clicks through these overrides. Every entry point checks the push
        // and download guards before acting.
        dialAdapter = new DialAdapter(getContext(), dataList) {
            @Override
            protected void onInstallClick(CyDialInfo data, int position) {
                /**
                 * 推送表盘
                 */
                if (WristbandBasePushHelper.getInstance().isPushing()) {
                    showWarn(R.string.is_pushing_dial);
                    return;
                }
                if (isDownloading) {
                    showWarn(R.string.is_download_dial);
                    return;
                }
                // Server codes carry a 0x prefix, but the device cache holds bare hex, so "0x1A2B"
                // becomes "1A2B" before the lookup.
                String dialCode = data.code.replace("0x", "");
                List<String> allDials = RAMCache.getInstance().getAllDials();
                // A dial the device already holds is only made current and is not downloaded. The
                // watch is told, the cache updated, and GET_DEVICE_DIAL broadcast so the lists
                // refresh.
                if (allDials != null && allDials.contains(dialCode)) {
                    //如果当前设备里面已经存在该表盘，直接设置该表盘为当前表盘
                    if (allDials.contains(dialCode)) {
                        WristbandCommandManager.setCurrentDial(new WristbandDayOrNo(dialCode));
                        RAMCache.getInstance().setCurrentDialName(dialCode);
                        ObjObserver.getInstance().notifyObj(ObjType.GET_DEVICE_DIAL);
                    }
                    return;
                }
                //同步表盘，首先获取表盘下载路径，然后下载表盘，然后解压，然后同步表盘
                CyPermissionInfo permissionInfo = createPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                permissionInfo.setMessage(getResources().getString(R.string.permission_dial));
                basePermissionService.setPermissionInfo(permissionInfo);
                CyPermissionRequester.requestPermission(basePermissionService, DialListFragment.this, new PermissionCallback() {
                    @Override
                    public void onGetPermissionResult(boolean isSuccess) {
                        if (isSuccess) {
                            // The flag and state 1 are set before the network call, so repeated
                            // taps hit the isDownloading guard. The broadcast lets other lists
                            // show the same state.
                            isDownloading = true;
                            data.dialState = 1;
                            dialAdapter.notifyDataSetChanged();
                            ObjObserver.getInstance().notifyObj(ObjType.SYNCHRONIZE_OPS_DIAL, data);
                            getDownUrl(data, position);
                        }
                    }

                    @Override
                    public void onDisagree() {
                    }
                });
            }

            @Override
            protected void onDialClick(CyDialInfo info, int position) {
                if (WristbandBasePushHelper.getInstance().isPushing()) {
                    showWarn(R.string.is_pushing_dial);
                    return;
                }
                if (isDownloading) {
                    showWarn(R.string.is_download_dial);
                    return;
                }
                Intent intent = new Intent(getActivity(), DialInfoActivity.class);
                intent.putExtra("data", info);
                startActivity(intent);
            }

            @Override
            protected void onSelectCustomDial() {
                NpLog.log("设置自定义表盘为当前表盘");
                gotoSetCustomDial();
            }

            @Override
            protected void onCustomDial() {
                gotoSetCustomDial();
            }
        };
        dial_recyclerView.setAdapter(dialAdapter);
        requestData();
    }


    /**
     * Applies the same push and download guards as the install path, then opens the custom dial
     * editor.
     */
    private void gotoSetCustomDial() {
        if (WristbandBasePushHelper.getInstance().isPushing()) {
            showWarn(R.string.is_pushing_dial);
            return;
        }
        if (isDownloading) {
            showWarn(R.string.is_download_dial);
            return;
        }
        context.startActivity(new Intent(context, CustomDialActiviy.class));
    }

    /**
     * Id of the dial this fragment last started installing. onObserver compares against it to skip
     * this fragment's own SYNCHRONIZE_OPS_DIAL broadcasts.
     */
    private String currentOpsDianId = "";

    //用来存储对话框
    OTAResultDialog otaResultDialog;

    /**
     * 获取下载路径
     *
     * @param dialEntity
     */
    private void getDownUrl(CyDialInfo dialEntity, int position) {
        // With no network, this step undoes what the permission callback set: it clears the flag,
        // returns the state to 0 and broadcasts, then shows a warning on the UI thread.
        if (!NetworkUtils.isAvailable(MainApplication.getMainApplication())) {
            //判断网络是否可用
            isDownloading = false;
            dialEntity.dialState = 0;
            dialAdapter.notifyDataSetChanged();
            ObjObserver.getInstance().notifyObj(ObjType.SYNCHRONIZE_OPS_DIAL, dialEntity);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showWarn(R.string.not_network);
                }
            });
            return;
        }
        currentOpsDianId = dialEntity.id;
        // The returned data string is the archive URL. It is passed straight to downLoadDial
        // together with the row position.
        NetManager.getNetManager().getDialDownloadPath(dialEntity.id, new CyResponseListener<CyRespData<String>>() {
            @Override
            public void onSuccess(CyRespData<String> data) {
                //下载表盘文件
                downLoadDial(dialEntity, data.getData(), position);
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                // Cleared before the detach check; once the fragment is detached or its view
                // unbound, only the state reset below is skipped.
                isDownloading = false;
                if (getActivity() == null) return;
                if (dial_recyclerView == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isDownloading = false;
                        CYLog.logAndSave("获取表盘下载路径失败");
                        dialEntity.dialState = 0;
                        dialAdapter.notifyDataSetChanged();
                        ObjObserver.getInstance().notifyObj(ObjType.SYNCHRONIZE_OPS_DIAL, dialEntity);
                    }
                });
            }
        });
    }


    private void requestData() {
        // Requests this category's page from the server. The result is applied on the UI thread
        // and dropped if the fragment no longer has an activity.
        NetManager.getNetManager().getDialListCustom(dialTypeEntity.id, new CyResponseListener<CyRespData<RespDialPageData<CyDialInfo>>>() {
            @Override
            public void onSuccess(CyRespData<RespDialPageData<CyDialInfo>> data) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        // An exception while applying the result, such as a missing page, is
                        // caught and printed so the UI thread keeps running.
                        try {
                            //判断当前大类是否是内置
                            if (dialTypeEntity.name.equals("内置")) {
                                // The built-in category ignores the server page and shows the
                                // dials the device reports, matched against the cached network
                                // dial list.
                                handPushDial();
                            } else {
                                dataList.clear();
                                dataList.addAll(data.getData().data);
                                dialAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Counts push progress callbacks. It is reset at the start of each downLoadDial and used to
     * limit UI refreshes.
     */
    int refreshCount = 0;

    /**
     * Downloads the archive, unpacks it next to itself, finds the Clock file and pushes it,
     * keeping this thread in a Looper until the push ends. dialState goes to 2 after the download
     * and back to 0 when the push ends or any step fails.
     */
    void downLoadDial(CyDialInfo dialEntity, String downLoadDialUrl, int position) {
        refreshCount = 0;
        final String codeHex = dialEntity.code.replace("0x", "");
        // The file name is the URL text after the last slash, so ".../abc.7z" gives "abc.7z". A
        // URL with no slash yields the whole string, because lastIndexOf returns -1 and the
        // substring starts at 0.
        final String Z7FileName = downLoadDialUrl.substring(downLoadDialUrl.lastIndexOf("/") + 1);
        // Each dial code gets its own folder, dial/<codeHex>, under the app's external files
        // directory.
        String dialDirPath = getContext().getExternalFilesDir("dial/" + codeHex).getPath();
        final File Z7File = new File(dialDirPath, Z7FileName);
        CYLog.logAndSave("表盘7z文件路径:" + Z7File.getPath());
        CyDownloader.getYcDownloader().download(downLoadDialUrl, Z7File, new CyDownloader.OnDownloadListener() {
            @Override
            public void onProgress(float progress) {
                // Logs only progress below 0.1 and exactly 1. For example, 0.05 and 1.0 are logged
                // and 0.5 is skipped.
                if (progress >= 0.1 && progress != 1) return;
                CYLog.logAndSave("Dial Down Pro = " + progress);
            }

            @Override
            public void onSuccess(File file) {
                // With the activity gone, only the flag is released; nothing is unpacked or
                // pushed.
                if (getActivity() == null) {
                    isDownloading = false;
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialEntity.dialState = 2;
                        dialAdapter.notifyDataSetChanged();
                        ObjObserver.getInstance().notifyObj(ObjType.SYNCHRONIZE_OPS_DIAL, dialEntity);
                    }
                });
                NpLog.log("下载成功，file大小 = " + file.length() / 1024.0F + "KB");
                //解压
                CYLog.logAndSave("解压前 = " + Z7File.getPath());
                CYLog.logAndSave("解压后 = " + Z7File.getParentFile().getPath());
                try {
                    // Unpacks into the archive's own folder, which is dialDirPath, so the scan
                    // below sees the extracted files.
                    ZipUtils.unCompress(Z7File, Z7File.getParentFile());
                } catch (IOException e) {
                    CYLog.logAndSave("解压失败 = " + e.getMessage());
                    e.printStackTrace();
                    isDownloading = false;
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialEntity.dialState = 0;
                            dialAdapter.notifyDataSetChanged();
                            ObjObserver.getInstance().notifyObj(ObjType.SYNCHRONIZE_OPS_DIAL, dialEntity);
                        }
                    });
                    return;
                }
                //解压完成，查找Clock开头的文件
                WristbandPushFile wristbandPushFile = new WristbandPushFile();
                File dir = new File(dialDirPath);
                File clockFile = null;
                // Every entry is checked, so if several names start with "Clock", the last one in
                // listing order wins. If none does, the push file is left without a path or name.
                for (File dirFile : dir.listFiles()) {
                    if (dirFile.getName().startsWith("Clock")) {
                        clockFile = dirFile;
                    }
                }
                if (clockFile != null) {
                    wristbandPushFile.setFilePath(clockFile.getPath());
                    wristbandPushFile.setDialResName(clockFile.getName());
                }
                //开始推送表盘
                Looper.prepare();
                // The push's success or failure quits this Looper, so the loop below returns.
                Looper pushLooper = Looper.myLooper();
                CYLog.logAndSave("推送表盘 = " + new Gson().toJson(wristbandPushFile));
                // requestConnSpace(1) before the push is paired with requestConnSpace(2) in both
                // onSuccess and onFailure.
                BtManager.getInstance().requestConnSpace(1);
                WristbandBasePushHelper.getInstance().startPush(wristbandPushFile, new WristbandDialOrWallPushCallback() {
                    @Override
                    public void onProgress(float progress, int erasState, int count) {
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshCount++;
                                // Refreshes the UI on every 20th callback and on completion. With
                                // refreshCount reset to 0 per download, callbacks 20, 40 and 60,
                                // and any with progress 1, redraw and broadcast.
                                if (progress == 1f || refreshCount % 20 == 0) {
                                    CYLog.logAndSave("刷新进度 = " + progress);
                                    dialEntity.progress = progress;
                                    dialAdapter.notifyDataSetChanged();
                                    ObjObserver.getInstance().notifyObj(ObjType.SYNCHRONIZE_OPS_DIAL, dialEntity);
                                }
                            }
                        });
                    }

                    @Override
                    public void onSuccess() {
                        BtManager.getInstance().requestConnSpace(2);
                        pushLooper.quit();
                        CYLog.logAndSave("表盘推送完成");
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Records the code as current and as installed, so a later tap on
                                // this dial takes the switch-only branch in onInstallClick.
                                RAMCache.getInstance().setCurrentDialName(codeHex);
                                RAMCache.getInstance().addDialToAllDial(codeHex);
                                dialEntity.progress = 0;
                                dialEntity.dialState = 0;
                                // These broadcasts reach onObserver, which rebuilds the built-in
                                // list and calls notifyDialChange.
                                ObjObserver.getInstance().notifyObj(ObjType.GET_DEVICE_DIAL);
                                ObjObserver.getInstance().notifyObj(ObjType.REFRESH_DIAL_LIST);
                            }
                        });

                    }

                    @Override
                    public void onFailure(int errorCode, int opsCode) {
                        BtManager.getInstance().requestConnSpace(2);
                        pushLooper.quit();
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialEntity.dialState = 0;
                                dialEntity.progress = 0;
                                dialAdapter.notifyDataSetChanged();
                                ObjObserver.getInstance().notifyObj(ObjType.SYNCHRONIZE_OPS_DIAL, dialEntity);
                                // opsCode and errorCode are passed to the dialog in that order,
                                // the reverse of the callback's parameter order.
                                otaResultDialog = new OTAResultDialog(getActivity()).showPushDialFailure(opsCode, errorCode);
                            }
                        });
                    }
                });
                // The flag is released once the push has started, not when it ends. While the push
                // runs, the isPushing guard is what blocks new actions.
                isDownloading = false;
                Looper.loop();

            }

            @Override
            public void onFailure(Exception e) {
                // Follows the other failure paths: it logs and clears the flag, then resets the
                // state to 0 and broadcasts on the UI thread if the activity still exists.
                CYLog.logAndSave("表盘下载失败 = " + DialListFragment.class.getSimpleName());
                if (!TextUtils.isEmpty(e.getMessage())) {
                    CYLog.logAndSave("下载失败 = " + e.getMessage());
                }
                e.printStackTrace();
                isDownloading = false;
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialEntity.dialState = 0;
                        dialAdapter.notifyDataSetChanged();
                        ObjObserver.getInstance().notifyObj(ObjType.SYNCHRONIZE_OPS_DIAL, dialEntity);
                    }
                });
            }
        });
    }


    @Override
    public void onObserver(ObjType objType, Object object) {
        super.onObserver(objType, object);
        if (getActivity() == null) return;
        if (dial_recyclerView == null) return;
        if (objType == ObjType.GET_DEVICE_DIAL) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialTypeEntity.name.equals("内置")) {
                        handPushDial();
                    }
                    dialAdapter.notifyDialChange();
                }
            });

        } else if (objType == ObjType.REFRESH_DIAL_LIST) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialAdapter.notifyDialChange();
                }
            });
        } else if (objType == ObjType.REFRESH_CUSTOM_DIAL) {
            // Only the built-in list contains the custom-dial tile, so only that list is rebuilt.
            if (dialTypeEntity.name.equals("内置")) {
                handPushDial();
            }
        } else if (objType == ObjType.SYNCHRONIZE_OPS_DIAL) {
            // Broadcasts from other operations replace the row with the same id with the broadcast
            // object. If no row has that id, nothing changes.
            CyDialInfo info = (CyDialInfo) object;
            String currentShowDialId = info.id;
            //如果是同界面，就不刷新
            if (currentOpsDianId.equals(currentShowDialId)) {
                NpLog.log("同界面，不刷新");
                return;
            }
            int dialIndex = getCurrentPageDial(currentShowDialId);
            NpLog.log("dialIndex = " + dialIndex);
            if (dialIndex == -1) return;
            dataList.set(dialIndex, info);
            dialAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear search for the first non-null item whose id equals the given id. Returns -1 for a
     * null or empty id, an empty list, or no match.
     */
    private int getCurrentPageDial(String currentShowDialId) {
        if (currentShowDialId == null || TextUtils.isEmpty(currentShowDialId)) return -1;
        if (dataList == null || dataList.size() <= 0) return -1;
        for (int i = 0, len = dataList.size(); i < len; i++) {
            CyDialInfo info_ = dataList.get(i);
            if (info_ == null) continue;
            if (currentShowDialId.equals(info_.id)) return i;
        }
        return -1;
    }


    /**
     * Rebuilds dataList as an optional custom-dial tile followed by the device's dials that also
     * appear in the cached network list, in device order and without duplicates. If either cache
     * is empty, it returns before clearing, so the old list stays. For example, device codes [A1,
     * B2, A1] and network codes 0xA1, 0xB2, 0xC3 give [A1, B2].
     */
    private void handPushDial() {
        NpLog.log("刷新内置表盘 = ");
        List<CyDialInfo> deviceNetAllDial = RAMCache.getInstance().getDeviceNetAllDial();
        List<String> deviceAllDial = RAMCache.getInstance().getAllDials();
        NpLog.log("设备里面的表盘 = " + new Gson().toJson(deviceAllDial));
        if (deviceNetAllDial == null || deviceNetAllDial.size() < 1) return;
        if (deviceAllDial == null || deviceAllDial.size() < 1) return;
        dataList.clear();
        FunctionBean functionBean = SharedPrefereceFunction.read();
        // Missing saved settings fall back to a freshly constructed FunctionBean; CustomDialBean
        // below is handled the same way.
        if (functionBean == null) functionBean = new FunctionBean();
        if (functionBean.isCustomDial()) {
            CyDialInfo customDial = new CyDialInfo();
            CustomDialBean customDialBean = SharedPrefereceCustomDial.read();
            if (customDialBean == null) customDialBean = new CustomDialBean();
            customDial.cover = customDialBean.getImagePath();
            customDial.isCustomDial = true;
            dataList.add(customDial);
        }
        // Tracks the codes already added, so a code listed twice by the device, or matched by two
        // network entries, appears only once.
        HashSet hashSet = new HashSet();
        for (String dialCode : deviceAllDial) {
            for (CyDialInfo dialEntity : deviceNetAllDial) {
                if (dialCode.equals(dialEntity.code.replace("0x", ""))) {
                    if (!hashSet.contains(dialCode)) {
                        hashSet.add(dialCode);
                        dataList.add(dialEntity);
                    }
                }
            }
        }
        NpLog.log("刷新内置表盘 = " + dataList.size());
        dialAdapter.notifyDialChange();
    }
}
