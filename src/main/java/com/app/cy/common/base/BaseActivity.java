/*
 * Abstract base for the app's screens that ties each activity to shared singletons: it registers
 * as network listener, observer callback, toast host and BLE helper target, and keeps dialog
 * fields that onDestroy dismisses. Short messages go through showMsg, which reuses one
 * MsgLoadingDialog and posts cancelDialog on the shared handler to hide it after a delay; the
 * loading spinner uses miniLoadingDialog and cancelLoadingRun in the same way. Permission flows
 * build a CyPermissionInfo with createPermission, store it in basePermissionService and request
 * it, and onRequestPermissionsResult reads that same info back to report grant or denial. Camera,
 * contacts and location flows then send wristband commands or start weather sync from the result.
 * initView must run before any permission flow, because it creates basePermissionService.
 */
package com.app.cy.common.base;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.os.HandlerCompat;

import com.app.cy.common.MainApplication;
import com.app.cy.common.ble.BleHelper;
import com.app.cy.common.ble.utils.SoundPlayUtil;
import com.app.cy.common.locationAndWeather.WeatherSyncHelper;
import com.app.cy.common.main.device.activity.CameraActivity;
import com.app.cy.common.net.NetWorkHelper;
import com.app.cy.common.net.YCNetCodeParserHelper;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.permission.core.CyBasePermissionService;
import com.app.cy.mtkwatch.permission.core.CyPermissionInfo;
import com.app.cy.mtkwatch.permission.core.CyPermissionRequester;
import com.app.cy.mtkwatch.permission.core.CySinglePermissionImpl;
import com.app.cy.mtkwatch.permission.cyImpl.permission.PermissionCallback;
import com.app.cy.mtkwatch.permission.page.utils.PermissionPageUtils;
import com.mivavio.libcontacts.ContactsInfoHelper;
import com.mivavio.libcontacts.bean.ContactBean;
import com.google.gson.Gson;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

import evroria.sdk.net.encapsulation.utils.NetworkUtils;

import java.util.List;

import npBase.BaseCommon.base.activity.NpBaseActivity;
import npBase.BaseCommon.util.VibratorUtils;
import npBase.BaseCommon.util.log.LogUtil;
import npBase.BaseCommon.util.phone.PhoneFunctionUtil;
import npBase.BaseCommon.util.toast.ToastHelper;

import npLog.nopointer.core.NpLog;

import pack.common.cy.R;
import pack.common.cy.dialog.ConfirmDialog;
import pack.common.cy.dialog.MsgLoadingDialog;
import pack.common.cy.dialog.TipDialog;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;

import sdk.cy.part_data.data.wristband.camera.WristbandCamera;
import sdk.cy.part_data.data.wristband.contactsResp.WristbandContactsResp;
import sdk.cy.part_data.data.wristband.pushFile.WristbandPushFile;
import sdk.cy.part_data.enums.wristband.WristbandCameraEnum;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.callback.BtConnCallback;
import sdk.cy.part_sdk.callback.WristbandDialOrWallPushCallback;
import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;
import sdk.cy.part_sdk.manager.core.BtManager;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandBasePushHelper;

/**
 * Implements three callback interfaces so that the singletons it registers with in
 * afterCreateBeforeInitView and onResume can call back into this screen.
 */
public abstract class BaseActivity extends NpBaseActivity implements NetWorkHelper.OnNetWorkListener, ObjObserver.ObjCallback, BtConnCallback {
    /**
     * Created in initView and null before that, so openCamera, guideSyncContacts and
     * guidePermissionOrStartLocation depend on initView having run; onRequestPermissionsResult
     * acts only when this is a CySinglePermissionImpl.
     */
    protected CyBasePermissionService basePermissionService = null;
    /**
     * Set to true by the three Class-based start overrides below and cleared in onResume, so it
     * stays true from such a launch until this screen resumes again.
     */
    public boolean isJumpOtherActivity = false;
    /**
     * Single handler shared by the delayed message hide, the delayed loading cancel and the
     * delayed camera start; stopRefreshCameraLight clears all of its pending work at once.
     */
    protected Handler handler = new Handler();
    /**
     * Message dialog reused by every showMsg call and hidden later by cancelDialog.
     */
    protected MsgLoadingDialog msgLoadingDialog = null;
    /**
     * Spinner shown by the showLoading overloads and cleared by cancelLoading, cancelLoadingRun or
     * a NET_EXCEPTION event.
     */
    protected MiniLoadingDialog miniLoadingDialog;
    /**
     * Sync-progress dialog driven only by LOADING and CANCEL_LOADING events in onObserver.
     */
    protected MsgLoadingDialog loadingMsgDialog = null;
    /**
     * Bluetooth audio confirm dialog; its own dismiss listener nulls it, so the next
     * confirmBtAudio builds a fresh one.
     */
    private ConfirmDialog btConfirmDialog;

    public boolean isConnect() {
        return BtManager.getInstance().isBtConnected();

    }

    /**
     * Commands are allowed only while connected and not in a data sync; for example, connected but
     * syncing gives false.
     */
    public boolean isCanSendCommand() {
        boolean isCon = BtManager.getInstance().isBtConnected();
        boolean isSyncDataIng = BleHelper.getInstance().isSyncDataIng();
        return isCon && !isSyncDataIng;
    }

    /**
     * Same checks as isCanSendCommand, in the same order, but it shows the reason; when both fail,
     * only the not-connected message appears because that branch returns first.
     */
    public boolean isCanSendCommandTip() {
        if (!BtManager.getInstance().isBtConnected()) {
            showMsg(R.string.not_connected);
            return false;
        }
        if (BleHelper.getInstance().isSyncDataIng()) {
            showMsg(R.string.is_sync_data_ing);
            return false;
        }
        return true;
    }

    public boolean isNetWorkAvailable() {
        // Uses the application context, so the result does not depend on this activity's lifecycle
        // state.
        return NetworkUtils.isAvailable(MainApplication.getMainApplication());
    }

    /**
     * Unlike isNetWorkAvailable, this also shows the network_disable message when it returns
     * false.
     */
    public boolean isNetWorkAvailableTip() {
        boolean isNetWorkAvailable = NetworkUtils.isAvailable(MainApplication.getMainApplication());
        if (!isNetWorkAvailable) {
            showMsg(R.string.network_disable);
            return false;
        }
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Creates the permission service and points BleHelper at this screen; onResume repeats
        // setBaseActivity so the most recently resumed screen becomes the target.
        basePermissionService = new CySinglePermissionImpl();
        BleHelper.getInstance().setBaseActivity(this);
    }

    @Override
    protected void afterCreateBeforeInitView() {
        // Registers with four shared helpers; the network listener and the observer callback are
        // registered again in onResume, since onPause removes the network listener.
        super.afterCreateBeforeInitView();
        //初始化yc的语义
        YCNetCodeParserHelper.init(this);
        //注册网络通知监听
        NetWorkHelper.getInstance().registerListener(this);
        //toast 执行者需要对activity进行设置
        ToastHelper.getToastHelper().setActivity(this);
        //注册回调接口观察者
        ObjObserver.getInstance().registerCallback(this);
    }

    /**
     * Built by the guide and find-phone methods and kept as fields so each method can cancel its
     * previous instance and onDestroy can dismiss them.
     */
    ConfirmDialog gpsDialog = null;
    ConfirmDialog backLocationPermissionDialog = null;
    ConfirmDialog locationPermissionDialog = null;
    TipDialog findPhoneDialog = null;

    @Override
    protected void onDestroy() {
        // Unregisters from the observer before the rest of teardown; the network listener was
        // already removed in onPause.
        ObjObserver.getInstance().unRegisterCallback(this);
        super.onDestroy();
        // Each dialog is dismissed so it does not outlive the window; the loading, message and
        // Bluetooth dialogs and findPhoneDialog are also nulled, while the three guide dialogs are
        // only dismissed.
        if (msgLoadingDialog != null) {
            msgLoadingDialog.dismiss();
            msgLoadingDialog = null;
        }
        if (miniLoadingDialog != null) {
            miniLoadingDialog.cancel();
            miniLoadingDialog = null;
        }
        if (loadingMsgDialog != null) {
            loadingMsgDialog.dismiss();
            loadingMsgDialog = null;
        }
        if (btConfirmDialog != null) {
            btConfirmDialog.dismiss();
            btConfirmDialog = null;
        }
        if (gpsDialog != null) gpsDialog.dismiss();
        if (backLocationPermissionDialog != null) backLocationPermissionDialog.dismiss();
        if (locationPermissionDialog != null) locationPermissionDialog.dismiss();
        if (findPhoneDialog != null) {
            findPhoneDialog.dismiss();
            findPhoneDialog = null;
        }
    }

    @Override
    public void startActivity(Class<?> clazz) {
        // Marks navigation before delegating, so code that reads isJumpOtherActivity while this
        // screen pauses sees true.
        isJumpOtherActivity = true;
        super.startActivity(clazz);
    }

    @Override
    public void startActivityAndFinish(Class<?> clazz) {
        isJumpOtherActivity = true;
        super.startActivityAndFinish(clazz);
    }

    @Override
    public void startActivityForResult(Class<?> clazz, int requestCode) {
        isJumpOtherActivity = true;
        super.startActivityForResult(clazz, requestCode);
    }

    @Override
    protected void onResume() {
        // Cleared first so returning from another screen resets the flag; the listener and target
        // are set again because onPause removed the network listener and another screen may have
        // replaced the BleHelper target.
        isJumpOtherActivity = false;
        NetWorkHelper.getInstance().registerListener(this);
        super.onResume();
        ObjObserver.getInstance().registerCallback(this);
        BleHelper.getInstance().setBaseActivity(this);
    }

    @Override
    protected void onPause() {
        // Only the network listener is dropped on pause; the observer callback stays registered
        // until onDestroy, so a paused screen still handles observer events.
        NetWorkHelper.getInstance().unRegisterListener(this);
        super.onPause();

    }

    @Override
    public void onNetNotAvailable() {
        // runOnUiThread runs the message at once on the main thread and posts it from any other
        // thread, so the listener may be called from either.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("回调里面 通知网络不可用");
                showMsg(R.string.network_disable);
            }
        });
    }

    /**
     * 将dp转换为与之相等的px
     */
    public int dp2px(float dpValue) {
        return DensityUtils.dp2px(dpValue);
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resolves the string inside the UI-thread runnable through the overridden getResources, which
     * resets the configuration first.
     */
    private void showToast(final int argMessageId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, getResources().getString(argMessageId), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void stopRefreshCameraLight() {
        // A null token removes every pending callback on the shared handler, so this also drops a
        // queued message hide, spinner cancel or camera start, not only camera-light work.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void notSupport() {

    }

    @Override
    public void onObserver(ObjType objType, Object data) {
        // Ignores events once the screen is finishing; the remaining work runs on the UI thread
        // because it creates and closes dialogs.
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // LOADING always cancels the current sync dialog and makes a new one, so repeated
                // LOADING events leave a single dialog rather than a stack.
                if (objType == ObjType.LOADING) {
                    if (loadingMsgDialog != null) {
                        loadingMsgDialog.cancel();
                        loadingMsgDialog = null;
                    }
                    loadingMsgDialog = new MsgLoadingDialog(getActivity(), R.string.is_sync_data_ing);
                    if (loadingMsgDialog != null) loadingMsgDialog.show();
                } else if (objType == ObjType.CANCEL_LOADING) {
                    if (loadingMsgDialog != null) {
                        loadingMsgDialog.cancel();
                        loadingMsgDialog = null;
                    }
                } else if (objType == ObjType.NET_EXCEPTION) {
                    showWarn(R.string.net_exception);
                    if (miniLoadingDialog != null) {
                        miniLoadingDialog.dismiss();
                        miniLoadingDialog = null;
                    }
                }
            }
        });

    }

    /**
     * Reuses the spinner if one exists and clears its text; unlike the overloads below, it neither
     * checks isFinishing nor switches to the UI thread itself.
     */
    public void showLoading() {
        if (miniLoadingDialog == null) {
            miniLoadingDialog = new MiniLoadingDialog(this, com.app.cy.mtkwatch.R.style.DialogTheme);
        }
        miniLoadingDialog.setCancelable(true);
        miniLoadingDialog.updateMessage("");
        if (miniLoadingDialog != null) miniLoadingDialog.show();
    }

    public void showLoading(int messageId) {
        // Cancelable by default.
        showLoading(messageId, true);
    }

    public void showLoading(int messageId, boolean isCancel) {
        // Returns early for a finishing or destroyed screen; with isCancel true, touching outside
        // still does not close the spinner because of setCanceledOnTouchOutside(false), but back
        // does.
        if (isFinishing() || isDestroyed()) return;
        runOnUiThread(() -> {
            if (miniLoadingDialog == null) {
                miniLoadingDialog = new MiniLoadingDialog(this, com.app.cy.mtkwatch.R.style.DialogTheme);
            }
            miniLoadingDialog.setCancelable(isCancel);
            miniLoadingDialog.setCanceledOnTouchOutside(false);
            miniLoadingDialog.updateMessage(messageId);
            if (miniLoadingDialog != null) miniLoadingDialog.show();
        });

    }

    public void cancelLoading() {
        // A delay of 0 takes the immediate branch of cancelLoading(int).
        cancelLoading(0);
    }


    /**
     * Kept as one field so cancelLoading can remove a queued instance before posting again, which
     * keeps at most one delayed cancel pending.
     */
    Runnable cancelLoadingRun = new Runnable() {
        @Override
        public void run() {
            if (miniLoadingDialog != null) {
                miniLoadingDialog.dismiss();
                miniLoadingDialog = null;
            }
        }
    };
    /**
     * Posted by showMsg to hide the message dialog once its display time has passed.
     */
    Runnable cancelDialog = new Runnable() {
        @Override
        public void run() {
            if (msgLoadingDialog != null) {
                msgLoadingDialog.dismiss();
                msgLoadingDialog = null;
            }
        }
    };

    /**
     * A non-zero delay reschedules: cancelLoading(1500) followed 500 ms later by
     * cancelLoading(1500) hides the spinner 2000 ms after the first call. A zero delay dismisses
     * at once and leaves any earlier queued cancelLoadingRun in place.
     */
    public void cancelLoading(int delay) {
        if (handler != null && delay != 0) {
            handler.removeCallbacks(cancelLoadingRun);
            handler.postDelayed(cancelLoadingRun, delay);
        } else {
            if (miniLoadingDialog != null) {
                miniLoadingDialog.dismiss();
                miniLoadingDialog = null;
            }
        }
    }

    @Override
    public void onConnState(BtConnState btConnState) {
        CYLog.logAndSave("当前连接状态 = " + btConnState);

        // Any state other than CONNECTED closes this screen on the UI thread whenever this
        // callback fires.
        if (btConnState != BtConnState.CONNECTED) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    @Override
    public Resources getResources() {
        // Resets a fresh Configuration to defaults and applies it on every call, so a default font
        // scale of 1 is applied again each time resources are read, including for every
        // showMsg(int).
        Resources res = super.getResources();
        Configuration config = new Configuration();
        //每次都重置为默认配置
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Proceeds only for a CySinglePermissionImpl; a null service or any other implementation
        // returns here.
        if (basePermissionService != null && basePermissionService instanceof CySinglePermissionImpl) {

        } else {
            return;
        }
        // Reads back the info that the requesting method stored with setPermissionInfo;
        // requestCode is not checked, so every result is matched against the most recently stored
        // request.
        CyPermissionInfo cyPermissionInfo = basePermissionService.getPermissionInfo();
        if (cyPermissionInfo == null) {
            return;
        }
        // Results of [GRANTED, DENIED], or an empty array, go to the deny branch.
        if (isAllGetGroupPermission(grantResults)) {
            //该权限请求动作，全部同意
            NpLog.log("授权该权限组下所有申请的权限，同意");
            if (basePermissionService.getPermissionResultCallback() != null) {
                basePermissionService.getPermissionResultCallback().onGranted(requestCode, cyPermissionInfo);
            }
        } else {
            //请求的权限，有部分拒绝
            NpLog.log("授权，不同意");
            //是否还有继续询问权限
            boolean isGo = isShowRequestPermission(permissions);
            NpLog.log("showRequestPermission:" + isGo);
            // Must-have permissions that can no longer be asked for differ only in their log line;
            // both cases then call onDeny with isGo, leaving any move to the settings page to the
            // callback.
            boolean isMustGetPermission = cyPermissionInfo.isMustGetPermission();
            if (isMustGetPermission && !isGo) {
                //需要该权限，需要去页面授权
                NpLog.log("必须权限，需要手动去授权了");
            } else {
                //非必须权限或还可以再次申请，只打印日志
                NpLog.log("非必须权限，已经拒绝，下次会申请会弹框吗:"+isGo);
            }
            //回调，不同意
            if (basePermissionService.getPermissionResultCallback() != null) {
                basePermissionService.getPermissionResultCallback().onDeny(requestCode, isGo, cyPermissionInfo);
            }
        }

    }

    /**
     * 当前所有请求的权限是否已经全部授权同意
     *
     * @param grantResults
     * @return true 全部同意，false 有不同意的权限
     */
    protected boolean isAllGetGroupPermission(int[] grantResults) {
        // Stops at the first result that is not PERMISSION_GRANTED. An empty array counts as not
        // granted.
        boolean result = grantResults.length > 0;
        //requestPermissions 中是否有一个或多个被拒绝了
        for (int i = 0, length = grantResults.length; i < length; i++) {
            int grantResult = grantResults[i];
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * 当前请求组下的所有权限，是否还可以申请（如果组下有一个被拒绝不在询问，那么，下次就不会提示，直接拒绝）
     *
     * @param permissions
     * @return
     */
    private boolean isShowRequestPermission(String[] permissions) {
        // Starts true, so an empty array means asking again is possible; the first permission
        // whose rationale check is false makes the whole result false, e.g. CAMERA true then
        // storage false gives false.
        boolean result = true;
        for (int i = 0, length = permissions.length; i < length; i++) {
            String permission = permissions[i];
            boolean needShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            if (needShowRequestPermissionRationale) {

            } else {
                result = needShowRequestPermissionRationale;
                break;
            }
        }
        return result;
    }

    /**
     * 创建封装成bean对象的CyPermissionInfo
     *
     * @param params 申请的权限
     * @return CyPermissionInfo
     */
    protected CyPermissionInfo createPermission(String... params) {
        // Fills in the shared title and button texts; callers then add their own message with
        // setMessage and store the info in basePermissionService before requesting.
        CyPermissionInfo pi = new CyPermissionInfo();
        pi.setTitle(getResources().getString(R.string.friend_tips));
        pi.setAgreeText(getResources().getString(R.string.permission_agree));
        pi.setDisAgreeText(getResources().getString(R.string.permission_reject));
        pi.setPermissionGroup(params);
        return pi;
    }

    public void showSuccess(int msgId) {
        // showMsg creates msgLoadingDialog when needed, so the success style applies to the dialog
        // just updated, unless the screen was finishing and showMsg returned early.
        showMsg(msgId);
        if (msgLoadingDialog != null) msgLoadingDialog.asSuccess();
    }

    public void showWarn(int msgId) {
        showMsg(msgId);
        if (msgLoadingDialog != null) msgLoadingDialog.asWarn();
    }

    public void showWarn(int msgId, int time) {
        // time is in milliseconds, because showMsg hands it to postDelayed.
        showMsg(msgId, time);
        if (msgLoadingDialog != null) msgLoadingDialog.asWarn();
    }

    public void showMsg(int msgId) {
        showMsg(getResources().getString(msgId));
    }

    public void showMsg(int msgId, int time) {
        showMsg(getResources().getString(msgId), time);
    }


    public void showMsg(String msg) {
        // Default display time is 2000 ms.
        showMsg(msg, 2000);
    }

    public void showMsg(String msg, int time) {
        if (isFinishing() || isDestroyed())
            return;
        // Cancels the previous hide before posting a new one, so each message gets its full time:
        // showMsg(a) and then showMsg(b) 1500 ms later moves the hide to 3500 ms after the first
        // call. The dialog is reused and only its text changes.
        handler.removeCallbacks(cancelDialog);
        if (msgLoadingDialog == null) {
            msgLoadingDialog = new MsgLoadingDialog(this);
        }
        msgLoadingDialog.message(msg);
        msgLoadingDialog.setCancelable(true);
        msgLoadingDialog.setCanceledOnTouchOutside(true);
        handler.postDelayed(cancelDialog, time);
    }

    public void guideGps() {
        // Cancels and discards the previous GPS dialog so only one exists; confirming opens the
        // system location settings.
        if (gpsDialog != null) {
            gpsDialog.cancel();
            gpsDialog = null;
        }
        gpsDialog = new ConfirmDialog(getActivity()) {
            @Override
            protected void onSure() {
                PhoneFunctionUtil.jump2LocationSetting(BaseActivity.this);
            }
        }.message(R.string.need_open_gps).setLeftText();
    }

    //引导到权限设置页面
    public void guideBackLocationPermission() {

        // The previous dialog is only cancelled before being replaced. Weather sync starts on both
        // confirm and cancel, and on confirm a ring device stops there without opening the
        // permission page.
        if (backLocationPermissionDialog != null) {
            backLocationPermissionDialog.cancel();
        }
        backLocationPermissionDialog = new ConfirmDialog(getActivity()) {
            @Override
            protected void onSure() {
                WeatherSyncHelper.getInstance().startLocationAndSyncWeather();
                if (SpMap.Device.DevTypeRing == SpMap.Device.getDevType()) {
                    CYLog.logAndSave("戒指设备，不请求定位 = ");
                    return;
                }
                PermissionPageUtils.jumpPermissionPage(BaseActivity.this);
            }

            @Override
            protected void onCancel() {
                super.onCancel();
                WeatherSyncHelper.getInstance().startLocationAndSyncWeather();
            }
        }.message(R.string.need_back_location_permisison).setLeftText();

    }

    public void guideLotionPermission() {
        // Replaces any earlier location dialog; confirming opens the app's permission page.
        if (locationPermissionDialog != null) {
            locationPermissionDialog.cancel();
        }
        locationPermissionDialog = new ConfirmDialog(getActivity()) {
            @Override
            protected void onSure() {
                PermissionPageUtils.jumpPermissionPage(BaseActivity.this);
            }
        }.message(R.string.guide_open_locaiton_permission).setLeftText();
    }

    /**
     * 通话显示逻辑 录音不录音确认弹框
     */
    public void confirmBtAudio(ConfirmDialog.OnConfirmCallback onConfirmCallback) {
        // Reuses a dialog that has not been dismissed yet and swaps in the new callback, so a
        // second call while it is open retargets the same dialog.
        if (btConfirmDialog == null) {
            btConfirmDialog = new ConfirmDialog(getActivity());
        }
        try {
            btConfirmDialog.setCancelable(false);
            btConfirmDialog.setCanceledOnTouchOutside(false);
            btConfirmDialog.message(R.string.confirm_bt_audio_function);
            btConfirmDialog.messageTip(R.string.confirm_bt_audio_function_tip);
            btConfirmDialog.setOnConfirmCallback(onConfirmCallback);
            // Nulling on dismiss makes the next call build a new dialog instead of reusing a
            // closed one.
            btConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    btConfirmDialog = null;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showFindPhoneDialog() {
        // Built once and reused, with its message set again on every call; confirming stops the
        // vibration and the lost-phone sound.
        if (findPhoneDialog == null) {
            findPhoneDialog = new TipDialog(getActivity()) {
                @Override
                protected void onSure() {
                    VibratorUtils.getInstance(MainApplication.getMainApplication()).cancelVibrator();
                    SoundPlayUtil.getLostPlayUtil().stop();
                }
            };
        }
        findPhoneDialog.message(R.string.device_is_find_phone);
    }

    /**
     * Tags the delayed camera start so that a new grant removes only that pending start from the
     * handler.
     */
    private final Object openCameraToken = new Object();

    public void openCamera() {
        // Asks for camera and storage access together; on any refusal the wristband is sent EndUp,
        // which ends the camera session it started.
        CyPermissionInfo createPermission = createPermission(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        createPermission.setMessage(getResources().getString(R.string.permission_ble_camera));
        basePermissionService.setPermissionInfo(createPermission);
        CyPermissionRequester.requestPermission(basePermissionService, getActivity(), new PermissionCallback() {
            @Override
            public void onGetPermissionResult(boolean result) {
                if (result) {
                    // This drops any camera start still pending before scheduling a new one.
                    // Then, 360 ms later, it opens CameraActivity, sends UiLight to the device
                    // and stops the light refresh.
                    handler.removeCallbacksAndMessages(openCameraToken);
                    HandlerCompat.postDelayed(handler, () -> {
                        Intent intentCamera = new Intent(getActivity(), CameraActivity.class);
                        // This is startActivity(Intent), not one of the Class-based overrides, so
                        // isJumpOtherActivity is not changed by this launch.
                        intentCamera.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentCamera);
                        WristbandCommandManager.ctrCamera(new WristbandCamera(WristbandCameraEnum.UiLight));
                        BleHelper.getInstance().stopRefreshCameraLight();
                    }, openCameraToken, 360);
                } else {
                    //未获得权限，结束拍照
                    WristbandCommandManager.ctrCamera(new WristbandCamera(WristbandCameraEnum.EndUp));
                    BleHelper.getInstance().stopRefreshCameraLight();
                }
            }

            @Override
            public void onDisagree() {
                WristbandCommandManager.ctrCamera(new WristbandCamera(WristbandCameraEnum.EndUp));
                BleHelper.getInstance().stopRefreshCameraLight();
            }
        });
    }

    //请求通讯录权限，授权后查询联系人，有就推送给手表，没有就回复手表清空；未授权则回复手表拒绝
    public void guideSyncContacts(boolean isNeedPush) {
        // With isNeedPush false, the permission is still requested, but nothing is sent to the
        // watch for any outcome.
        CyPermissionInfo createPermission = createPermission(Manifest.permission.READ_CONTACTS);
        createPermission.setMessage(getResources().getString(R.string.permission_sync_contacts));
        basePermissionService.setPermissionInfo(createPermission);
        CyPermissionRequester.requestPermission(basePermissionService, getActivity(), new PermissionCallback() {
            @Override
            public void onGetPermissionResult(boolean result) {
                if (isNeedPush) {
                    if (result) {
                        // A push that is already running ends the flow with no reply to the watch.
                        if (WristbandBasePushHelper.getInstance().isPushing()) return;
                        ContactsInfoHelper.getInstance().getContactList(getActivity(), new ContactsInfoHelper.ContactDataSourceCallback() {
                            @Override
                            public void onLoaded(List<ContactBean> contactsInfoList) {
                                // A null or empty list counts as no contacts and tells the watch
                                // to clear; one or more contacts gives AGREE, then the spinner,
                                // then the file push.
                                boolean dataNotAvailable = contactsInfoList == null || contactsInfoList.size() < 1;
                                CYLog.log("contactsInfoList = " + new Gson().toJson(contactsInfoList));
                                CYLog.log("手机上是否有联系人 = " + (!dataNotAvailable));
                                if (!dataNotAvailable) {
                                    WristbandCommandManager.respContactsPermission(new WristbandContactsResp(WristbandContactsResp.TYPE_AGREE));
                                    runOnUiThread(() -> {

                                    });

                                    // showLoading(int) checks the screen state and switches to the
                                    // UI thread itself, so it can be called from this loader
                                    // callback.
                                    showLoading(R.string.is_sync_contacts);

                                    syncContactsCode(contactsInfoList);
                                } else {
                                    WristbandCommandManager.respContactsPermission(new WristbandContactsResp(WristbandContactsResp.TYPE_CLEAR));
                                }
                            }

                            @Override
                            public void onDataNotAvailable() {
                                // The loader reporting no data is answered as a refusal, not as an
                                // empty list.
                                WristbandCommandManager.respContactsPermission(new WristbandContactsResp(WristbandContactsResp.TYPE_REFUSE));
                            }
                        });

                    } else {
                        WristbandCommandManager.respContactsPermission(new WristbandContactsResp(WristbandContactsResp.TYPE_REFUSE));
                    }
                }
            }

            @Override
            public void onDisagree() {
                if (isNeedPush)
                    WristbandCommandManager.respContactsPermission(new WristbandContactsResp(WristbandContactsResp.TYPE_REFUSE));
            }
        });
    }

    /**
     * Writes the contacts to a file and pushes it under the resource name phone_contact.hex.
     * requestConnSpace(1) before the push is paired with requestConnSpace(2) on success, on
     * failure and in the catch block, so each of these exits sets 2 again.
     */
    private void syncContactsCode(List<ContactBean> contactsInfoBeanList) {
        try {
            String contactsFilePath = ContactsInfoHelper.saveContactsFile(MainApplication.getMainApplication(), contactsInfoBeanList);
            WristbandPushFile wristbandPushFile = new WristbandPushFile();
            wristbandPushFile.setFilePath(contactsFilePath);
            wristbandPushFile.setDialResName("phone_contact.hex");
            BtManager.getInstance().requestConnSpace(1);
            WristbandBasePushHelper.getInstance().startPush(wristbandPushFile, new WristbandDialOrWallPushCallback() {
                @Override
                public void onProgress(float progress, int type, int totalSize) {
                    // Checks for a null activity before posting; progress is only logged.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            NpLog.log("progress = " + progress);
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    BtManager.getInstance().requestConnSpace(2);
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CYLog.logAndSave("联系人推送完成 = ");
                            // Leaves the spinner up for 1500 ms after completion.
                            cancelLoading(1500);
                        }
                    });
                }

                @Override
                public void onFailure(int errorType, int errorCode) {
                    BtManager.getInstance().requestConnSpace(2);
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CYLog.logAndSave("联系人推送失败 = ");
                            // A failure is handled like success on screen: it is logged and the
                            // spinner closes after 1500 ms.
                            cancelLoading(1500);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            BtManager.getInstance().requestConnSpace(2);
            // Closes the spinner at once for an exception thrown directly in this method, such as
            // from writing the file or starting the push.
            runOnUiThread(() -> cancelLoading());
        }
    }

    public void guidePermissionOrStartLocation() {
        // Requests both location permissions and starts weather sync only when the result is true;
        // a refusal does nothing further here.
        CyPermissionInfo createPermission = createPermission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        createPermission.setMessage(getResources().getString(R.string.sync_weather_need_location_permiss));
        basePermissionService.setPermissionInfo(createPermission);
        CyPermissionRequester.requestPermission(basePermissionService, this, new PermissionCallback() {
            @Override
            public void onGetPermissionResult(boolean result) {
                if (result) {
                    WeatherSyncHelper.getInstance().startLocationAndSyncWeather();
                }
            }

            @Override
            public void onDisagree() {

            }
        });
    }
}
