/*
 * Tracks response deadlines for commands sent to a wristband over a GATT session, using one
 * main-looper Handler. onWrite arms a write timeout whose delay depends on the command byte and on
 * configuration, onRead arms a version-read timeout, and startMtuTimeout arms an MTU timeout.
 * onNotify and onMtuChanged cancel or re-arm these timers as data arrives. Expiries clear the
 * session's writePending flag and, except for a fully received heart-rate transfer, report to the
 * session's callback. The current command, its bytes and pending multi-packet sport requests live
 * in one lazily created instance that reset clears.
 */
package sdk.cy.part_sdk.manager.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import sdk.cy.part_data.ble.wristband.WristbandCommandContainer;
import sdk.cy.part_data.dataProcessor.wristband.WristbandDataParserUtils;
import sdk.cy.part_data.dataProcessor.wristband.WristbandTimingDataParser;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_sdk.BtSDK;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandBasePushHelper;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandCustomDialPushHelper;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandOtaHelper;
import sdk.cy.part_sdk.uuid.BtServiceCharacteristicUUID;

/**
 * describe：超时指令管理
 */
class WristbandTimeoutManager {

    public void onWrite(BtServiceCharacteristicUUID characteristicUUID, byte[] data) {
        startWriteTimeout(characteristicUUID, data);
    }

    public void onRead(BtServiceCharacteristicUUID characteristicUUID) {
        startVersionTimeout(characteristicUUID);
    }

    /**
     * Also clears the static per-command overrides, so any values registered with
     * putCommandTimeout must be put again after a reset.
     */
    public void reset() {
        currentCommand = -1;
        pendingCommands.clear();
        currentData = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        WristbandDataParserUtils.setReceivingSportData(false);
        WristbandDataParserUtils.resetFlag();
        commandTimeouts.clear();
    }

    private static WristbandTimeoutManager instance;

    /**
     * The session passed on the first call is kept for the life of the instance; the argument is
     * ignored on every later call.
     */
    public static WristbandTimeoutManager getInstance(GattConnService session) {
        if (null == instance) {
            synchronized (WristbandTimeoutManager.class) {
                if (null == instance) {
                    instance = new WristbandTimeoutManager(session);
                }
            }
        }
        return instance;
    }

    private GattConnService session;


    private WristbandTimeoutManager(GattConnService session) {
        this.session = session;
    }

    /**
     * First byte of the last write that passed the filters in startWriteTimeout; -1 until then and
     * after reset.
     */
    private int currentCommand = -1;
    /**
     * Keyed by the sport request's hex prefix; holds the request bytes so file-channel
     * notifications can re-arm its timeout with the same payload.
     */
    private HashMap<String, byte[]> pendingCommands = new HashMap<>();
    private byte[] currentData = null;
    private static final String RUN_OVERVIEW_CMD_PREFIX = "BC410400";
    private static final String RUN_DETAIL_CMD_PREFIX = "BC430500";
    private static final int VERSION_READ_MARKER = 512;
    private static final int MSG_WRITE_TIMEOUT = 257;
    private static final int MSG_READ_FEATURE_TIMEOUT = 258;
    /**
     * Static, so overrides are shared by the class rather than the instance; values replace the
     * configured sync timeout in startWriteTimeout.
     */
    private static HashMap<WristbandCommandEnum, Long> commandTimeouts = new HashMap<>();
    private static final int MSG_MTU_TIMEOUT = 259;

    /**
     * Runs on the main looper, so every timeout and runnable fires on the main thread. Because
     * removeCallbacksAndMessages(null) is used elsewhere, those calls drop MTU and version-read
     * timeouts along with write timeouts.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            IntelMutualCallback intelMutualCallback = null;
            switch (msg.what) {
                case MSG_READ_FEATURE_TIMEOUT://读取特征超时
                    CYLog.logAndSave("读取特征超时！！！！");
                    session.writePending = false;
                    intelMutualCallback = session.getIntelMutualCallback();
                    if (null != intelMutualCallback) {
                        intelMutualCallback.onTimeOut(null, WristbandCommandEnum.EXT_READ_FIRMWARE);
                    }
                    break;
                case MSG_WRITE_TIMEOUT:
                    // The bytes of the timed request, taken from startWriteTimeout or from a
                    // stored sport request when it was re-armed.
                    byte[] data = (byte[]) msg.obj;
                    CYLog.logAndSave("执行超时，开始处理超时数据 = " + BtDataUtil.byte2HexStr(data));
                    onTimeoutData(data);
                    break;
                case MSG_MTU_TIMEOUT:
                    CYLog.logAndSave("请求MTU超时！！！！");
                    session.writePending = false;
                    intelMutualCallback = session.getIntelMutualCallback();
                    if (null != intelMutualCallback) {
                        intelMutualCallback.onTimeOut(null, WristbandCommandEnum.EXT_REQ_MTU);
                    }
                    break;
            }
        }
    };

    public void onNotify(BtServiceCharacteristicUUID characteristicUUID, byte[] datas) {
        handleNotify(characteristicUUID, datas);
    }

    /**
     * Dispatches on the characteristic: the normal notify channel ends or extends command timers,
     * the file-transfer channel manages sport-data timers, and the software-revision
     * characteristic ends the version-read timer.
     */
    private void handleNotify(BtServiceCharacteristicUUID characteristicUUID, byte[] datas) {
        UUID uuid = characteristicUUID.getCharacteristicUUID();
        if (WristbandUuid.getNormalNotifyUUID().equals(uuid)) { //普通特征的通知服务
            // The first byte is the command id; the packet must have at least one byte.
            int command = BtDataUtil.byte2IntLR(datas[0]);
            WristbandCommandEnum wristbandCommandEnum = WristbandCommandContainer.getInstance().get(command);
            if (currentCommand == command) {
                // 0x62 and 0x63 responses end all timers and clear writePending, whether or not
                // they match the current command.
                if (command == 0x62 || command == 0x63) { //特殊处理
                    CYLog.log("移除 = runnable");
                    handler.removeCallbacksAndMessages(null);
                    session.writePending = false;
                    CYLog.log("移除超时处理");
                } else {
                    // Used only if reading the configured timing-data timeout throws.
                    int defDelay = 320;//默认延时
                    try {
                        defDelay = BtSDK.getInstance().getBtConfig().getTimingDataTimeout();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // For 0x1B, a third byte of 0xFF ends the transfer; any other value re-arms a
                    // fresh deadline. Example with 320 ms: packets 100 ms apart keep it alive, and
                    // a 400 ms gap lets onCommandTimeout fire. The packet needs at least three
                    // bytes.
                    if (command == 0x1B) {
                        if ((datas[2] & 0xFF) != 0xFF) {
                            CYLog.log("移除 = runnable");
                            handler.removeCallbacksAndMessages(null);
                            int finalDefDelay = defDelay;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    onCommandTimeout(); //处理超时逻辑
                                }
                            }, finalDefDelay);
                        } else {
                            CYLog.log("移除 = runnable");
                            handler.removeCallbacksAndMessages(null);
                            session.writePending = false;
                        }
                    } else if (command == 0x15) {//心率数据
                        CYLog.log("移除 = runnable");
                        handler.removeCallbacksAndMessages(null);
                        int finalDefDelay1 = defDelay;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onCommandTimeout(); //处理超时逻辑
                            }
                        }, finalDefDelay1);
                    } else {
                        // A single matching response for any other command finishes it.
                        CYLog.log("移除 = runnable");
                        handler.removeCallbacksAndMessages(null);
                        session.writePending = false;
                    }
                }
            } else {//不是当前超时指令
                // Notifications for other commands leave the running timer alone, unless they are
                // 0x62 or 0x63.
                if (command == 0x62 || command == 0x63) { //特殊处理
                    CYLog.log("移除 = runnable");
                    handler.removeCallbacksAndMessages(null);
                    session.writePending = false;
                    CYLog.log("移除超时处理");
                }
            }
        } else if (WristbandUuid.getFileTransNotifyUUID().equals(uuid)) { //运动类型的通知服务
            boolean isReceivingSportData = WristbandDataParserUtils.isReceivingSportData();
            if (isReceivingSportData) {
                CYLog.logAndSave("isReceivingSportData = " + isReceivingSportData + " -> " + BtDataUtil.byte2HexStr(datas));
                //此时说明正在接收数据，有可能包还未收完
                if (pendingCommands.containsKey(RUN_OVERVIEW_CMD_PREFIX)) {//包含运动数据概览
                    CYLog.logAndSave("当前正在接收运动数据，移除本次超时，开始下一条超时");
                    handler.removeMessages(MSG_WRITE_TIMEOUT);
                    Message msg = new Message();
                    msg.what = MSG_WRITE_TIMEOUT;
                    msg.obj = pendingCommands.get(RUN_OVERVIEW_CMD_PREFIX);
                    handler.sendMessageDelayed(msg, 1500);
                }
            } else {
                if (pendingCommands.containsKey(RUN_OVERVIEW_CMD_PREFIX)) {//包含运动数据概览
                    CYLog.logAndSave("当前没在接收运动数据，移除本次超时");
                    //如果此刻不是接收运动数据状态，那就移除此次的超时
                    handler.removeMessages(MSG_WRITE_TIMEOUT);
                    pendingCommands.remove(RUN_OVERVIEW_CMD_PREFIX);
                }
            }


            if (pendingCommands.containsKey(RUN_DETAIL_CMD_PREFIX)) {//包含运动数据详情
                CYLog.logAndSave("接收到了运动的详情数据");
                int contentTags = BtDataUtil.byte2IntLR(datas[0]);
                // Detail packets start with 0xBC; mode 0x44 gives each further packet a 150 ms
                // deadline, and 0x45 ends the transfer. At least two bytes are needed here.
                if (contentTags == 0xBC) {//内容标记
                    int transMode = BtDataUtil.byte2IntLR(datas[1]);
                    if (transMode == 0x44) {//传输模式
                        handler.removeMessages(MSG_WRITE_TIMEOUT);
                        Message msg = new Message();
                        msg.what = MSG_WRITE_TIMEOUT;
                        msg.obj = pendingCommands.get(RUN_DETAIL_CMD_PREFIX);
                        handler.sendMessageDelayed(msg, 150); //数据包超时时间
                    } else if (transMode == 0x45) {
                        handler.removeMessages(MSG_WRITE_TIMEOUT);
                        pendingCommands.remove(RUN_DETAIL_CMD_PREFIX);
                    }
                }
            }
        } else if (WristbandUuid.softwareRevUuid.equals(uuid)) {//版本号读取的Notify接口
            // Only the version-read timer is cancelled; pending write or MTU timers keep running.
            CYLog.logAndSave("读取到了版本号，移除超时");
            handler.removeMessages(MSG_READ_FEATURE_TIMEOUT);
            session.writePending = false;
        }

    }

    /**
     * 收到mtu回调后，关闭超时
     */
    protected void onMtuChanged() {
        CYLog.logAndSave("成功请求到了MTU，移除超时");
        handler.removeMessages(MSG_MTU_TIMEOUT);
        // Releases the session for the next write.
        session.writePending = false;
    }

    /**
     * The override is still replaced for command bytes 0x62, 0x63, 0x15 and 0x1B, and for 0x64
     * when the sleep timeout can be read.
     */
    public static void putCommandTimeout(WristbandCommandEnum commandEnum, long timeOut) {
        commandTimeouts.put(commandEnum, timeOut);
    }

    /**
     * 开始请求MTU超时
     */
    public void startMtuTimeout() {
        // A fixed 1500 ms; calling this again replaces any earlier MTU deadline instead of adding
        // a second one.
        handler.removeMessages(MSG_MTU_TIMEOUT);
        Message msg = new Message();
        msg.what = MSG_MTU_TIMEOUT;
        handler.sendMessageDelayed(msg, 1500);
    }

    public void startWriteTimeout(BtServiceCharacteristicUUID btServiceCharacteristicUUID, byte[] data) {
        if (data == null) return;
        CYLog.log("btServiceCharacteristicUUID = " + btServiceCharacteristicUUID.getCharacteristicUUID());
        // Writes on the custom characteristic, and writes made while a dial or OTA push is
        // running, get no timer. These returns clear writePending at once and leave currentCommand
        // unchanged.
        if (btServiceCharacteristicUUID.getCharacteristicUUID().equals(WristbandUuid.customWriteUuid)) {//自定义写入特征不记录超时
            session.writePending = false;
            return;
        }

        if (WristbandCustomDialPushHelper.getInstance().isPushing()) { //自定义表盘推送
            CYLog.log("正在推送自定义表盘，不记录写(超时)");
            session.writePending = false;
            return;
        }
        if (WristbandBasePushHelper.getInstance().isPushing()) { //表盘推送
            CYLog.log("正在推送表盘，不记录写(超时)");
            session.writePending = false;
            return;
        }
        if (WristbandOtaHelper.getInstance().isPushing()) {  //OTA推送
            CYLog.logAndSave("正在推送ota，不记录写(超时)");
            session.writePending = false;
            return;
        }
        // Recorded before the 0x0E check, so 0x0E becomes the current command but gets no timer,
        // and any earlier write timer keeps running.
        currentData = data;
        int command = BtDataUtil.byte2IntLR(data[0]);
        currentCommand = command;
        if (command == 0x0E) {
            return;
        }
        CYLog.logAndSave("准备标记数据 " + BtDataUtil.byte2HexStr(data));
        //开始超时机制
        long delay = 2000;
        try {
            delay = BtSDK.getInstance().getBtConfig().getSyncDataTimeout();
            WristbandCommandEnum wristbandCommandEnum = WristbandCommandContainer.getInstance().get(command);
            if (commandTimeouts.containsKey(wristbandCommandEnum)) {
                delay = commandTimeouts.get(wristbandCommandEnum);
                CYLog.log(wristbandCommandEnum + " -> 超时时间 = " + delay);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            delay = 2000;
        }

        // A fixed 100 ms, because 0x62 and 0x63 get no extension while notifications arrive.
        if (command == 0x62 || command == 0x63) {
            delay = 100;
        } else if (command == 0x15 || command == 0x1B) {
            delay = 500;
            try {
                int timingDataTimeout = BtSDK.getInstance().getBtConfig().getTimingDataTimeout();
                delay = timingDataTimeout;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (command == 0x64) {
            try {
                // If this throws, the delay already resolved above is kept.
                int sleepDataTimeout = BtSDK.getInstance().getBtConfig().getSleepDataTimeout();
                delay = sleepDataTimeout;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (command == 0xBC) {//运动数据
            // Sport requests are matched by a hex substring plus an exact length (10 bytes for
            // overview, 11 for detail) and stored so file-channel notifications can re-arm them.
            if (BtDataUtil.byte2HexStr(data).contains(RUN_OVERVIEW_CMD_PREFIX) && data.length == 10) {//用于后面做超时处理
                CYLog.logAndSave("记录运动概览数据（请求数据），方便做超时处理");
                pendingCommands.put(RUN_OVERVIEW_CMD_PREFIX, data);
            }

            if (BtDataUtil.byte2HexStr(data).contains(RUN_DETAIL_CMD_PREFIX) && data.length == 11) {//用于后面做超时处理
                CYLog.logAndSave("记录运动详情数据（请求数据），方便做超时处理");
                pendingCommands.put(RUN_DETAIL_CMD_PREFIX, data);
            }
        }

        // Only one write timeout is pending at a time; each new timed write replaces the previous
        // one.
        handler.removeMessages(MSG_WRITE_TIMEOUT);
        Message msg = new Message();
        msg.what = MSG_WRITE_TIMEOUT;
        msg.obj = data;
        handler.sendMessageDelayed(msg, delay);
    }

    public void startVersionTimeout(BtServiceCharacteristicUUID btServiceCharacteristicUUID) {
        if (btServiceCharacteristicUUID == null) return;
        CYLog.log("btServiceCharacteristicUUID = " + btServiceCharacteristicUUID.getCharacteristicUUID());
        // Only reads of the software-revision characteristic are timed; all other reads are
        // ignored.
        if (WristbandUuid.softwareRevUuid.equals(btServiceCharacteristicUUID.getCharacteristicUUID())) {//版本号读取超时
            handler.removeMessages(MSG_READ_FEATURE_TIMEOUT);
            Message msg = new Message();
            msg.what = MSG_READ_FEATURE_TIMEOUT;
            msg.obj = VERSION_READ_MARKER;
            handler.sendMessageDelayed(msg, 1500);
        }
    }

    /**
     * Fired by the runnables that handleNotify posts for 0x15 and 0x1B. It reports currentData,
     * the last recorded write, not a message payload.
     */
    private void onCommandTimeout() {
        CYLog.logAndSave(String.format(Locale.US, "超时指令command = %02X", (currentCommand)));

        if (currentCommand == 0x15) {
            // A complete heart-rate transfer ends silently; an incomplete one falls through and is
            // reported as a timeout.
            if (WristbandTimingDataParser.getInstance().isReceiveHrWhole()) {
                session.writePending = false;
                CYLog.log("心率数据接收完成，不走超时回调");
                return;
            } else {
                CYLog.logAndSave("心率数据接收完成,但是数据丢包了");
            }
        }

        session.writePending = false;
        IntelMutualCallback intelMutualCallback = session.getIntelMutualCallback();
        if (null != intelMutualCallback) {
            intelMutualCallback.onTimeOut(currentData, null);
        }
    }

    /**
     * 单条写入指令的超时处理
     */
    private void onTimeoutData(byte[] data) {
        // Same handling as onCommandTimeout, but the command and the reported bytes come from the
        // message payload.
        int command = BtDataUtil.byte2IntLR(data[0]);
        CYLog.logAndSave(String.format(Locale.US, "超时指令command = %02X", (command)));

        if (command == 0x15) {
            if (WristbandTimingDataParser.getInstance().isReceiveHrWhole()) {
                session.writePending = false;
                CYLog.log("心率数据接收完成，不走超时回调");
                return;
            } else {
                CYLog.logAndSave("心率数据接收完成,但是数据丢包了");
            }
        }

        session.writePending = false;
        IntelMutualCallback intelMutualCallback = session.getIntelMutualCallback();
        if (null != intelMutualCallback) {
            intelMutualCallback.onTimeOut(data, null);
        }
    }
}
