/*
 * Connects the phone app to the watch SDK as one eager singleton. On connection it waits 300 ms
 * and starts a full sync. SyncHelper builds the task list; WristbandDataSyncHelper runs it; a
 * second pass fetches sport details for the reported sport summary; syncDataComplete then pushes
 * the music state, frees the sync helper and hands off to the activity for contacts or location.
 * Records the device reports arrive in one data callback and go, by type, into shared preferences,
 * the database, RAMCache or phone actions such as media control, camera, find-phone and SMS reply.
 * The shared isSyncDataing flag gates most of these actions. A main handler queues sync starts, BT
 * connects, music-state pushes and the clock and weather send loops; a second handler only runs
 * the 500 ms music-state poll.
 */
package com.app.cy.common.ble;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.app.cy.common.MainApplication;
import com.app.cy.common.base.BaseActivity;
import com.app.cy.common.ble.ota.OTAHelpManager;
import com.app.cy.common.ble.utils.MediaVolumeUtil;
import com.app.cy.common.ble.utils.SoundPlayUtil;
import com.app.cy.common.cache.RAMCache;
import com.app.cy.common.sp.SharedPrefereceClock;
import com.app.cy.common.sp.SharedPrefereceCustomDial;
import com.app.cy.common.sp.SharedPrefereceDrink;
import com.app.cy.common.sp.SharedPrefereceFunction;
import com.app.cy.common.sp.SharedPrefereceLongsit;
import com.app.cy.common.sp.SharedPrefereceNotRemind;
import com.app.cy.common.sp.SharedPrefereceTarget;
import com.app.cy.common.sp.SharedPrefereceTempSwitch;
import com.app.cy.common.sp.SpMap;
import com.app.cy.common.utils.SmsHelper;
import com.app.cy.mtkwatch.keepAlive.service.NotifyUtils;
import com.app.cy.mtkwatch.permission.utils.CyPermissionUtils;
import com.app.cy.mtkwatch.sp.bean.ClockBean;
import com.app.cy.mtkwatch.sp.bean.CustomDialBean;
import com.app.cy.mtkwatch.sp.bean.DrinkBean;
import com.app.cy.mtkwatch.sp.bean.FunctionBean;
import com.app.cy.mtkwatch.sp.bean.LongsitBean;
import com.app.cy.mtkwatch.sp.bean.NotRemindBean;
import com.app.cy.mtkwatch.sp.bean.TargetBean;
import com.app.cy.mtkwatch.sp.bean.WeatherSwitcnBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import npBase.BaseCommon.util.NpAppBaseUtils;
import npBase.BaseCommon.util.VibratorUtils;
import npBase.BaseCommon.util.phone.PhoneFunctionUtil;

import npLog.nopointer.core.NpLog;

import pack.common.cy.activity.device.dial.DialShowUtils;
import pack.common.cy.ble.CommonSyncHelper;
import pack.common.cy.ble.MediaControlUtils;
import pack.common.cy.cfg.BaseCameraCfg;
import pack.common.cy.dialog.ConfirmDialog;
import pack.common.cy.observer.ObjObserver;
import pack.common.cy.observer.ObjType;

import sdk.cy.part_bt.core.scan.BleScanner;
import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsReplay;
import sdk.cy.part_data.data.wristband.battery.WristbandBattery;
import sdk.cy.part_data.data.wristband.brightScreen.WristbandBrightScreen;
import sdk.cy.part_data.data.wristband.cardCenter.WristbandCardData;
import sdk.cy.part_data.data.wristband.clock.WristbandClock;
import sdk.cy.part_data.data.wristband.controlCommand.WristbandControl;
import sdk.cy.part_data.data.wristband.dayOrNo.WristbandDayOrNo;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportDetail;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportDetailReq;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportPart;
import sdk.cy.part_data.data.wristband.deviceSport.WristbandDeviceSportData;
import sdk.cy.part_data.data.wristband.dial.WristbandCustomDial;
import sdk.cy.part_data.data.wristband.dial.WristbandDialData;
import sdk.cy.part_data.data.wristband.drinkWater.WristbandDrinkWater;
import sdk.cy.part_data.data.wristband.function.WristbandFunction;
import sdk.cy.part_data.data.wristband.hr.WristbandTimingHrSwitch;
import sdk.cy.part_data.data.wristband.longSit.WristbandLongSit;
import sdk.cy.part_data.data.wristband.measure.WristbandMeasureHistory;
import sdk.cy.part_data.data.wristband.music.WristbandMusicState;
import sdk.cy.part_data.data.wristband.name.WristbandRealName;
import sdk.cy.part_data.data.wristband.notRemind.WristbandNotRemind;
import sdk.cy.part_data.data.wristband.screenLive.WristbandScreenLive;
import sdk.cy.part_data.data.wristband.sleep.WristbandSleepDetail;
import sdk.cy.part_data.data.wristband.sleep.WristbandSleepTotal;
import sdk.cy.part_data.data.wristband.sport.WristbandTotalSport;
import sdk.cy.part_data.data.wristband.step.WristbandStepDetail;
import sdk.cy.part_data.data.wristband.target.WristbandTarget;
import sdk.cy.part_data.data.wristband.timeout.WristbandTimeout;
import sdk.cy.part_data.data.wristband.timing.WristbandTimingData;
import sdk.cy.part_data.data.wristband.version.WristbandFirmware;
import sdk.cy.part_data.data.wristband.volume.WristbandVolume;
import sdk.cy.part_data.data.wristband.weather.WristbandWeatherData;
import sdk.cy.part_data.data.wristband.weather.WristbandWeatherSwitch;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_data.enums.wristband.WristbandControlEnum;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.DialUtils;
import sdk.cy.part_sdk.BtSDK;
import sdk.cy.part_sdk.callback.BtConnCallback;
import sdk.cy.part_sdk.callback.WristbandDataCallback;
import sdk.cy.part_sdk.callback.WristbandDataSyncCallback;
import sdk.cy.part_sdk.cfg.BtConfig;
import sdk.cy.part_sdk.enums.BtConnState;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;
import sdk.cy.part_sdk.manager.core.BtManager;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandDataSyncHelper;
import sdk.cy.part_sdk.manager.task.WristbandTaskInfo;

public class BleHelper {
    /**
     * Message codes for the main handler: 0x10 starts a sync, 0x11 pushes the music state, 0x12
     * asks to connect classic BT. Each code is removed before it is sent again, so repeated
     * triggers collapse into one pending message.
     */
    private final static int MSG_WHAT_START_SYNC = 0x10;
    private final static int MSG_WHAT_SYNC_MUSIC_PLAYER_STATE = MSG_WHAT_START_SYNC + 1;
    private final static int MSG_WHAT_CONN_BT = MSG_WHAT_SYNC_MUSIC_PLAYER_STATE + 1;

    // 是否允许连接BT30
    public static boolean allowConnBT = true;
    /**
     * Created eagerly, so the constructor registers both SDK callbacks and starts the music poll
     * as soon as the class is first used.
     */
    private static BleHelper helper = new BleHelper();

    /**
     * Last sport summary the device reported. The sync success step builds the sport-detail tasks
     * from it, and the detail step reads each part's new-mode flag from it. It is cleared on any
     * state other than CONNECTED.
     */
    private WristbandDeviceSportData wristbandDeviceSportData;
    /**
     * Host activity for dialogs and guides, set through setBaseActivity. Every UI step checks it
     * for null and does nothing without it.
     */
    private BaseActivity baseActivity;


    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * first loads this class. Clearing it with clearHandlerKeepingMusicStatePush cancels every
     * queued sync start, BT connect and clock or weather step, but keeps a pending music-state
     * push.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_WHAT_START_SYNC:
                    CYLog.logAndSave("开始同步数据");
                    startSyncAllData();
                    break;
                case MSG_WHAT_CONN_BT:
                    connBT();
                    break;
                case MSG_WHAT_SYNC_MUSIC_PLAYER_STATE:
                    // Reads the player state again after a start/pause command and sends it to the
                    // watch. It then restarts the 500 ms poll that the start/pause branch removed
                    // from musicListenHandler.
                    isMusicPlaying = MediaControlUtils.isMusicPlaying(MainApplication.getMainApplication());
                    WristbandCommandManager.syncMusicPlayerState(new WristbandMusicState(isMusicPlaying ? 1 : 0));
                    musicListenHandler.postDelayed(musicListenRunnable, 500);
                    break;
            }
        }
    };

    /**
     * Handles no messages. Its only use is to post musicListenRunnable, so clearing the main
     * handler never stops the poll.
     */
    private Handler musicListenHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Chooses the ending of syncDataComplete. When true, the step clears the OTA flag and sends
     * JX_REOTA_ONREADLY. When false, it prompts for contacts and starts location.
     */
    private boolean isJxReOTAAfterFailureScenes = false;

    public boolean isJxReOTAAfterFailureScenes() {
        return isJxReOTAAfterFailureScenes;
    }

    public void setJxReOTAAfterFailureScenes(boolean jxReOTAAfterFailureScenes) {
        isJxReOTAAfterFailureScenes = jxReOTAAfterFailureScenes;
    }

    // 存储设备上报的卡包
    public List<WristbandCardData> wristbandCardDataList = new ArrayList<>();
    // 针对当前设备是否已调用获取电池接口
    public boolean isRequestBattery = false;

    /**
     * Capabilities last reported by the device. Each function-list record replaces it, and
     * defaultFunction resets it to a new empty instance.
     */
    public WristbandFunction wristbandFunction = new WristbandFunction();

    /**
     * Listens for connection changes. Every state first cancels a pending BT connect, clears
     * BT30Helper's handler and stops scanning, so no earlier request runs against the new state.
     */
    private BtConnCallback btConnCallback = new BtConnCallback() {
        @Override
        public void onConnState(BtConnState connState) {
            CYLog.logAndSave("BleHelper当前回调连接状态 = " + connState);
            handler.removeMessages(MSG_WHAT_CONN_BT);
            musicListenHandler.removeCallbacks(null);
            BT30Helper.getInstance().clearHandler();
            BleScanner.getInstance().stopScan();

            // 已连接则延时开始同步数据
            if (connState == BtConnState.CONNECTED) {
                // Set at once rather than when the sync starts, so control commands that arrive in
                // the 300 ms delay are ignored as well. Removing the message first means duplicate
                // CONNECTED callbacks start only one sync.
                isSyncDataing = true;
                handler.removeMessages(MSG_WHAT_START_SYNC);
                handler.sendEmptyMessageDelayed(MSG_WHAT_START_SYNC, 300);
            } else {
                // Any state other than CONNECTED drops the loading UI and all per-connection
                // state: the sync flag, battery data, the sync helper, the OTA flag, cached device
                // info, the stored firmware version and the sport summary.
                ObjObserver.getInstance().notifyObj(ObjType.CANCEL_LOADING);
                isSyncDataing = false;
                isRequestBattery = false;
                wristbandBattery = null;
                WristbandDataSyncHelper.getInstance().free();
                NpLog.log("非连接状态，也要清理缓存");
                OTAHelpManager.getInstance().setOTAing(false);
                RAMCache.getInstance().clearDeviceInfoCache();
                SpMap.setDeviceFirmware("");
                wristbandDeviceSportData = null;
            }
            // The card list is tied to the connection and empties on every state change, connected
            // or not.
            wristbandCardDataList.clear();
        }

        @Override
        public void notSupport() {

        }
    };

    /**
     * Battery record from the device. The data callback fills it, and task creation and disconnect
     * reset it to null.
     */
    public WristbandBattery wristbandBattery = null;
    public WristbandTotalSport wristbandTotalSport = null;

    private boolean isSyncDataing = false;
    /**
     * Step counters for the clock and weather send loops. They are fields because each loop is one
     * Runnable that reposts itself and reads the counter on every run.
     */
    private int clockIndex = 0, weatherIndex = 0;

    /**
     * Size of the current base task list. It is reset before a sync and written when the list is
     * created.
     */
    private int taskSize = 0;

    /**
     * Gets BT30Helper's singleton, reads the current player state, starts polling after 1000 ms,
     * then registers the data callback and the connection callback with BtManager.
     */
    private BleHelper() {
        BT30Helper.getInstance();
        isMusicPlaying = MediaControlUtils.isMusicPlaying(MainApplication.getMainApplication());
        musicListenHandler.postDelayed(musicListenRunnable, 1000);
        BtManager.getInstance().registerWristbandCallback(new WristbandDataCallback() {
            @Override
            public void onGetData(WristbandData wristbandData) {
                // Copies each capability flag, the platform and the resolution into a FunctionBean
                // and saves it. It also sets the dial resolution and aspect ratio, decides between
                // watch and ring, and notifies GET_FUNCTION_LIST.
                if (wristbandData instanceof WristbandFunction) {
                    wristbandFunction = (WristbandFunction) wristbandData;
                    NpLog.log("设备功能列表 = " + new Gson().toJson(wristbandFunction));
                    FunctionBean functionBean = new FunctionBean();
                    functionBean.setBo(wristbandFunction.isBo());
                    functionBean.setBp(wristbandFunction.isBp());
                    functionBean.setTemp(wristbandFunction.isTemp());
                    functionBean.setDial(wristbandFunction.isDial());
                    functionBean.setDistance(wristbandFunction.isDistance());
                    functionBean.setSleep(wristbandFunction.isSleep());
                    functionBean.sportRecord = wristbandFunction.isSportRecord();
                    functionBean.calorie = wristbandFunction.isCalorie();
                    functionBean.setDevicePlatform(wristbandFunction.getDevicePlatform());
                    functionBean.setMoreScreenLive(wristbandFunction.isMoreScreenLive());
                    functionBean.setContactSync(wristbandFunction.isContactSync());
                    functionBean.setJxBtSppConn(wristbandFunction.isJxBtSppConn());
                    functionBean.setCustomDial(wristbandFunction.isCustomDial());
                    functionBean.setDeviceResolution(wristbandFunction.getDeviceResolution());
                    functionBean.bleMusicControl = wristbandFunction.isSupportBleMusicControl();
                    DialUtils.ImageThumbSize imageThumbSize = DialUtils.getImageThumbSize(wristbandFunction.getDeviceResolution());
                    DialShowUtils.setDialResolution(wristbandFunction.getDeviceResolution());
                    try {
                        // Width divided by height of the thumbnail size for the device resolution;
                        // for example, 240 by 280 gives about 0.857. If the lookup or the division
                        // throws, for example on a null result, the ratio falls back to 1.0.
                        DialShowUtils.setDialWHScale(imageThumbSize.imageSize.width * 1.0f / imageThumbSize.imageSize.height);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialShowUtils.setDialWHScale(1.0f);
                    }
                    SharedPrefereceFunction.save(functionBean);
                    // Every device is first marked as a watch. A reported platform of 3 turns it
                    // into a ring, and the SDK's timing-data timeout becomes 1500. A new BtConfig
                    // is used when the SDK has none.
                    SpMap.Device.setDevType(SpMap.Device.DevTypeWatch);
                    if (functionBean.getDevicePlatform() == 3) {
                        SpMap.Device.setDevType(SpMap.Device.DevTypeRing);
                        BtConfig btConfig = BtSDK.getInstance().getBtConfig();
                        if (btConfig == null) {
                            btConfig = new BtConfig();
                        }
                        btConfig.setTimingDataTimeout(1500);
                        BtSDK.getInstance().setBtConfig(btConfig);
                    }
                    ObjObserver.getInstance().notifyObj(ObjType.GET_FUNCTION_LIST);
                } else if (wristbandData instanceof WristbandTotalSport) {
                    // Step, sleep, timing and measurement records are passed straight to
                    // DbDataUtils for storage, and no state is kept here.
                    DbDataUtils.codeStepTotal(wristbandData);
                } else if (wristbandData instanceof WristbandStepDetail) {
                    DbDataUtils.codeStepPart(wristbandData);
                } else if (wristbandData instanceof WristbandSleepTotal) {
                    DbDataUtils.codeSleepTotal(wristbandData);
                } else if (wristbandData instanceof WristbandTimingData) {
                    DbDataUtils.codeTimingData(wristbandData);
                } else if (wristbandData instanceof WristbandSleepDetail) {
                    DbDataUtils.codeSleepDetail(wristbandData);
                } else if (wristbandData instanceof WristbandMeasureHistory) {
                    DbDataUtils.codeMeasure7Data(wristbandData);
                } else if (wristbandData instanceof WristbandDeviceSportData) {
                    // The sport summary is stored and also kept, because the sync success step
                    // reads it after the base tasks finish.
                    DbDataUtils.codeDeviceSportData(wristbandData);
                    wristbandDeviceSportData = (WristbandDeviceSportData) wristbandData;
                } else if (wristbandData instanceof DeviceSportDetail) {
                    DeviceSportDetail deviceSportDetail = (DeviceSportDetail) wristbandData;
                    CYLog.logAndSave("运动详情数据 = " + new Gson().toJson(deviceSportDetail));
                } else if (wristbandData instanceof WristbandBattery) {
                    wristbandBattery = (WristbandBattery) wristbandData;
                } else if (wristbandData instanceof WristbandFirmware) {
                    WristbandFirmware wristbandFirmware = (WristbandFirmware) wristbandData;
                    NpLog.log("固件版本 = " + wristbandFirmware.getVersion());
                    // The firmware version is written to SpMap before GET_FIRMWARE goes out, so
                    // observers read the new value.
                    SpMap.setDeviceFirmware(wristbandFirmware.getVersion());
                    ObjObserver.getInstance().notifyObj(ObjType.GET_FIRMWARE);

                } else if (wristbandData instanceof WristbandRealName) {
                    WristbandRealName wristbandRealName = (WristbandRealName) wristbandData;
                    String realName = wristbandRealName.getRealName();
                    NpLog.log("设备真实名称 = " + realName);
                    SpMap.setDeviceRealName(realName);
                    ObjObserver.getInstance().notifyObj(ObjType.GET_REAL_NAME);
                } else if (wristbandData instanceof WristbandControl) {
                    // Handles control commands from the device. All of them are ignored on a ring.
                    // Music and BT commands act before the sync check; the others act only when no
                    // sync is running.
                    WristbandControlEnum wristbandControlEnum = ((WristbandControl) wristbandData).getWristbandControlEnum();
                    CYLog.logAndSave("控制指令 = " + wristbandControlEnum);

                    if (SpMap.Device.getDevType() == SpMap.Device.DevTypeRing) {
                        CYLog.logAndSave("是戒指，不处理 = ");
                        return;
                    }

                    Context context = MainApplication.getMainApplication();
                    // 音乐控制指令要快速响应  不能等同步完数据
                    if (wristbandControlEnum == WristbandControlEnum.CtrMusicNext) {
                        MediaControlUtils.nextSong(context);
                    } else if (wristbandControlEnum == WristbandControlEnum.CtrMusicStartPause) {
                        // 延时同步播放状态
                        MediaControlUtils.startPause(context);
                        // The 900 ms delay lets the player change state before it is read again.
                        // The poll is stopped so it does not push a state in between. The delayed
                        // message sends the new state and restarts the poll.
                        handler.removeMessages(MSG_WHAT_SYNC_MUSIC_PLAYER_STATE);
                        handler.sendEmptyMessageDelayed(MSG_WHAT_SYNC_MUSIC_PLAYER_STATE, 900);
                        musicListenHandler.removeCallbacks(musicListenRunnable);
                    } else if (wristbandControlEnum == WristbandControlEnum.CtrMusicPrevious) {
                        MediaControlUtils.previous(context);
                    } else if (wristbandControlEnum == WristbandControlEnum.CtrMusicForceStop) {
                        MediaControlUtils.pause(context);
                    } else if (wristbandControlEnum == WristbandControlEnum.CtrBindPhoneBT) {
                        CYLog.logAndSave("BT 比较特殊 ，需要单独处理一下");
                        // Classic BT connect runs 1500 ms later, and repeated requests in that
                        // window collapse into one. connBT checks the sync flag again when it
                        // runs.
                        handler.removeMessages(MSG_WHAT_CONN_BT);
                        handler.sendEmptyMessageDelayed(MSG_WHAT_CONN_BT, 1500);
                    }

                    // 不同步数据的时候才响应
                    if (isSyncDataing) {
                        CYLog.logAndSave("当前正在同步数据，不响应控制指令");
                        return;
                    }
                    switch (wristbandControlEnum) {
                        case CtrStartCamera: {
                            if (baseActivity != null) {
                                baseActivity.openCamera();
                            }
                            break;
                        }
                        case CtrTakePhoto: {
                            sendAction(context, BaseCameraCfg.takePhotoAction);
                            break;
                        }
                        case CtrEndCamera: {
                            // This clears every pending message and Runnable on the main handler.
                            // That includes a queued sync start, BT connect and clock or weather
                            // send loop, not only camera work.
                            clearHandlerKeepingMusicStatePush();
                            // 延迟200ms执行
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs 200 ms after the handler was cleared. It broadcasts the
                                    // exit action to the camera screen, then clears the handler
                                    // again through stopRefreshCameraLight.
                                    sendAction(context, BaseCameraCfg.exitTakePhotoForApp);
                                    stopRefreshCameraLight();
                                }
                            }, 200);
                            break;
                        }
                        case CtrEndCall: {
                            // Ends the current phone call through PhoneUtils.
                            PhoneUtils.endCall(context);
                            break;
                        }
                        case CtrFindPhone: {
                            // Debounced inside handFindMusic, so a burst of find commands within
                            // 500 ms starts the alert only once.
                            handFindMusic();
                            break;
                        }
                        case CtrSyncContacts: {
                            if (baseActivity != null && baseActivity.isCanSendCommandTip()) {
                                // Passing true asks the activity to push contacts, unlike the
                                // prompt after a sync, which passes false. It runs only when the
                                // activity says it can send commands.
                                syncContacts(true);
                            }
                            break;
                        }
                    }

                } else if (wristbandData instanceof WristbandClock) {
                    WristbandClock wristbandClock = (WristbandClock) wristbandData;
                    NpLog.log("读取的闹钟 = " + wristbandClock.getNumber() + "//" + new Gson().toJson(wristbandClock));
                    // Each clock is saved under its own number, so the five reads from
                    // startClockData fill five separate entries. Observers are notified once per
                    // clock.
                    ClockBean clockBean = ClockBean.mapping(wristbandClock);
                    SharedPrefereceClock.save(clockBean.getNumber(), clockBean);
                    ObjObserver.getInstance().notifyObj(ObjType.GET_DEV_CLOCK);
                } else if (wristbandData instanceof WristbandDrinkWater) {
                    WristbandDrinkWater wristbandDrinkWater = (WristbandDrinkWater) wristbandData;
                    NpLog.log("读取的喝水提醒 = " + wristbandDrinkWater.getNumber() + "//" + new Gson().toJson(wristbandDrinkWater));
                    // Drink reminders are also stored by number. No observer is notified for them.
                    DrinkBean drinkBean = DrinkBean.mapping(wristbandDrinkWater);
                    SharedPrefereceDrink.save(drinkBean.getNumber(), drinkBean);
                } else if (wristbandData instanceof WristbandLongSit) {
                    WristbandLongSit wristbandLongSit = (WristbandLongSit) wristbandData;
                    NpLog.log("读取的久坐 = " + new Gson().toJson(wristbandLongSit));
                    SharedPrefereceLongsit.save(LongsitBean.mapping(wristbandLongSit));
                } else if (wristbandData instanceof WristbandNotRemind) {
                    WristbandNotRemind wristbandNotRemind = (WristbandNotRemind) wristbandData;
                    NpLog.log("读取的勿扰 = " + new Gson().toJson(wristbandNotRemind));
                    SharedPrefereceNotRemind.save(NotRemindBean.mapping(wristbandNotRemind));
                } else if (wristbandData instanceof WristbandScreenLive) {
                    WristbandScreenLive wristbandScreenLive = (WristbandScreenLive) wristbandData;
                    NpLog.log("读取的屏保时间 = " + new Gson().toJson(wristbandScreenLive));
                    SpMap.setScreenLiveTime(wristbandScreenLive.getScreenLiveTime());
                } else if (wristbandData instanceof WristbandDialData) {
                    // Stores the dial list and the current dial in RAMCache before GET_DEVICE_DIAL
                    // goes out. The log calls size() on the list, so a null list throws here.
                    WristbandDialData wristbandDialData = (WristbandDialData) wristbandData;
                    RAMCache.getInstance().setAllDials(wristbandDialData.getDialList());
                    RAMCache.getInstance().setCurrentDialName(wristbandDialData.getCurrentDialNumber());
                    NpLog.log("当前设备表盘 = " + new Gson().toJson(wristbandDialData.getCurrentDialNumber()));
                    NpLog.log("当前设备的表盘有 " + wristbandDialData.getDialList().size() + "个，" + " = " + new Gson().toJson(wristbandDialData.getDialList()));
                    ObjObserver.getInstance().notifyObj(ObjType.GET_DEVICE_DIAL);
                } else if (wristbandData instanceof WristbandBrightScreen) {
                    // 处理体征定时抬腕亮屏
                    WristbandBrightScreen wristbandBrightScreen = (WristbandBrightScreen) wristbandData;
                    RAMCache.getInstance().setBrightScreenEnable(wristbandBrightScreen.isEnable());
                    NpLog.log("读取的翻腕开关 = " + new Gson().toJson(wristbandBrightScreen));
                    ObjObserver.getInstance().notifyObj(ObjType.GET_TIM_BRIGHT_SCREEN_SWITCH);
                } else if (wristbandData instanceof WristbandTimingHrSwitch) {
                    // 处理体征定时心率测量
                    WristbandTimingHrSwitch wristbandTimingHrSwitch = (WristbandTimingHrSwitch) wristbandData;
                    RAMCache.getInstance().setTimHrEnable(wristbandTimingHrSwitch.isEnable());
                    NpLog.log("读取的心率定时测量开关 = " + new Gson().toJson(wristbandTimingHrSwitch));
                    ObjObserver.getInstance().notifyObj(ObjType.GET_TIM_HR_SWITCH);
                } else if (wristbandData instanceof WristbandWeatherSwitch) {
                    WristbandWeatherSwitch wristbandWeatherSwitch = (WristbandWeatherSwitch) wristbandData;
                    NpLog.log("天气开关 = " + new Gson().toJson(wristbandWeatherSwitch));
                    SharedPrefereceTempSwitch.save(WeatherSwitcnBean.mapping(wristbandWeatherSwitch));
                } else if (wristbandData instanceof WristbandTarget) {
                    WristbandTarget wristbandTarget = (WristbandTarget) wristbandData;
                    NpLog.log("读取的运动目标 = " + new Gson().toJson(wristbandTarget));
                    SharedPrefereceTarget.save(TargetBean.mapping(wristbandTarget));
                    ObjObserver.getInstance().notifyObj(ObjType.REFRESH_TARGET);
                } else if (wristbandData instanceof WristbandCustomDial) {
                    WristbandCustomDial wristbandCustomDial = (WristbandCustomDial) wristbandData;
                    // Merges into the stored custom dial, or into a new one if none exists. Only
                    // these seven fields are overwritten, and the other stored fields are kept.
                    CustomDialBean customDialBean = SharedPrefereceCustomDial.read();
                    if (customDialBean == null) {
                        customDialBean = new CustomDialBean();
                    }
                    customDialBean.setChangeBg(wristbandCustomDial.isChangeBg());
                    customDialBean.setUseDefaultBg(wristbandCustomDial.isUseDefaultBg());
                    customDialBean.setTheme(wristbandCustomDial.getTheme());
                    customDialBean.setColor(wristbandCustomDial.getColor());
                    customDialBean.setTimePosition(wristbandCustomDial.getTimePosition());
                    customDialBean.setTimeTop(wristbandCustomDial.getTimeTop());
                    customDialBean.setTimeBottom(wristbandCustomDial.getTimeBottom());
                    SharedPrefereceCustomDial.save(customDialBean);
                    NpLog.log("自定义表盘数据 = " + new Gson().toJson(customDialBean));
                } else if (wristbandData instanceof WristbandCardData) {
                    NpLog.log("获取的卡包");
                    // Records that fail isRightData are dropped. Number 0 starts a new list; for
                    // example, cards 0, 1 and 2 give three entries, and the next card 0 clears
                    // them before adding itself.
                    WristbandCardData wristbandCardData = (WristbandCardData) wristbandData;
                    if (wristbandCardData.isRightData()) {
                        // 编号为0时先清空列表
                        if (wristbandCardData.getNumber() == 0)
                            wristbandCardDataList.clear();
                        wristbandCardDataList.add(wristbandCardData);
                    }
                } else if (wristbandData instanceof WristbandVolume) {
                    // The volume listener is stopped while the phone volume is set, so the change
                    // is not reported back to the device. After a 50 ms pause on the calling
                    // thread, the listener starts again.
                    MediaVolumeUtil.stopListener();
                    CYLog.logAndSave("设备端上报音量同步");
                    MediaVolumeUtil.setPhoneMediaVolume(((WristbandVolume) wristbandData).volume);
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    MediaVolumeUtil.startListener();
                } else if (wristbandData instanceof WristbandDayOrNo) {
                    // Day-or-number records are only logged.
                    WristbandDayOrNo wristbandDayOrNo = (WristbandDayOrNo) wristbandData;
                    CYLog.log("wristbandDayOrNo.getWristbandCommandEnum() = " + wristbandDayOrNo.getWristbandCommandEnum());
                    CYLog.log("wristbandDayOrNo = " + wristbandDayOrNo.toString());
                } else if (wristbandData instanceof WristbandAutoReplySmsReplay) {
                    CYLog.log(" WristbandAutoReplySmsReplay = " + new Gson().toJson(wristbandData));

                    // Ends the call, then sends the reply chosen by index to the stored caller
                    // number. An index of -1 or an empty number sends nothing. The number is
                    // cleared either way, so each stored number serves one reply.
                    PhoneUtils.endCall(MainApplication.getMainApplication());
                    WristbandAutoReplySmsReplay wristbandAutoReplySmsReplay = (WristbandAutoReplySmsReplay) wristbandData;
                    if (wristbandAutoReplySmsReplay.replyIndex != -1) {
                        if (!TextUtils.isEmpty(SmsHelper.phoneNumber)) {
                            SmsHelper.sendSms(MainApplication.getMainApplication(), SmsHelper.phoneNumber, wristbandAutoReplySmsReplay.replyIndex);
                        }
                    }
                    SmsHelper.phoneNumber = null;
                }
            }

            @Override
            public void onTimeOut(WristbandTimeout wristbandTimeout) {

            }
        });

        // The connection callback is registered after the data callback. Both stay registered for
        // the life of the process.
        BtManager.getInstance().registerConnCallback(btConnCallback);
    }

    /**
     * Runs from MSG_WHAT_CONN_BT. It returns without action during a sync or when allowConnBT is
     * false. If the user has agreed to binding before, it bonds at once; otherwise it asks through
     * the activity and records consent on confirm. Without an activity, nothing happens.
     */
    private void connBT() {
        if (isSyncDataIng()) {
            CYLog.logAndSave("当前正在同步数据，不响应控制指令");
            return;
        }
        CYLog.logAndSave("设备请求连接BT3.0");
        if (!allowConnBT) {
            CYLog.log("不运行连接BT");
            return;
        }
        CYLog.logAndSave("isBtBond = " + BT30Helper.getInstance().isBtBond() + " , isBtA2dpConnect = " + BT30Helper.getInstance().isBtA2dpConnect());
        // 确认绑定
        if (SpMap.Device.isAllowBtBind()) {
            BT30Helper.getInstance().btAddBond();
        } else {
            if (baseActivity != null) {
                baseActivity.confirmBtAudio(new ConfirmDialog.OnConfirmCallback() {
                    @Override
                    protected void onSure() {
                        SpMap.Device.setAllowBtBind(true);
                        BT30Helper.getInstance().btAddBond();
                    }
                });
            }
        }
    }


    /**
     * Never returns null; it creates an empty instance if the field was set to null.
     */
    public WristbandFunction getWristbandFunction() {
        if (wristbandFunction == null) {
            wristbandFunction = new WristbandFunction();
        }
        return wristbandFunction;
    }

    /**
     * Drops any reported capabilities, so each flag reads as a new WristbandFunction reports it.
     */
    public void defaultFunction() {
        wristbandFunction = new WristbandFunction();
    }


    public static BleHelper getInstance() {
        return helper;
    }

    public boolean isSyncDataIng() {
        return isSyncDataing;
    }

    /**
     * Requests clocks 0 to 4, one every 20 ms on the main handler. For example, index 0 goes out
     * at once and index 4 at about 80 ms; the sixth run resets the counter and stops. Clearing the
     * handler mid-way cancels the remaining requests.
     */
    public void startClockData() {
        NpLog.log("同步闹钟数据 0x24   ");
        clockIndex = 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (clockIndex < 5) {
                    WristbandCommandManager.getClock(new WristbandDayOrNo(clockIndex));
                    clockIndex++;
                    handler.postDelayed(this, 20);
                } else {
                    handler.removeCallbacks(this);
                    clockIndex = 0;
                }
            }
        });
    }

    public void startSyncWeather() {
        CYLog.logAndSave("开始同步天气数据 0x1A   ");
        weatherIndex = 0;
        // With no cached weather, the method logs and returns without posting anything.
        List<WristbandWeatherData> wristbandWeatherDataList = RAMCache.getInstance().getWristbandWeatherDataList();
        if (wristbandWeatherDataList == null || wristbandWeatherDataList.size() <= 0) {
            CYLog.logAndSave("无天气数据");
            return;
        }

        List<WristbandWeatherData> list = new ArrayList<>();
        int size = wristbandWeatherDataList.size();
        // At most the first five entries are copied into a new list; seven cached entries send
        // indexes 0 to 4. Because of the copy, the loop is unaffected if the cached list changes
        // while it runs.
        list.addAll(wristbandWeatherDataList.subList(0, size > 5 ? 5 : size));

        // Sends one weather entry every 20 ms until the copied list is done, then resets the
        // counter. Like the clock loop, clearing the handler cancels it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (weatherIndex < list.size()) {
                    WristbandCommandManager.setWeather(list.get(weatherIndex));
                    weatherIndex++;
                    handler.postDelayed(this, 20);
                } else {
                    handler.removeCallbacks(this);
                    weatherIndex = 0;
                }
            }
        });
    }


    /**
     * Marks the sync as running and notifies START_SYNC_ALL. It then installs the task-creation
     * callback before calling beforeSync. SyncHelper delivers the task list through that callback,
     * which resets the battery state and starts startSyncCode.
     */
    public void startSyncAllData() {
        CYLog.logAndSave("isSyncDataing = " + isSyncDataing);
        if (!isSyncDataing) {
            isSyncDataing = true;
        }
        ObjObserver.getInstance().notifyObj(ObjType.START_SYNC_ALL);
        taskSize = 0;

        SyncHelper.getInstance().setCallback(new CommonSyncHelper.Callback() {
            @Override
            public void onTaskCreate(List<WristbandTaskInfo> wristbandTaskInfoList) {
                isRequestBattery = false;
                wristbandBattery = null;
                taskSize = wristbandTaskInfoList.size();
                CYLog.logAndSave("总计" + taskSize + "个任务");
                startSyncCode(wristbandTaskInfoList);
            }
        });
        SyncHelper.getInstance().beforeSync();
    }

    // 装载同步任务
    private List<WristbandTaskInfo> loadAllSyncTask() {
        taskSize = 0;
        isRequestBattery = false;
        wristbandBattery = null;
        List<WristbandTaskInfo> wristbandTaskInfoList = TaskUtils.createBaseTaskList();
        taskSize = wristbandTaskInfoList.size();
        CYLog.logAndSave("总计" + taskSize + "个任务");
        return wristbandTaskInfoList;
    }

    // 同步详情运动的数据
    private void syncSportDetailCode(List<WristbandTaskInfo> wristbandTaskInfoList) {
        WristbandDataSyncHelper.getInstance().with(wristbandTaskInfoList).startSync(new WristbandDataSyncCallback() {
            @Override
            public void onTaskData(boolean isTimeout, WristbandTaskInfo wristbandTaskInfo, WristbandData wristbandData) {
                CYLog.logAndSave("isTimeout = " + isTimeout);
                CYLog.logAndSave("wristbandTaskInfo = " + new Gson().toJson(wristbandTaskInfo));
                CYLog.logAndSave("wristbandData = " + new Gson().toJson(wristbandData));
                if (!isTimeout && wristbandData != null) {
                    if (wristbandTaskInfo != null) {
                        if (wristbandTaskInfo.getWristbandCommandEnum() == WristbandCommandEnum.BIG_DATA) {
                            DeviceSportDetailReq deviceSportDetailReq = (DeviceSportDetailReq) wristbandTaskInfo.getWristbandData();
                            long startTime = deviceSportDetailReq.getStartTime();
                            int sportType = deviceSportDetailReq.getSportType();
                            recordHadSync(startTime, sportType);
                            DeviceSportDetail deviceSportDetail = (DeviceSportDetail) wristbandData;
                            boolean isNewSportMode = false;
                            for (DeviceSportPart deviceSportPart : wristbandDeviceSportData.getDeviceSportPartList()) {
                                if (deviceSportPart.getStartTime() == startTime) {
                                    isNewSportMode = deviceSportPart.isNewSportMode();
                                }
                            }
                            DbDataUtils.codeDeviceSportDetail(startTime, sportType, deviceSportDetail, isNewSportMode);
                        }
                    }
                }
            }

            @Override
            public void onProgress(float progress) {
                CYLog.logAndSave("同步运动数据progress = " + progress);
                // Always reports progress 1f here, whatever progress the SDK gives, because the
                // base pass has already filled the bar.
                ObjObserver.getInstance().notifyObj(ObjType.PROGRESS_SYNC, 1f);
            }

            @Override
            public void onSuccess() {
                CYLog.logAndSave("同步运动详情数据完成");
                syncDataComplete();
            }

            @Override
            public void onFailure() {
                // On failure the sync flag is cleared and STOP_SYNC_ALL is sent, but
                // syncDataComplete does not run, so no music push, contact prompt or location
                // follows.
                isSyncDataing = false;
                ObjObserver.getInstance().notifyObj(ObjType.STOP_SYNC_ALL);
            }
        });
    }

    // 记录已同步的
    private void recordHadSync(long startTime, int sportType) {
        // Key in RAMCache.syncSportDetails; start time 1000 with sport type 5 gives "1000_5".
        // Duplicate keys depend on that collection's type.
        String key = startTime + "_" + sportType;
        RAMCache.getInstance().syncSportDetails.add(key);
    }


    // 实际同步的代码
    private void startSyncCode(List<WristbandTaskInfo> wristbandTaskInfoList) {
        // Runs the base task list. It marks isRequestBattery when the battery task becomes
        // current, and forwards the SDK's progress to observers.
        CYLog.logAndSave("startSyncCode -> 开始同步数据=====>>>>>");
        WristbandDataSyncHelper.getInstance().with(wristbandTaskInfoList).startSync(new WristbandDataSyncCallback() {

            @Override
            public void onCurrentTask(WristbandTaskInfo task) {
                super.onCurrentTask(task);
                if (task.getWristbandCommandEnum() == WristbandCommandEnum.DEVICE_BATTERY) {
                    isRequestBattery = true;
                }
            }

            @Override
            public void onProgress(float progress) {
                ObjObserver.getInstance().notifyObj(ObjType.PROGRESS_SYNC, progress);
            }

            @Override
            public void onSuccess() {
                CYLog.logAndSave("同步数据完成 -->");
                // 延迟300 毫秒再执行
                handler.postDelayed(() -> {
                    // 获取新的同步数据任务
                    List<WristbandTaskInfo> wristbandTaskInfoList = TaskUtils.loadSportDetailTask(wristbandDeviceSportData);
                    // 如果是有需要同步的运动任务，那么就去同步，否则就完成了同步数据
                    if (wristbandTaskInfoList != null && wristbandTaskInfoList.size() > 0) {
                        syncSportDetailCode(wristbandTaskInfoList);
                    } else {
                        syncDataComplete();
                    }
                }, 300);
            }

            @Override
            public void onFailure() {
                isSyncDataing = false;
                ObjObserver.getInstance().notifyObj(ObjType.STOP_SYNC_ALL);
            }
        });
    }



    /**
     * Ends a successful sync. It pushes the current music state, waits 100 ms on the calling
     * thread, frees the sync helper, tells the SDK to stop syncing and clears the main handler.
     * That clearing cancels any clock or weather loop still queued.
     */
    private void syncDataComplete() {
        isMusicPlaying = MediaControlUtils.isMusicPlaying(MainApplication.getMainApplication());
        WristbandCommandManager.syncMusicPlayerState(new WristbandMusicState(isMusicPlaying ? 1 : 0));
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        WristbandDataSyncHelper.getInstance().free();
        WristbandCommandManager.stopSyncData();
        clearHandlerKeepingMusicStatePush();
        // 200 ms later, STOP_SYNC_ALL goes out and the sync flag is cleared, so control commands
        // are handled again. After a failed JX OTA, the re-OTA signal is sent instead of the
        // contact prompt, and rings get no contact prompt.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjObserver.getInstance().notifyObj(ObjType.STOP_SYNC_ALL);
                isSyncDataing = false;
                if (isJxReOTAAfterFailureScenes()) {
                    CYLog.logAndSave("重连后通知炬芯开始去重新OTA");
                    OTAHelpManager.getInstance().setOTAing(false);
                    // 通知可以去重新OTA
                    ObjObserver.getInstance().notifyObj(ObjType.JX_REOTA_ONREADLY);
                } else {
                    if (SpMap.Device.getDevType() != SpMap.Device.DevTypeRing) {
                        if (baseActivity != null && baseActivity.isCanSendCommandTip()) {
                            syncContacts(false);
                        }
                    }
                }
            }
        }, 200);

        // 如果是正常同步数据完成的情景下，才去定位
        if (!isJxReOTAAfterFailureScenes()) {
            startLocation();
            // 记录本次同步时间
            SpMap.setHandSyncTime();
        }
    }


    /**
     * Broadcasts an Intent that carries only the action string, with no extras or target package.
     */
    private void sendAction(Context context, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    /**
     * Has the same effect as clearHandlerKeepingMusicStatePush; the camera exit calls it after its
     * 200 ms delay.
     */
    public void stopRefreshCameraLight() {
        clearHandlerKeepingMusicStatePush();
    }

    /**
     * Clears every pending message and Runnable on the main handler. A queued music-state push,
     * the only thing that restarts the music poll, is queued again.
     */
    private void clearHandlerKeepingMusicStatePush() {
        // Checked before clearing, because removeCallbacksAndMessages(null) also drops this
        // message and would leave the music poll stopped after a start/pause.
        boolean musicStatePending = handler.hasMessages(MSG_WHAT_SYNC_MUSIC_PLAYER_STATE);
        handler.removeCallbacksAndMessages(null);
        if (musicStatePending) {
            // The push is queued again with the full 900 ms rather than the time left; one with
            // 400 ms remaining now fires after 900 ms.
            handler.sendEmptyMessageDelayed(MSG_WHAT_SYNC_MUSIC_PLAYER_STATE, 900);
        }
    }

    /**
     * Polls every 500 ms and sends the state to the device only when it differs from the last
     * known value. It always reposts itself, so it stops only when its callbacks are removed from
     * musicListenHandler.
     */
    private Runnable musicListenRunnable = new Runnable() {
        @Override
        public void run() {
            boolean isMusicPlaying1 = MediaControlUtils.isMusicPlaying(MainApplication.getMainApplication());
            if (isMusicPlaying != isMusicPlaying1) {
                CYLog.log("音乐状态有变化");
                isMusicPlaying = isMusicPlaying1;
                WristbandCommandManager.syncMusicPlayerState(new WristbandMusicState(isMusicPlaying ? 1 : 0));
            }
            musicListenHandler.postDelayed(musicListenRunnable, 500);
        }
    };
    /**
     * Last play state sent or seen. It is static, so it is shared by everything that reads it.
     */
    private static boolean isMusicPlaying;


    /**
     * Starts at construction time, so a find request within 500 ms of creating the singleton is
     * also ignored.
     */
    private long lastFindTime = System.currentTimeMillis();

    /**
     * Ignores calls within 500 ms of the last accepted one. It restarts vibration with a fixed
     * pattern and plays the lost-phone sound. In the foreground it shows the activity's dialog;
     * otherwise it posts a notification.
     */
    private void handFindMusic() {
        long time = System.currentTimeMillis();
        if ((time - lastFindTime) < 500) {
            return;
        }
        lastFindTime = time;
        VibratorUtils.getInstance(MainApplication.getMainApplication()).cancelVibrator();
        long[] pattern = {500, 2000, 1000, 1500, 500, 1000};
        VibratorUtils.getInstance(MainApplication.getMainApplication()).vibrator(pattern, -1);
        SoundPlayUtil.getLostPlayUtil().play();
        boolean forground = NpAppBaseUtils.isForeground(MainApplication.getMainApplication());
        NpLog.log("isForeground = " + forground);
        // 如果app不在前台
        if (!forground) {
            NotifyUtils.sendNotifyFindPhone();
        } else {
            showFindPhoneDialog();
        }
    }

    private void showFindPhoneDialog() {
        if (baseActivity != null) {
            baseActivity.showFindPhoneDialog();
        }
    }

    /**
     * The activity registered here receives every later camera, dialog and guide call until
     * another one replaces it.
     */
    public void setBaseActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    /**
     * Checks, in order, foreground location permission, the GPS switch and background location. It
     * opens the guide for the first missing item and stops there. With no activity it does
     * nothing.
     */
    public void failureWeather() {
        if (baseActivity == null) return;
        boolean isLotionPermission = CyPermissionUtils.hasPermissions(baseActivity, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        CYLog.logAndSave("定位权限 = " + isLotionPermission);
        if (!isLotionPermission) {
            baseActivity.guideLotionPermission();
            return;
        }

        // 判断GPS是否打开
        boolean isGpsOpen = PhoneFunctionUtil.isLocationModeOpenWith23(baseActivity);
        CYLog.logAndSave("GPS开关 = " + isGpsOpen);
        if (!isGpsOpen) {
            baseActivity.guideGps();
            return;
        }

        // 判断后台定位权限是否打开 ACCESS_BACKGROUND_LOCATION
        boolean isBackLocationPermission = CyPermissionUtils.hasPermissions(baseActivity, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        NpLog.log("后台定位权限 isBackLocationPermission = " + isBackLocationPermission);
        if (!isBackLocationPermission) {
            baseActivity.guideBackLocationPermission();
        }
    }

    /**
     * The activity decides whether to push contacts; isNeedPush is true for a device request and
     * false after a sync.
     */
    private void syncContacts(boolean isNeedPush) {
        if (baseActivity != null) {
            baseActivity.guideSyncContacts(isNeedPush);
        }
    }

    public void syncWeather() {
    }

    /**
     * Leaves permission checks and starting location to the activity, and skips them when no
     * activity is set.
     */
    private void startLocation() {
        if (baseActivity != null) {
            baseActivity.guidePermissionOrStartLocation();
        }
    }
}
