/*
 * Static front end that turns wristband requests into Bluetooth LE writes or reads and reports the
 * outcome as a CommandSendResult. Most commands take a packet built by WristbandDataPackerUtils
 * and pass it to sendBytes, which writes to the connection's default characteristic. File-transfer
 * requests are assembled in place or taken from init-data objects and go through sendOtherCommand
 * to the file-transfer service. The write paths and the read path all consult the shared BtManager
 * singleton for connection and interaction state before handing work to its BaseConnService. MTU
 * requests skip those checks.
 */
package sdk.cy.part_sdk.manager.command;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsData;
import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsEnable;
import sdk.cy.part_data.data.wristband.brightScreen.WristbandBrightScreen;
import sdk.cy.part_data.data.wristband.camera.WristbandCamera;
import sdk.cy.part_data.data.wristband.clock.WristbandClock;
import sdk.cy.part_data.data.wristband.contactsResp.WristbandContactsResp;
import sdk.cy.part_data.data.wristband.datetime.WristbandDateTime;
import sdk.cy.part_data.data.wristband.datetime.WristbandTimestamp;
import sdk.cy.part_data.data.wristband.dayOrNo.WristbandDayOrNo;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportDetailReq;
import sdk.cy.part_data.data.wristband.dial.WristbandCustomDial;
import sdk.cy.part_data.data.wristband.drinkWater.WristbandDrinkWater;
import sdk.cy.part_data.data.wristband.game.WristbandGsensorGame;
import sdk.cy.part_data.data.wristband.hr.WristbandTimingHrSwitch;
import sdk.cy.part_data.data.wristband.lang.WristbandLang;
import sdk.cy.part_data.data.wristband.longSit.WristbandLongSit;
import sdk.cy.part_data.data.wristband.measure.WristbandMeasureType;
import sdk.cy.part_data.data.wristband.music.WristbandMusicState;
import sdk.cy.part_data.data.wristband.music.WristbandMusicSwitch;
import sdk.cy.part_data.data.wristband.name.WristbandAdvName;
import sdk.cy.part_data.data.wristband.notRemind.WristbandNotRemind;
import sdk.cy.part_data.data.wristband.ota.WristbandOtaPushPara;
import sdk.cy.part_data.data.wristband.pushFile.WristbandPushFile;
import sdk.cy.part_data.data.wristband.screenLive.WristbandScreenLive;
import sdk.cy.part_data.data.wristband.target.WristbandTarget;
import sdk.cy.part_data.data.wristband.timeUnitUser.WristbandTimeUnitUser;
import sdk.cy.part_data.data.wristband.timing.WristbandTimingReq;
import sdk.cy.part_data.data.wristband.volume.WristbandVolumeMaster;
import sdk.cy.part_data.data.wristband.weather.WristbandWeatherData;
import sdk.cy.part_data.data.wristband.weather.WristbandWeatherSwitch;
import sdk.cy.part_data.dataProcessor.wristband.WristbandDataPackerUtils;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;
import sdk.cy.part_sdk.enums.WristbandInteractiveStateEnum;
import sdk.cy.part_sdk.manager.core.BtManager;
import sdk.cy.part_sdk.manager.core.WristbandUuid;

/**
 * practical wristband operator
 */
public class WristbandCommandManager {

    /**
     * Checks run in a fixed order: connection, then interaction state, then packet presence. A
     * null packet while disconnected therefore returns NOT_CONNECTED, and while busy returns
     * PLS_WAIT. NOT_FOUND is only reported when the link is up and idle.
     */
    private static CommandSendResult sendBytes(byte[] sendBytes) {
        BtManager btManager = BtManager.getInstance();

        if (!btManager.isBtConnected()) {
            CYLog.log("未连接");
            return CommandSendResult.NOT_CONNECTED;
        }

        // Only one exchange may be in flight. Any state other than IDLE refuses the write instead
        // of queueing it, so the caller must retry later.
        WristbandInteractiveStateEnum wristbandInteractiveStateEnum = btManager.getWristbandInteractiveStateEnum();
        if (wristbandInteractiveStateEnum != WristbandInteractiveStateEnum.IDLE) {
            CYLog.log("正在交互，请等待");
            return CommandSendResult.PLS_WAIT;
        }

        if (sendBytes == null) {
            return CommandSendResult.NOT_FOUND;
        }

        // No UUIDs are passed here, so the concrete connection service picks the target
        // characteristic itself. SUCCESSFUL means the bytes were handed over, not that the
        // wristband answered.
        btManager.getBaseConnService().sendByByte(sendBytes);

        return CommandSendResult.SUCCESSFUL;
    }

    /**
     * Like the other one-line commands, this only builds the packet; the link and idle checks and
     * the NOT_FOUND case for a null packet come from sendBytes.
     */
    public static CommandSendResult authBindDevice() {
        return sendBytes(WristbandDataPackerUtils.authBindDevice());
    }

    public static CommandSendResult ctrCamera(WristbandCamera cameraData) {
        return sendBytes(WristbandDataPackerUtils.ctrCamera(cameraData));
    }

    /**
     * 清空 单天 的  卡片中心
     *
     * @param day 某天
     * @return 命令发送结果
     */
    public static CommandSendResult deleteCardCenterData(WristbandDayOrNo day) {
        return sendBytes(WristbandDataPackerUtils.deleteCardCenterData(day));
    }

    /**
     * 删除推送的表盘
     *
     * @param pushDialDay 要删除的表盘
     * @return 命令发送结果
     */
    public static CommandSendResult deletePushDial(WristbandDayOrNo pushDialDay) {
        return sendBytes(WristbandDataPackerUtils.deletePushDial(pushDialDay));
    }

    public static CommandSendResult findDevice() {
        return sendBytes(WristbandDataPackerUtils.getFindDevice());
    }

    public static CommandSendResult getAdvName() {
        return sendBytes(WristbandDataPackerUtils.getAdvName());
    }

    public static CommandSendResult getAllDials() {
        return sendBytes(WristbandDataPackerUtils.getAllDials());
    }

    public static CommandSendResult getAutoReplySmsContent() {
        return sendBytes(WristbandDataPackerUtils.getAutoReplySmsContent());
    }

    public static CommandSendResult getAutoReplySmsEnable() {
        return sendBytes(WristbandDataPackerUtils.getAutoReplySmsEnable());
    }

    public static CommandSendResult getBattery() {
        return sendBytes(WristbandDataPackerUtils.getBattery());
    }

    public static CommandSendResult getBrightScreen() {
        return sendBytes(WristbandDataPackerUtils.getBrightScreen());
    }

    /**
     * 获取卡片中心的数据
     *
     * @param day 哪一天
     * @return result of this action
     */
    public static CommandSendResult getCardCenterData(WristbandDayOrNo day) {
        return sendBytes(WristbandDataPackerUtils.getCardCenterData(day));
    }

    /**
     * 获取闹钟
     *
     * @param dayBefore 今天 或 昨天
     * @return call result
     */
    public static CommandSendResult getClock(WristbandDayOrNo dayBefore) {
        return sendBytes(WristbandDataPackerUtils.getClock(dayBefore));
    }

    public static CommandSendResult getCustomDial() {
        return sendBytes(WristbandDataPackerUtils.getCustomDial());
    }

    /**
     * 获取 设备的喝水信息
     *
     * @param dayOrNo 今天 或者 昨天
     * @return 命令发送结果
     */
    public static CommandSendResult getDeviceDrinkWater(WristbandDayOrNo dayOrNo) {
        return sendBytes(WristbandDataPackerUtils.getDeviceDrinkWater(dayOrNo));
    }

    public static CommandSendResult getDeviceLongSit() {
        return sendBytes(WristbandDataPackerUtils.getDeviceLongSit());
    }

    /**
     * 获取  睡眠 分段 详细数据
     *
     * @param dayOrNo 哪天
     * @return call result
     */
    public static CommandSendResult getDeviceSleepDetail(WristbandDayOrNo dayOrNo) {
        return sendBytes(WristbandDataPackerUtils.getSleepDetail(dayOrNo));
    }

    /**
     * 获取  睡眠 数据 总览
     *
     * @param dayOrNo 哪一天
     * @return 命令发送结果
     */
    public static CommandSendResult getDeviceSleepTotal(WristbandDayOrNo dayOrNo) {
        return sendBytes(WristbandDataPackerUtils.getSleepTotal(dayOrNo));
    }

    /**
     * Builds a 10-byte request on the file-transfer service. Bytes 0 to 3 are a fixed header,
     * bytes 4 and 5 hold a CRC16, and bytes 6 to 9 hold a Unix timestamp in seconds for local
     * midnight of the chosen day.
     */
    public static CommandSendResult getDeviceSportData(WristbandDayOrNo dayOrNo) {

        UUID serviceUUID = WristbandUuid.getFileTransServiceUUID();
        UUID characterWriteUUID = WristbandUuid.getFileTransWriteUUID();
        byte[] data = new byte[10];
        data[0] = (byte) 0xBC;
        data[1] = 'A';     //A
        data[2] = 0x04;
        data[3] = 0x00;
        // Formatting today as yyyy-MM-dd and parsing it back drops the time of day, giving
        // midnight in the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date parse = null;
        try {
            parse = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parse);
            // The day offset is subtracted in calendar days. For example, a value of 1 gives
            // midnight yesterday, and 0 keeps today's midnight.
            calendar.add(Calendar.DATE, -dayOrNo.getDayBeforeOrNumber());
            long second = calendar.getTime().getTime() / 1000L;
            CYLog.log("时间戳 = " + second);

            // Only the low 32 bits are sent, least significant byte first. For example, 0x12345678
            // becomes 0x78, 0x56, 0x34, 0x12 in bytes 6 to 9.
            data[6] = (byte) ((second & 0xFFL) >> 0);
            data[7] = (byte) ((second & 0xFF00L) >> 8);
            data[8] = (byte) ((second & 0xFF0000L) >> 16);
            data[9] = (byte) ((second & 0xFF000000L) >> 24);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The CRC covers all ten bytes while bytes 4 and 5 are still zero. It must therefore be
        // computed after the payload is filled and before the checksum bytes are written.
        int crc16 = BtDataUtil.calcCrc16ReturnInt(data);
        // The checksum is stored low byte first. For example, 0xABCD puts 0xCD in byte 4 and 0xAB
        // in byte 5.
        data[4] = (byte) (crc16 & 0xFF);
        data[5] = (byte) ((crc16 & 0xFF00) >> 8);
        return sendOtherCommand(serviceUUID, characterWriteUUID, data);
    }

    /**
     * Same framing as getDeviceSportData, but 11 bytes long. Byte 6 carries the sport type and
     * bytes 7 to 10 carry the caller's start time, so no date arithmetic is done here.
     */
    public static CommandSendResult getDeviceSportDataDetail(DeviceSportDetailReq deviceSportDetailReq) {
        UUID serviceUUID = WristbandUuid.getFileTransServiceUUID();
        UUID characterWriteUUID = WristbandUuid.getFileTransWriteUUID();
        byte[] data = new byte[11];
        data[0] = (byte) 0xBC;
        data[1] = 'C';     //C
        data[2] = 0x05;
        data[3] = 0x00;
        // The start time is used as given, in seconds. Bits above 32 are dropped by the masks
        // below.
        long second = deviceSportDetailReq.getStartTime();
        CYLog.log("时间戳 = " + second);
        CYLog.log("运动类型 = " + deviceSportDetailReq.getSportType());
        // The sport type is narrowed to one byte, so only its low 8 bits reach the device.
        data[6] = (byte) deviceSportDetailReq.getSportType();
        data[7] = (byte) ((second & 0xFFL) >> 0);
        data[8] = (byte) ((second & 0xFF00L) >> 8);
        data[9] = (byte) ((second & 0xFF0000L) >> 16);
        data[10] = (byte) ((second & 0xFF000000L) >> 24);
        // As in getDeviceSportData, the checksum is computed with bytes 4 and 5 still zero and
        // then written low byte first.
        int crc16 = BtDataUtil.calcCrc16ReturnInt(data);
        data[4] = (byte) (crc16 & 0xFF);
        data[5] = (byte) ((crc16 & 0xFF00) >> 8);
        return sendOtherCommand(serviceUUID, characterWriteUUID, data);
    }

    public static CommandSendResult getFunction() {
        return sendBytes(WristbandDataPackerUtils.getFunction());
    }

    public static CommandSendResult getHealMeasureRecord(WristbandMeasureType type) {
        return sendBytes(WristbandDataPackerUtils.getHealMeasureRecord(type));
    }

    public static CommandSendResult getModelNumber() {
        // Reads the standard Bluetooth Device Information "Model Number String" characteristic
        // rather than writing a command. Any value comes back through the connection's read
        // handling, not through this return value.
        return readFrom(WristbandUuid.deviceInfoServiceUuid, UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb"));
    }

    public static CommandSendResult getMusicSwitch() {
        return sendBytes(WristbandDataPackerUtils.getMusicSwitch());
    }

    public static CommandSendResult getNotRemind() {
        return sendBytes(WristbandDataPackerUtils.getNotRemind());
    }

    /**
     * 获取部分运动数据
     *
     * @param dayOrNo 哪天
     * @return 是否发送成功
     */
    public static CommandSendResult getPartSportData(WristbandDayOrNo dayOrNo) {
        return sendBytes(WristbandDataPackerUtils.getPartSportData(dayOrNo));
    }

    public static CommandSendResult getRealName() {
        return sendBytes(WristbandDataPackerUtils.getRealName());
    }

    public static CommandSendResult getScreenLive() {
        return sendBytes(WristbandDataPackerUtils.getScreenLive());
    }

    /**
     * @return opt-result
     */
    public static CommandSendResult getTarget() {
        return sendBytes(WristbandDataPackerUtils.getTarget());
    }

    public static CommandSendResult getTimeUnitUser() {
        return sendBytes(WristbandDataPackerUtils.getTimeUnitUser());
    }

    public static CommandSendResult getTimingData(WristbandTimingReq wristbandTiming) {
        return sendBytes(WristbandDataPackerUtils.getTimingData(wristbandTiming));
    }

    @Deprecated
    public static CommandSendResult getTimingHR(WristbandDayOrNo dayBefore) {
        return sendBytes(WristbandDataPackerUtils.getTimingHR(dayBefore));
    }

    public static CommandSendResult getTimingHR(WristbandTimestamp ts) {
        return sendBytes(WristbandDataPackerUtils.getTimingHR(ts));
    }

    public static CommandSendResult getTimingHrSwitch() {
        return sendBytes(WristbandDataPackerUtils.getTimingHrSwitch());
    }

    public static CommandSendResult getTotalSportData(WristbandDayOrNo dayOrNo) {
        return sendBytes(WristbandDataPackerUtils.getTotalSportData(dayOrNo));
    }

    public static CommandSendResult getWeatherSwitch() {
        return sendBytes(WristbandDataPackerUtils.getWeatherSwitch());
    }

    public static CommandSendResult gsensorGameOps(WristbandGsensorGame wgg) {
        return sendBytes(WristbandDataPackerUtils.gsensorGameOps(wgg));
    }

    public static CommandSendResult notify_JX_DeviceOTA() {
        return sendBytes(WristbandDataPackerUtils.notify_JX_DeviceOTA());
    }

    public static CommandSendResult reBoot() {
        return sendBytes(WristbandDataPackerUtils.reBoot());
    }

    public static CommandSendResult readFirmwareVersion() {
        // A read request, so it uses readFrom's connection and idle checks and has no NOT_FOUND
        // case.
        return readFrom(WristbandUuid.deviceInfoServiceUuid, WristbandUuid.softwareRevUuid);
    }

    public static CommandSendResult removeBTBond() {
        return sendBytes(WristbandDataPackerUtils.removeBTBond());
    }

    /**
     * 随机的mtu
     *
     * @return send result
     */
    public static CommandSendResult reqMTU() {
        // Asks for a size picked at random between 512 and 521 inclusive.
        return requestRandomMtu();
    }

    /**
     * Neither MTU overload checks the connection or interaction state. Both always return
     * SUCCESSFUL.
     */
    public static CommandSendResult reqMTU(int mtuSize) {
        return requestMtuSize(mtuSize);
    }

    public static CommandSendResult resetScreenLive() {
        return sendBytes(WristbandDataPackerUtils.resetScreenLive());
    }

    public static CommandSendResult respContactsPermission(WristbandContactsResp wristbandContactsResp) {
        return sendBytes(WristbandDataPackerUtils.respContactsPermission(wristbandContactsResp));
    }

    public static CommandSendResult restoreFactory() {
        return sendBytes(WristbandDataPackerUtils.restoreFactory());
    }

    /**
     * Sends caller-built bytes unchanged to the default characteristic. A null array gives
     * NOT_FOUND once the link is up and idle.
     */
    public static CommandSendResult sendData(byte[] sendBytes) {
        return sendBytes(sendBytes);
    }

    /**
     * 发送 字节数组命令到手环的指定服务和特征
     *
     * @param serviceUUID        服务 UUID
     * @param characterWriteUUID 写特征 UUID
     * @param data  要发送的数据
     */
    public static CommandSendResult sendOtherCommand(UUID serviceUUID, UUID characterWriteUUID, byte ... data) {
        // The varargs parameter lets callers pass either a ready byte[] or single bytes. The array
        // reaches sendBytesTo unchanged.
        return sendBytesTo(serviceUUID, characterWriteUUID, data);
    }

    public static CommandSendResult setAdvName(WristbandAdvName wristbandAdvName) {
        return sendBytes(WristbandDataPackerUtils.setAdvName(wristbandAdvName));
    }

    public static CommandSendResult setAutoReplySmsContent(WristbandAutoReplySmsData wristbandAutoReplySmsData) {
        return sendBytes(WristbandDataPackerUtils.setAutoReplySmsContent(wristbandAutoReplySmsData));
    }

    public static CommandSendResult setAutoReplySmsEnable(WristbandAutoReplySmsEnable wristbandAutoReplySmsEnable) {
        return sendBytes(WristbandDataPackerUtils.setAutoReplySmsEnable(wristbandAutoReplySmsEnable));
    }

    public static CommandSendResult setBrightScreen(WristbandBrightScreen wristbandBrightScreen) {
        return sendBytes(WristbandDataPackerUtils.setBrightScreen(wristbandBrightScreen));
    }

    public static CommandSendResult setClock(WristbandClock wristbandClock) {
        return sendBytes(WristbandDataPackerUtils.setClock(wristbandClock));
    }

    public static CommandSendResult setCurrentDial(WristbandDayOrNo horizontalOrVertical) {
        return sendBytes(WristbandDataPackerUtils.setCurrentDial(horizontalOrVertical));
    }

    /**
     * 快速推送 自定义表盘的时候使用
     *
     * @param wristbandCustomDial WristbandCustomDial
     * @return the send result
     */
    public static CommandSendResult setCustomDial(WristbandCustomDial wristbandCustomDial) {
        return sendBytes(WristbandDataPackerUtils.setCustomDial(wristbandCustomDial));
    }

    public static CommandSendResult setDeviceDateTime(WristbandDateTime wristbandDateTime) {
        return sendBytes(WristbandDataPackerUtils.setDeviceDateTime(wristbandDateTime));
    }

    public static CommandSendResult setDeviceDrinkWater(WristbandDrinkWater wri) {
        return sendBytes(WristbandDataPackerUtils.setDeviceDrinkWater(wri));
    }

    public static CommandSendResult setDeviceLang(WristbandLang wristbandLang) {
        return sendBytes(WristbandDataPackerUtils.setDeviceLang(wristbandLang));
    }

    public static CommandSendResult setDeviceLongSit(WristbandLongSit wristbandLongSit) {
        return sendBytes(WristbandDataPackerUtils.setDeviceLongSit(wristbandLongSit));
    }

    public static CommandSendResult setDeviceType() {
        return sendBytes(WristbandDataPackerUtils.setDeviceType());
    }

    public static CommandSendResult setDialPushSize(WristbandPushFile wristbandPushFile) {
        // The init data from the push-file object goes to the file-transfer write characteristic
        // with the usual link and idle checks. A null init array yields NOT_FOUND.
        return sendOtherCommand(WristbandUuid.getFileTransServiceUUID(),WristbandUuid.getFileTransWriteUUID(),wristbandPushFile.getInitData());
    }

    public static CommandSendResult setMusicSwitch(WristbandMusicSwitch wristbandMusicSwitch) {
        return sendBytes(WristbandDataPackerUtils.setMusicSwitch(wristbandMusicSwitch));
    }

    public static CommandSendResult setNotRemind(WristbandNotRemind wristbandNotRemind) {
        return sendBytes(WristbandDataPackerUtils.setNotRemind(wristbandNotRemind));
    }

    /**
     *  发送 OTA 推送的初始化数据
     * @param wristbandOtaPushPara  wristbandOtaPushPara
     * @return 是否发送成功
     */
    public static CommandSendResult setOtaPushSize(WristbandOtaPushPara wristbandOtaPushPara) {
       // Same route as setDialPushSize, carrying the OTA object's init data.
       return sendOtherCommand(WristbandUuid.getFileTransServiceUUID(),WristbandUuid.getFileTransWriteUUID(),wristbandOtaPushPara.getInitData());
    }

    public static CommandSendResult setScreenLive(WristbandScreenLive wristbandScreenLive) {
        return sendBytes(WristbandDataPackerUtils.setScreenLive(wristbandScreenLive));
    }

    /**
     * 设置  设备的目标信息 步数 距离等
     *
     * @param target 目标信息
     * @return call result
     */
    public static CommandSendResult setTarget(WristbandTarget target) {
        return sendBytes(WristbandDataPackerUtils.setTarget(target));
    }

    public static CommandSendResult setTimeUnitUser(WristbandTimeUnitUser wristbandTimeUnitUser) {
        return sendBytes(WristbandDataPackerUtils.setTimeUnitUser(wristbandTimeUnitUser));
    }

    public static CommandSendResult setTimingHrSwitch(WristbandTimingHrSwitch wristbandTimingHrSwitch) {
        return sendBytes(WristbandDataPackerUtils.setTimingHrSwitch(wristbandTimingHrSwitch));
    }

    public static CommandSendResult setVolumeMaster(WristbandVolumeMaster wristbandVolumeMaster) {
        return sendBytes(WristbandDataPackerUtils.setVolumeMaster(wristbandVolumeMaster));
    }

    public static CommandSendResult setWeather(WristbandWeatherData wristbandWeatherData) {
        return sendBytes(WristbandDataPackerUtils.setWeather(wristbandWeatherData));
    }

    public static CommandSendResult setWeatherSwitch(WristbandWeatherSwitch wristbandWeatherSwitch) {
        return sendBytes(WristbandDataPackerUtils.setWeatherSwitch(wristbandWeatherSwitch));
    }

    public static CommandSendResult startMeasure(WristbandMeasureType wristbandMeasureType) {
        // Only the enum inside the measure type is passed to the packer. startMeasure, stopMeasure
        // and syncMeasureHistory all do this.
        return sendBytes(WristbandDataPackerUtils.startMeasure(wristbandMeasureType.getWristbandMeasureEnum()));
    }

    public static CommandSendResult startSyncData() {
        return sendBytes(WristbandDataPackerUtils.startSyncData());
    }

    public static CommandSendResult stopMeasure(WristbandMeasureType wristbandMeasureType) {
        return sendBytes(WristbandDataPackerUtils.stopMeasure(wristbandMeasureType.getWristbandMeasureEnum()));
    }

    public static CommandSendResult stopSyncData() {
        return sendBytes(WristbandDataPackerUtils.stopSyncData());
    }

    public static CommandSendResult syncMeasureHistory(WristbandMeasureType wristbandMeasureType) {
        return sendBytes(WristbandDataPackerUtils.syncMeasureHistory(wristbandMeasureType.getWristbandMeasureEnum()));
    }

    public static CommandSendResult syncMusicPlayerState(WristbandMusicState wristbandMusicState) {
        return sendBytes(WristbandDataPackerUtils.syncMusicPlayerState(wristbandMusicState));
    }

    /**
     * 同步 手机 音量
     *
     * @param volume 音量值
     * @return 是否成功
     */
    public static CommandSendResult syncPhoneVolume(WristbandDayOrNo volume) {
        return sendBytes(WristbandDataPackerUtils.syncPhoneVolume(volume));
    }

    /**
     * Same refusal rules and order as sendBytes, but writes to an explicit service and
     * characteristic instead of the default one.
     */
    private static CommandSendResult sendBytesTo(UUID serviceUuid, UUID characteristicUuid, byte[] sendBytes) {
        BtManager btManager = BtManager.getInstance();
        // The packet is logged before any check, so refused commands also appear in the log.
        CYLog.log("即将要发送的数据:" + BtDataUtil.byte2HexStr(sendBytes));
        if (!btManager.isBtConnected()) {
            CYLog.log("未连接");
            return CommandSendResult.NOT_CONNECTED;
        }

        WristbandInteractiveStateEnum wristbandInteractiveStateEnum = btManager.getWristbandInteractiveStateEnum();
        CYLog.log("当前交互状态:" + wristbandInteractiveStateEnum);
        if (wristbandInteractiveStateEnum != WristbandInteractiveStateEnum.IDLE) {
            CYLog.log("正在交互，请等待");
            return CommandSendResult.PLS_WAIT;
        }

        if (sendBytes == null) {
            return CommandSendResult.NOT_FOUND;
        }

        // The connection service is fetched again from the singleton rather than through the local
        // btManager. It is the same instance as long as getInstance returns the single shared
        // manager.
        BtManager.getInstance().getBaseConnService().sendByByte(serviceUuid, characteristicUuid, sendBytes);

        return CommandSendResult.SUCCESSFUL;
    }

    /**
     * Read counterpart of sendBytesTo. It refuses when disconnected or busy, then starts a
     * characteristic read whose value is delivered asynchronously.
     */
    private static CommandSendResult readFrom(UUID serviceUuid, UUID characteristicUuid) {
        BtManager btManager = BtManager.getInstance();

        if (!btManager.isBtConnected()) {
            CYLog.log("未连接");
            return CommandSendResult.NOT_CONNECTED;
        }

        WristbandInteractiveStateEnum wristbandInteractiveStateEnum = btManager.getWristbandInteractiveStateEnum();
        CYLog.log("当前交互状态:" + wristbandInteractiveStateEnum);
        if (wristbandInteractiveStateEnum != WristbandInteractiveStateEnum.IDLE) {
            CYLog.log("正在交互，请等待");
            return CommandSendResult.PLS_WAIT;
        }

        BtManager.getInstance().getBaseConnService().readData(serviceUuid, characteristicUuid);

        return CommandSendResult.SUCCESSFUL;
    }

    /**
     * Passes the size straight to BtManager. The returned SUCCESSFUL does not show whether the
     * link granted that MTU.
     */
    private static CommandSendResult requestMtuSize(int mtuSize) {
        BtManager btManager = BtManager.getInstance();
        btManager.requestMtu(mtuSize);
        return CommandSendResult.SUCCESSFUL;
    }

    private static CommandSendResult requestRandomMtu() {
        // nextInt(10) gives 0 to 9, so the requested size ranges from 512 to 521.
        return requestMtuSize(512 + new Random().nextInt(10));
    }

    /**
     * 使能OTA
     */
    public static CommandSendResult startDFU() {
        // A 6-byte packet with only bytes 0 and 1 set and the rest left zero. Unlike the sport
        // requests, no CRC is computed into it.
        byte [] data = new byte[6];
        data[0] =(byte) 0xbc;
        data[1] = 0x01;
        // Goes to the file-transfer write characteristic, so a busy or disconnected link returns
        // PLS_WAIT or NOT_CONNECTED as in sendBytesTo.
        return sendOtherCommand(WristbandUuid.getFileTransServiceUUID(), WristbandUuid.getFileTransWriteUUID(),data);

    }
}
