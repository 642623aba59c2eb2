/*
 * Builds the ordered list of wristband sync tasks that a subclass's caller runs after connecting.
 * beforeSync() clears pending work and, after a short delay, asks the device for its function
 * list. The registered wristband callback turns either the function reply or a DEVICE_FUNCTION
 * timeout into a task list through createBaseTaskList(), which the subclass shapes through
 * initSyncCfg(). The list is handed to the Callback set by setCallback(). A static flag makes only
 * the first reply or timeout after each reset build a list.
 */
package pack.common.cy.ble;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import pack.common.cy.ble.utils.MediaVolumeUtil;
import pack.common.cy.utils.LanguageUtil;

import sdk.cy.part_data.ble.wristband.WristbandDataOpsType;
import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.data.wristband.brightScreen.WristbandBrightScreen;
import sdk.cy.part_data.data.wristband.datetime.WristbandTimestamp;
import sdk.cy.part_data.data.wristband.dayOrNo.WristbandDayOrNo;
import sdk.cy.part_data.data.wristband.function.WristbandFunction;
import sdk.cy.part_data.data.wristband.lang.WristbandLang;
import sdk.cy.part_data.data.wristband.measure.WristbandMeasureType;
import sdk.cy.part_data.data.wristband.timeUnitUser.WristbandTimeUnitUser;
import sdk.cy.part_data.data.wristband.timeout.WristbandTimeout;
import sdk.cy.part_data.data.wristband.timing.WristbandTimingReq;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;
import sdk.cy.part_data.enums.wristband.WristbandSex;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtTimeUtils;
import sdk.cy.part_sdk.BtSDK;
import sdk.cy.part_sdk.callback.WristbandDataCallback;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;
import sdk.cy.part_sdk.manager.core.BtManager;
import sdk.cy.part_sdk.manager.task.WristbandTaskInfo;

public abstract class CommonSyncHelper {
    /**
     * Message code for the delayed function-list request posted by beforeSync().
     */
    private static final int CMD_FUNCTION = 2;
    /**
     * Static, so it is shared by every instance. It is false while a function-list answer is
     * awaited and true once a task list has been built for the current sync.
     */
    private static boolean hasHandWristbandFunction = false;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates this
     * object. An instance must therefore be constructed on a thread with a Looper, normally the
     * main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CMD_FUNCTION:
                    CYLog.logAndSave("同步前,获取设备功能列表");
                    // Reset again here, not only in beforeSync(), so a reply that arrives after
                    // this request is treated as fresh.
                    hasHandWristbandFunction = false;
                    WristbandCommandManager.getFunction();
                    break;
            }
        }
    };

    /**
     * May be null. Task lists built before setCallback() runs are logged and dropped.
     */
    private Callback callback;

    public CommonSyncHelper() {
        // Each construction registers another wristband callback with BtManager. Each instance
        // then reacts to function replies, all guarded by the shared static flag.
        initCallback();
    }

    private void initCallback() {
        BtManager.getInstance().registerWristbandCallback(new WristbandDataCallback() {
            @Override
            public void onGetData(WristbandData data) {
                CYLog.logAndSave("同步前获取的设备功能正常响应，hhwf = " + hasHandWristbandFunction);
                // Once a list has been built, later WristbandFunction replies are ignored until
                // beforeSync() or clear() resets the flag.
                if (!hasHandWristbandFunction) {
                    if (data instanceof WristbandFunction) {
                        // The flag is set before the list is built, so a timeout that arrives
                        // during building cannot create a second list.
                        hasHandWristbandFunction = true;
                        // 正常获取功能列表, 创建同步队列
                        WristbandFunction wristbandFunction = (WristbandFunction) data;
                        // setDeviceType() is sent here only when the device reports platform 1.
                        // The timeout path sends it unconditionally.
                        if (wristbandFunction.getDevicePlatform() == 1) {
                            WristbandCommandManager.setDeviceType();
                        }
                        List<WristbandTaskInfo> allTask = createBaseTaskList(BtSDK.getContext(), wristbandFunction);
                        if (callback != null) callback.onTaskCreate(allTask);
                    }
                }
            }

            @Override
            public void onTimeOut(WristbandTimeout wristbandTimeout) {
                // 超时，用默认功能创建队列
                if (wristbandTimeout != null && wristbandTimeout.getWristbandCommandEnum() == WristbandCommandEnum.DEVICE_FUNCTION) {
                    CYLog.logAndSave("同步前获取的设备功能超时，强制处理，hhwf = " + hasHandWristbandFunction);
                    if (!hasHandWristbandFunction) {
                        hasHandWristbandFunction = true;
                        // A default-constructed WristbandFunction stands in for the device's
                        // answer. Every feature check in createBaseTaskList() then uses that
                        // object's default values.
                        WristbandFunction wristbandFunction = new WristbandFunction();
                        WristbandCommandManager.setDeviceType();
                        List<WristbandTaskInfo> allTask = createBaseTaskList(BtSDK.getContext(), wristbandFunction);
                        if (callback != null) callback.onTaskCreate(allTask);
                    }
                }
            }
        });
    }

    /**
     * Entry point for a sync. It drops any pending request, then sends getFunction() 120 ms later.
     * A second call within those 120 ms cancels the first request, so only one request goes out.
     */
    public void beforeSync() {
        try {
            clear();
            hasHandWristbandFunction = false;
            handler.sendEmptyMessageDelayed(CMD_FUNCTION, 120);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Cancels every pending message on the handler and clears the shared flag. An answer arriving
     * after this still builds a list, because the flag is false.
     */
    public void clear() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(CMD_FUNCTION);
        }
        hasHandWristbandFunction = false;
    }

    /**
     * Order in the list is the order tasks are queued. START_SYNC_DATA, firmware read and MTU
     * request always come first. Worked example: a platform-3 device with defaults, no
     * sleep-detail support, no BO/BP/temp, card center or measure record yields 39 tasks. These
     * are 3 opening tasks, device type, real name, time and user info (7), 7 step-detail tasks,
     * the HR-switch read, 7 step totals, 7 sleep totals, the bright-screen read, 7 timed-HR tasks,
     * battery, and the bright-screen write.
     */
    public List<WristbandTaskInfo> createBaseTaskList(Context context, WristbandFunction wf) {
        CYLog.logAndSave("创建同步任务队列");
        List<WristbandTaskInfo> arr = new ArrayList<>();

        // 平台3的设备只执行精简的任务
        boolean isPlatform3 = wf.getDevicePlatform() == 3;
        // A null config from the subclass falls back to SyncCfg defaults rather than failing.
        SyncCfg syncCfg = initSyncCfg();
        if (syncCfg == null) syncCfg = new SyncCfg();

        // 开始同步
        arr.add(new WristbandTaskInfo(WristbandCommandEnum.START_SYNC_DATA).setTaskInfo("开始同步数据，低间隔模式"));
        // 读取固件版本号
        arr.add(new WristbandTaskInfo(WristbandCommandEnum.EXT_READ_FIRMWARE).setTaskInfo("读取手表版本号"));
        // 申请mtu
        arr.add(new WristbandTaskInfo(WristbandCommandEnum.EXT_REQ_MTU).setTaskInfo("申请MTU"));
        // In this case the method returns the three tasks added so far, skipping all reads and
        // writes below.
        if (syncCfg.isJxReOTAAfterFailureScenes) {
            // 炬芯ota失败后重新ota的场景，只需要上面的任务
            CYLog.logAndSave("当前是炬芯ota失败重新ota场景，只需要2个任务");
            return arr;
        }
        if (!isPlatform3) {
            arr.add(new WristbandTaskInfo(WristbandCommandEnum.AUTH_BIND).setTaskInfo("手环绑定通知"));
            // 通知手机系统
            arr.add(new WristbandTaskInfo(WristbandCommandEnum.DEVICE_TYPE).setTaskInfo("Android设备类型"));
        } else {
            // Platform 3 skips the bind notice and gives the device-type task a response timeout
            // of 50.
            arr.add(new WristbandTaskInfo(WristbandCommandEnum.DEVICE_TYPE).setTaskInfo("Android设备类型").setRespTimeout(50));
        }

        // 读取手环真实名称
        arr.add(new WristbandTaskInfo(WristbandCommandEnum.DEVICE_REAL_NAME).setTaskInfo("获取设备真实名"));

        // 同步时间
        arr.add(new WristbandTaskInfo(WristbandCommandEnum.DATE_TIME).setTaskInfo("同步时间"));
        // 同步用户信息
        try {
            // If mapping or building the task throws, the user-info task is left out and the list
            // continues without it.
            WristbandTimeUnitUser timeUnitUser = mapping(syncCfg);
            arr.add(new WristbandTaskInfo(WristbandCommandEnum.TIME_UNIT_USER, WristbandDataOpsType.WRITE, timeUnitUser).setTaskInfo("设置用户信息"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (syncCfg.isSyncSysLang && !isPlatform3) {
            // 同步系统语言
            WristbandLang wristbandLang = new WristbandLang(LanguageUtil.getLanguageEnum());
            arr.add(new WristbandTaskInfo(WristbandCommandEnum.DEVICE_LANG, wristbandLang).setTaskInfo("设置语言"));
        }
        if (!isPlatform3) {
            // 读取闹钟
            for (int i = 0; i < 5; i++) {
                arr.add(new WristbandTaskInfo(WristbandCommandEnum.CLOCK_GET, new WristbandDayOrNo(i)).setTaskInfo("读取闹钟" + i));
            }
            // 读取喝水提醒
            for (int i = 0; i < 8; i++) {
                arr.add(new WristbandTaskInfo(WristbandCommandEnum.DRINK_WATER_GET, new WristbandDayOrNo(i)).setTaskInfo("读取喝水" + i));
            }

            // 读取目标
            arr.add(new WristbandTaskInfo(WristbandCommandEnum.TARGET, WristbandDataOpsType.READ).setTaskInfo("读取目标"));

            // 读取息屏参数
            arr.add(new WristbandTaskInfo(WristbandCommandEnum.SCREEN_LIVE, WristbandDataOpsType.READ).setTaskInfo("读取息屏参数"));
            // 读取久坐
            arr.add(new WristbandTaskInfo(WristbandCommandEnum.LONG_SIT_GET).setTaskInfo("读取久坐"));
            // 读取天气开关
            arr.add(new WristbandTaskInfo(WristbandCommandEnum.WEATHER_SWITCH, WristbandDataOpsType.READ).setTaskInfo("读取天气开关&温度制式"));

            // 读取勿扰
            arr.add(new WristbandTaskInfo(WristbandCommandEnum.NOT_REMIND, WristbandDataOpsType.READ).setTaskInfo("勿扰模式"));
        }
        // 计步详情，7天
        for (int i = 0; i < 7; i++) {
            arr.add(new WristbandTaskInfo(WristbandCommandEnum.PART_SPORT, new WristbandDayOrNo(i)).setTaskInfo("计步详情数据"));
        }

        // 读取定时心率测量开关
        arr.add(new WristbandTaskInfo(WristbandCommandEnum.TIMING_HR_SWITCH, WristbandDataOpsType.READ).setTaskInfo("读取定时心率测量开关"));
        // 计步总数据，7天
        for (int i = 0; i < 7; i++) {
            arr.add(new WristbandTaskInfo(WristbandCommandEnum.TOTAL_SPORT, new WristbandDayOrNo(i)).setTaskInfo("计步总数据"));
        }

        // 睡眠总数据或者详细数据，取决于设备功能
        boolean supportSleepDetailData = wf.isSupportSleepDetailData();
        // Exactly one of the two sleep loops runs, so 7 sleep tasks are added either way.
        if (!supportSleepDetailData) {
            // 睡眠总数据
            for (int i = 0; i < 7; i++) {
                arr.add(new WristbandTaskInfo(WristbandCommandEnum.TOTAL_SLEEP, new WristbandDayOrNo(i)).setTaskInfo("睡眠总数据"));
            }
        } else {
            // 睡眠详情数据
            for (int i = 0; i < 7; i++) {
                arr.add(new WristbandTaskInfo(WristbandCommandEnum.PART_SLEEP, new WristbandDayOrNo(i)).setTaskInfo("睡眠详情数据"));
            }
        }
        // 读取翻腕亮屏
        arr.add(new WristbandTaskInfo(WristbandCommandEnum.BRIGHT_SCREEN, WristbandDataOpsType.READ).setTaskInfo("翻腕亮屏"));

        StringBuilder stringBuilder = new StringBuilder("请求定时心率时间戳 ->[ ");
        for (int i = 0; i < 7; i++) { // 7天
            // For i = 0 this is today's start; for i = 6 it is six days earlier. With
            // isFitWinnerDev set, each value is shifted by 28800 before use.
            long dayStartTimestamp = BtTimeUtils.getTimestampAfterToday(-i);
            if (syncCfg.isFitWinnerDev) {
                dayStartTimestamp += 28800; // 偏移8小时
            }
            stringBuilder.append(dayStartTimestamp).append(",");
            arr.add(new WristbandTaskInfo(WristbandCommandEnum.TIMING_HR, new WristbandTimestamp(dayStartTimestamp)).setTaskInfo("定时心率"));
        }
        // Removes the comma after the last timestamp. The loop always runs 7 times, so a trailing
        // comma is present.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1).append(" ]");
        CYLog.logAndSave(stringBuilder.toString());
        // Fit-winner devices get no timed BO, BP or temperature tasks, whatever the function flags
        // say.
        if (!syncCfg.isFitWinnerDev) {
            // 定时血氧，7天
            if (wf.isBo()) {
                for (int i = 0; i < 7; i++) {
                    arr.add(new WristbandTaskInfo(WristbandCommandEnum.TIMING_DATA, new WristbandTimingReq(WristbandHealthEnum.BO, i)).setTaskInfo("定时血氧"));
                }
            }
            // 定时血压，7天
            if (wf.isBp()) {
                for (int i = 0; i < 7; i++) {
                    arr.add(new WristbandTaskInfo(WristbandCommandEnum.TIMING_DATA, new WristbandTimingReq(WristbandHealthEnum.BP, i)).setTaskInfo("定时血压"));
                }
            }
            // 定时体温，7天
            if (wf.isTemp()) {
                for (int i = 0; i < 7; i++) {
                    arr.add(new WristbandTaskInfo(WristbandCommandEnum.TIMING_DATA, new WristbandTimingReq(WristbandHealthEnum.TEMP, i)).setTaskInfo("定时体温"));
                }
            }
        }
        // 读取电量
        arr.add(new WristbandTaskInfo(WristbandCommandEnum.DEVICE_BATTERY).setTaskInfo("设备电量"));

        // Five card reads, indices 0–4, are added only when the device reports card center
        // support.
        if (wf.isCardCenter()) {
            // 卡片中心，读取卡片
            for (int i = 0; i < 5; i++) {
                arr.add(new WristbandTaskInfo(WristbandCommandEnum.CARD_CENTER_DEL_GET, WristbandDataOpsType.CARD_GET, new WristbandDayOrNo(i)).setTaskInfo("获取卡片" + i));
            }
        }
        // Heart rate is always requested when measure records are supported. BO, BP and
        // temperature are added only where the device supports each of them.
        if (wf.isHealthMeasureRecord()) {
            // 读取最近的测量记录
            arr.add(new WristbandTaskInfo(WristbandCommandEnum.HEALTH_MEASURE_RECORD, new WristbandMeasureType(WristbandHealthEnum.HR)).setTaskInfo("最近7条心率数据"));
            if (wf.isBo()) {
                arr.add(new WristbandTaskInfo(WristbandCommandEnum.HEALTH_MEASURE_RECORD, new WristbandMeasureType(WristbandHealthEnum.BO)).setTaskInfo("最近7条血氧数据"));
            }
            if (wf.isBp()) {
                arr.add(new WristbandTaskInfo(WristbandCommandEnum.HEALTH_MEASURE_RECORD, new WristbandMeasureType(WristbandHealthEnum.BP)).setTaskInfo("最近7条血压数据"));
            }
            if (wf.isTemp()) {
                arr.add(new WristbandTaskInfo(WristbandCommandEnum.HEALTH_MEASURE_RECORD, new WristbandMeasureType(WristbandHealthEnum.TEMP)).setTaskInfo("最近7条体温数据"));
            }
        } // HEALTH_MEASURE_RECORD
        if (!isPlatform3) {
            // 同步音量
            WristbandDayOrNo dayOrNo = new WristbandDayOrNo(MediaVolumeUtil.getPhoneMediaVolume());
            arr.add(new WristbandTaskInfo(WristbandCommandEnum.VOLUME_SYNC, dayOrNo).setTaskInfo("音量同步"));
            // 读取所有表盘
            arr.add(new WristbandTaskInfo(WristbandCommandEnum.GET_ALL_DIAL).setTaskInfo("获取所有表盘"));
            // 读取自定义表盘参数
            arr.add(new WristbandTaskInfo(WristbandCommandEnum.CUSTOM_DIAL, WristbandDataOpsType.READ).setTaskInfo("读取自定义表盘参数"));
            // 同步指定时间以后的运动数据
            arr.add(new WristbandTaskInfo(WristbandCommandEnum.BIG_DATA, WristbandDataOpsType.SPORT_SUMMARY, new WristbandDayOrNo(7)).setTaskInfo("同步指定时间以后的运动数据(简略数据)"));
        } else {
            // 关闭翻腕亮屏，并写入佩戴手
            WristbandBrightScreen brightScreen = new WristbandBrightScreen();
            // On platform 3 the bright-screen setting read earlier in the list is then
            // overwritten: the feature is disabled and the configured wear hand is written.
            brightScreen.setEnable(false);
            brightScreen.setWearHand(syncCfg.wearHand);
            arr.add(new WristbandTaskInfo(WristbandCommandEnum.BRIGHT_SCREEN, WristbandDataOpsType.WRITE, brightScreen).setTaskInfo("翻腕亮屏"));
        }

        CYLog.logAndSave("同步任务队列创建完成 => " + arr.size());
        return arr;
    }

    /**
     * Copies the nine user and format fields of the config into a new WristbandTimeUnitUser. It is
     * package-private and static, so it needs no instance.
     */
    static WristbandTimeUnitUser mapping(SyncCfg cfg) {
        WristbandTimeUnitUser timeUnitUser = new WristbandTimeUnitUser();
        timeUnitUser.setTime24(cfg.timeFormat24);
        timeUnitUser.setUnitCN(cfg.unitFormatCN);
        timeUnitUser.setBaseBPH(cfg.baseBPH);
        timeUnitUser.setBaseBPL(cfg.baseBPL);
        timeUnitUser.setHrLim(cfg.hrLim);
        timeUnitUser.setSex(cfg.userSex);
        timeUnitUser.setHeight(cfg.userHeight);
        timeUnitUser.setWeight(cfg.userWeight);
        timeUnitUser.setAge(cfg.userAge);
        return timeUnitUser;
    }

    /**
     * Mutable config with defaults used when a subclass leaves fields unset or initSyncCfg()
     * returns null.
     */
    public static class SyncCfg {
        public boolean isFitWinnerDev = false;
        public boolean timeFormat24 = false;
        public boolean unitFormatCN = true;
        public WristbandSex userSex = WristbandSex.MAN;
        public int userHeight = 170;
        public int userWeight = 60;
        public int userAge = 20;

        public boolean isSyncSysLang = true; // 同步系统语言
        public int baseBPH = 0;
        public int baseBPL = 0;
        public int hrLim = 0;

        /**
         * Written only on platform 3, as part of the bright-screen task.
         */
        public int wearHand = 1;
        public boolean isJxReOTAAfterFailureScenes = false; // 是否是炬芯ota失败后重新ota的场景
    }

    /**
     * Called once per createBaseTaskList(). Returning null selects all defaults.
     */
    public abstract SyncCfg initSyncCfg();

    public interface Callback {
        /**
         * Receives the full ordered list, once per accepted function reply or timeout.
         */
        void onTaskCreate(List<WristbandTaskInfo> arr);
    }

}
