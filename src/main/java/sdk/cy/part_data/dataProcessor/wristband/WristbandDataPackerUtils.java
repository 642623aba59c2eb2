/*
 * Builds the byte commands the app sends to a wristband, one static method per device action. Each
 * method turns its argument into a small payload (a byte cast of a field, a fixed constant, or the
 * output of a per-feature codec or packer singleton). It passes that payload, with a
 * WristbandCommandEnum and often a WristbandDataOpsType, to one of the
 * WristbandCommandPacker.buildCommand overloads, whose array is returned. No method reads or
 * writes a field, so calls can be made in any order; the only input besides arguments is the
 * current clock and default time zone, used by the timing requests. A few methods return bytes
 * produced elsewhere: the push-file init data and the list from the notification packer.
 */
package sdk.cy.part_data.dataProcessor.wristband;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import sdk.cy.part_data.ble.wristband.WristbandDataOpsType;
import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsData;
import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsEnable;
import sdk.cy.part_data.data.wristband.brightScreen.WristbandBrightScreen;
import sdk.cy.part_data.data.wristband.camera.WristbandCamera;
import sdk.cy.part_data.data.wristband.clock.WristbandClock;
import sdk.cy.part_data.data.wristband.contactsResp.WristbandContactsResp;
import sdk.cy.part_data.data.wristband.datetime.WristbandDateTime;
import sdk.cy.part_data.data.wristband.datetime.WristbandTimestamp;
import sdk.cy.part_data.data.wristband.dayOrNo.WristbandDayOrNo;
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
import sdk.cy.part_data.data.wristband.notifyMsg.WristbandMessage;
import sdk.cy.part_data.data.wristband.pushFile.WristbandPushFile;
import sdk.cy.part_data.data.wristband.screenLive.WristbandScreenLive;
import sdk.cy.part_data.data.wristband.target.WristbandTarget;
import sdk.cy.part_data.data.wristband.timeUnitUser.WristbandTimeUnitUser;
import sdk.cy.part_data.data.wristband.timing.WristbandTimingReq;
import sdk.cy.part_data.data.wristband.volume.WristbandVolumeMaster;
import sdk.cy.part_data.data.wristband.weather.WristbandWeatherData;
import sdk.cy.part_data.data.wristband.weather.WristbandWeatherSwitch;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtDataUtil;

public class WristbandDataPackerUtils {
    private static WristbandCommandPacker packer = new WristbandCommandPacker();

    /**
     * The payload is a fixed leading 1 followed by the day-or-number field; the int is cast to
     * byte, so only its low 8 bits are sent.
     */
    public static byte[] syncPhoneVolume(WristbandDayOrNo wristbandDayOrNo) {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.VOLUME_SYNC, new byte[]{1, (byte) wristbandDayOrNo.getDayBeforeOrNumber()});
    }

    /**
     * Maps the health type to a one-byte code: HR 1, BP 2, BO 3, TEMP 4, and 0 for any other
     * constant. A null healthEnum makes the switch throw NullPointerException before any bytes are
     * built.
     */
    public static byte[] startMeasure(WristbandHealthEnum healthEnum) {
        int i;
        switch (healthEnum) {
            case HR:
                i = 1;
                break;
            case BP:
                i = 2;
                break;
            case BO:
                i = 3;
                break;
            case TEMP:
                i = 4;
                break;
            default:
                i = 0;
                break;
        }
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.START_MEASURE, new byte[]{(byte) i});
    }

    /**
     * Uses the same code table as startMeasure, so a start and stop for one type carry the same
     * byte; change both tables together.
     */
    public static byte[] stopMeasure(WristbandHealthEnum healthEnum) {
        int i;
        switch (healthEnum) {
            case HR:
                i = 1;
                break;
            case BP:
                i = 2;
                break;
            case BO:
                i = 3;
                break;
            case TEMP:
                i = 4;
                break;
            default:
                i = 0;
                break;
        }
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.STOP_MEASURE, new byte[]{(byte) i});
    }

    /**
     * The response type is cast to byte, so values above 255 wrap to their low 8 bits.
     */
    public static byte[] respContactsPermission(WristbandContactsResp wristbandContactsResp) {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.SYNC_CONTACTS, new byte[]{(byte) wristbandContactsResp.getResponseType()});
    }

    /**
     * Read requests carry an empty payload; only the READ ops type separates this request from
     * setCustomDial on the same command.
     */
    public static byte[] getCustomDial() {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.CUSTOM_DIAL, WristbandDataOpsType.READ, new byte[0]);
    }

    /**
     * The custom-dial codec singleton turns the object into the write payload, which is framed
     * with the WRITE ops type.
     */
    public static byte[] setCustomDial(WristbandCustomDial wristbandCustomDial) {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.CUSTOM_DIAL, WristbandDataOpsType.WRITE, WristbandCustomDialCodec.getInstance().packWriteData(wristbandCustomDial));
    }

    /**
     * Returns the push file's own init data as-is; unlike the other methods it is not passed
     * through buildCommand here.
     */
    public static byte[] setDialPushSize(WristbandPushFile wristbandPushFile) {
        return wristbandPushFile.getInitData();
    }

    public static byte[] getAllDials() {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.GET_ALL_DIAL);
    }

    /**
     * The dial number string goes through hexStr2Byte, and the resulting byte order is reversed
     * before it becomes the payload.
     */
    public static byte[] deletePushDial(WristbandDayOrNo wristbandDayOrNo) {
        byte[] reverse = BtDataUtil.reverse(BtDataUtil.hexStr2Byte(wristbandDayOrNo.getDialNumber()));
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.DELETE_PUSH_DIAL, reverse);
    }

    /**
     * Encodes the dial number with the same convert-and-reverse steps as deletePushDial.
     */
    public static byte[] setCurrentDial(WristbandDayOrNo wristbandDayOrNo) {
        byte[] reverse = BtDataUtil.reverse(BtDataUtil.hexStr2Byte(wristbandDayOrNo.getDialNumber()));
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.SET_CURRENT_DIAL, reverse);
    }

    public static byte[] notify_JX_DeviceOTA() {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.NOTIFY_JX_DEVICE_OTA);
    }

    /**
     * Deletion and retrieval share CARD_CENTER_DEL_GET; the CARD_DELETE or CARD_GET ops type
     * selects the action, and the index is cast to one byte.
     */
    public static byte[] deleteCardCenterData(WristbandDayOrNo wristbandDayOrNo) {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.CARD_CENTER_DEL_GET, WristbandDataOpsType.CARD_DELETE, new byte[]{(byte) wristbandDayOrNo.getDayBeforeOrNumber()});
    }

    public static byte[] getCardCenterData(WristbandDayOrNo wristbandDayOrNo) {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.CARD_CENTER_DEL_GET, WristbandDataOpsType.CARD_GET, new byte[]{(byte) wristbandDayOrNo.getDayBeforeOrNumber()});
    }

    public static byte[] getRealName() {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.DEVICE_REAL_NAME);
    }

    public static byte[] getAutoReplySmsContent() {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.AUTO_REPLY_SMS, WristbandDataOpsType.READ, new byte[0]);
    }

    /**
     * Four methods share AUTO_REPLY_SMS: content READ and WRITE, and the enable flag via
     * AUTO_REPLY_SMS_ENABLE_SET and AUTO_REPLY_SMS_ENABLE_GET. Only the ops type tells them apart.
     */
    public static byte[] setAutoReplySmsContent(WristbandAutoReplySmsData wristbandAutoReplySmsData) {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.AUTO_REPLY_SMS, WristbandDataOpsType.WRITE, WristbandAutoReplySmsWorker.getInstance().packAutoSmsReplayContent(wristbandAutoReplySmsData));
    }

    /**
     * The boolean becomes a single byte: 1 when enabled, 0 otherwise.
     */
    public static byte[] setAutoReplySmsEnable(WristbandAutoReplySmsEnable wristbandAutoReplySmsEnable) {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.AUTO_REPLY_SMS, WristbandDataOpsType.AUTO_REPLY_SMS_ENABLE_SET, new byte[]{(byte) (wristbandAutoReplySmsEnable.enable ? 1 : 0)});
    }

    public static byte[] getAutoReplySmsEnable() {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.AUTO_REPLY_SMS, WristbandDataOpsType.AUTO_REPLY_SMS_ENABLE_GET, new byte[0]);
    }

    @Deprecated
    public static byte[] getTimingHR(WristbandDayOrNo wristbandDayOrNo) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            // Formatting to a date-only string and parsing it back drops the time of day, for
            // example turning 15:42 today into 00:00 today, in the default time zone.
            Date parse = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
            Calendar instance = Calendar.getInstance();
            instance.setTime(parse);
            // Subtracting the day offset keeps the time at midnight, so an offset of 1 gives the
            // start of yesterday, and month ends roll over correctly.
            instance.add(Calendar.DATE, -wristbandDayOrNo.getDayBeforeOrNumber());
            // getTime is in milliseconds; dividing by 1000 yields whole seconds, kept as a long
            // until the bytes are split out.
            long time = instance.getTime().getTime() / 1000;
            CYLog.log("时间戳 = " + time);
            // Splits the seconds value into four bytes, least significant first. For example,
            // 0x12345678 is sent as 0x78, 0x56, 0x34, 0x12; any bits above the lowest 32 are
            // dropped by the byte cast.
            return WristbandCommandPacker.buildCommand(WristbandCommandEnum.TIMING_HR, new byte[]{(byte) ((time & 255) >> 0), (byte) ((65280 & time) >> 8), (byte) ((16711680 & time) >> 16), (byte) ((time & (-16777216)) >> 24)});
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the caller gets four zero bytes that did not go through
            // buildCommand.
            return new byte[4];
        }
    }

    public static byte[] setNotRemind(WristbandNotRemind wristbandNotRemind) {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.NOT_REMIND, WristbandDataOpsType.WRITE, WristbandNotRemindCodec.getInstance().packWriteData(wristbandNotRemind));
    }

    public static byte[] getNotRemind() {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.NOT_REMIND, WristbandDataOpsType.READ, new byte[0]);
    }

    public static byte[] startSyncData() {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.START_SYNC_DATA);
    }

    public static byte[] stopSyncData() {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.STOP_SYNC_DATA);
    }

    public static byte[] getFunction() {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.DEVICE_FUNCTION);
    }

    public static byte[] setDeviceType() {
        // Sends a fixed one-byte payload of 2 with no ops type.
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.DEVICE_TYPE, new byte[]{2});
    }

    public static byte[] setTarget(WristbandTarget wristbandTarget) {
        // The target parser singleton builds the write payload; getTarget below reads the same
        // command with READ and no payload.
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.TARGET, WristbandDataOpsType.WRITE, WristbandTargetParser.getInstance().packWriteData(wristbandTarget));
    }

    public static byte[] getTarget() {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.TARGET, WristbandDataOpsType.READ, new byte[0]);
    }

    public static byte[] getTotalSportData(WristbandDayOrNo wristbandDayOrNo) {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.TOTAL_SPORT, new byte[]{(byte) wristbandDayOrNo.getDayBeforeOrNumber()});
    }

    public static byte[] getPartSportData(WristbandDayOrNo wristbandDayOrNo) {
        // The payload order is day offset, a constant 15, start index and end index, each cast to
        // a single byte.
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.PART_SPORT, new byte[]{(byte) wristbandDayOrNo.getDayBeforeOrNumber(), (byte) 15, (byte) wristbandDayOrNo.getStartIndex(), (byte) wristbandDayOrNo.getEndIndex()});
    }

    public static byte[] getSleepDetail(WristbandDayOrNo wristbandDayOrNo) {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.PART_SLEEP, new byte[]{(byte) wristbandDayOrNo.getDayBeforeOrNumber()});
    }

    public static byte[] getSleepTotal(WristbandDayOrNo wristbandDayOrNo) {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.TOTAL_SLEEP, new byte[]{(byte) wristbandDayOrNo.getDayBeforeOrNumber()});
    }

    public static byte[] getBattery() {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.DEVICE_BATTERY);
    }

    public static byte[] setDeviceLang(WristbandLang wristbandLang) {
        // Language is written with no ops type; the payload comes from the language packer
        // singleton.
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.DEVICE_LANG, WristbandLangPacker.getInstance().packWriteData(wristbandLang));
    }

    public static byte[] setWeatherSwitch(WristbandWeatherSwitch wristbandWeatherSwitch) {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.WEATHER_SWITCH, WristbandDataOpsType.WRITE, WristbandWeatherSwitchParser.getInstance().packWriteData(wristbandWeatherSwitch));
    }

    public static byte[] getWeatherSwitch() {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.WEATHER_SWITCH, WristbandDataOpsType.READ, new byte[0]);
    }

    public static byte[] setWeather(WristbandWeatherData wristbandWeatherData) {
        // Weather data is sent without an ops type, unlike the weather switch, which uses READ and
        // WRITE on its own command.
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.WEATHER_DATA, WristbandWeatherDataPacker.getInstance().packWriteData(wristbandWeatherData));
    }

    public static byte[] getBrightScreen() {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.BRIGHT_SCREEN, WristbandDataOpsType.READ, new byte[0]);
    }

    public static byte[] setBrightScreen(WristbandBrightScreen wristbandBrightScreen) {
        // Bright-screen settings follow the usual pair: the codec builds the WRITE payload, and
        // getBrightScreen sends READ with no payload.
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.BRIGHT_SCREEN, WristbandDataOpsType.WRITE, WristbandBrightScreenCodec.getInstance().packWriteData(wristbandBrightScreen));
    }

    public static byte[] setTimeUnitUser(WristbandTimeUnitUser wristbandTimeUnitUser) {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.TIME_UNIT_USER, WristbandDataOpsType.WRITE, WristbandTimeUnitUserParser.getInstance().packWriteData(wristbandTimeUnitUser));
    }

    public static byte[] getTimeUnitUser() {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.TIME_UNIT_USER, WristbandDataOpsType.READ, new byte[0]);
    }

    public static byte[] getMusicSwitch() {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.MUSIC_SWITCH, WristbandDataOpsType.READ, new byte[0]);
    }

    public static byte[] setMusicSwitch(WristbandMusicSwitch wristbandMusicSwitch) {
        // The music-switch codec builds the payload; the read counterpart is getMusicSwitch on the
        // same command.
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.MUSIC_SWITCH, WristbandDataOpsType.WRITE, WristbandMusicSwitchCodec.getInstance().packWriteData(wristbandMusicSwitch));
    }

    public static byte[] ctrCamera(WristbandCamera wristbandCamera) {
        // Camera control goes without an ops type; whatever the camera packer returns is the whole
        // payload.
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.DEVICE_CAMERA, WristbandCameraPacker.getInstance().packWriteData(wristbandCamera));
    }

    public static byte[] getFindDevice() {
        // Sends a fixed two-byte payload that does not depend on any argument.
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.FIND_DEVICE, new byte[]{85, -86});
    }

    public static byte[] resetScreenLive() {
        // SCREEN_LIVE takes three ops types: RESET and READ with empty payloads, and WRITE with
        // the codec's payload.
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.SCREEN_LIVE, WristbandDataOpsType.RESET, new byte[0]);
    }

    public static byte[] setScreenLive(WristbandScreenLive wristbandScreenLive) {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.SCREEN_LIVE, WristbandDataOpsType.WRITE, WristbandScreenLiveCodec.getInstance().packWriteData(wristbandScreenLive));
    }

    public static byte[] getScreenLive() {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.SCREEN_LIVE, WristbandDataOpsType.READ, new byte[0]);
    }

    public static byte[] removeBTBond() {
        // Sends a single fixed zero byte as the payload.
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.UNBIND_BT, new byte[]{0});
    }

    public static byte[] setDeviceDateTime(WristbandDateTime wristbandDateTime) {
        // The date-time write passes no ops type, while getDeviceDateTime passes READ on the same
        // command.
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.DATE_TIME, WristbandDateTimeCodec.getInstance().packWriteData(wristbandDateTime));
    }

    public static byte[] getDeviceDateTime() {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.DATE_TIME, WristbandDataOpsType.READ, new byte[0]);
    }

    public static byte[] setDeviceDrinkWater(WristbandDrinkWater wristbandDrinkWater) {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.DRINK_WATER_SET, WristbandDrinkWaterCodec.getInstance().packWriteData(wristbandDrinkWater));
    }

    public static byte[] getDeviceDrinkWater(WristbandDayOrNo wristbandDayOrNo) {
        // The day offset is truncated to one byte, so 300 would be sent as 44.
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.DRINK_WATER_GET, new byte[]{(byte) wristbandDayOrNo.getDayBeforeOrNumber()});
    }

    public static byte[] setClock(WristbandClock wristbandClock) {
        // Clock set and clock get use separate commands: the set carries the codec's payload, and
        // the get sends one index byte.
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.CLOCK_SET, WristbandClockCodec.getInstance().packWriteData(wristbandClock));
    }

    public static byte[] getClock(WristbandDayOrNo wristbandDayOrNo) {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.CLOCK_GET, new byte[]{(byte) wristbandDayOrNo.getDayBeforeOrNumber()});
    }

    public static byte[] setDeviceLongSit(WristbandLongSit wristbandLongSit) {
        // Long-sit set and get also use separate commands; the get below sends no payload at all.
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.LONG_SIT_SET, WristbandLongSitCodec.getInstance().packWriteData(wristbandLongSit));
    }

    public static byte[] getDeviceLongSit() {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.LONG_SIT_GET);
    }

    /**
     * Returns the list the notify-message packer produces, unchanged; this is the one method here
     * that yields several arrays instead of one.
     */
    public static List<byte[]> syncNotifyMsgContent(WristbandMessage wristbandMessage) {
        return WristbandNotifyMsgPacker.getInstance().packMsgContent(wristbandMessage);
    }

    public static byte[] syncMeasureHistory(WristbandHealthEnum healthEnum) {
        return new byte[2];
    }

    public static byte[] syncMusicPlayerState(WristbandMusicState wristbandMusicState) {
        // The state field is cast straight to one byte with no mapping.
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.MUSIC_CONTROL, new byte[]{(byte) wristbandMusicState.state});
    }

    public static byte[] setVolumeMaster(WristbandVolumeMaster wristbandVolumeMaster) {
        // The master type field is cast to one byte and is the whole payload.
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.VOLUME_MASTER, new byte[]{(byte) wristbandVolumeMaster.masterType});
    }

    public static byte[] gsensorGameOps(WristbandGsensorGame wristbandGsensorGame) {
        // The game operation type is cast to a single byte payload.
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.GSENSOR_GAME, new byte[]{(byte) wristbandGsensorGame.gameOpsType});
    }

    public static byte[] restoreFactory() {
        // Sends a fixed two-byte payload that does not depend on any argument.
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.RESTORE_FACTORY, new byte[]{102, 102});
    }

    public static byte[] getTimingHrSwitch() {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.TIMING_HR_SWITCH, WristbandDataOpsType.READ, new byte[0]);
    }

    public static byte[] setTimingHrSwitch(WristbandTimingHrSwitch wristbandTimingHrSwitch) {
        // The timing-HR switch parser builds the WRITE payload; getTimingHrSwitch sends READ with
        // no payload.
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.TIMING_HR_SWITCH, WristbandDataOpsType.WRITE, WristbandTimingHrSwitchParser.getInstance().packWriteData(wristbandTimingHrSwitch));
    }

    public static byte[] getAdvName() {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.DEVICE_ADV_NAME, WristbandDataOpsType.READ, new byte[0]);
    }

    public static byte[] setAdvName(WristbandAdvName wristbandAdvName) {
        // The advertised-name codec builds the WRITE payload; getAdvName reads it with READ.
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.DEVICE_ADV_NAME, WristbandDataOpsType.WRITE, WristbandAdvNameCodec.getInstance().packWriteData(wristbandAdvName));
    }

    public static byte[] authBindDevice() {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.AUTH_BIND);
    }

    public static byte[] reBoot() {
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.RE_BOOT);
    }

    /**
     * Works like the deprecated getTimingHR, rounding to local midnight and stepping back the day
     * index. It then builds a 5-byte payload: a type code followed by the 4-byte seconds
     * timestamp.
     */
    public static byte[] getTimingData(WristbandTimingReq wristbandTimingReq) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Date parse = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
            Calendar instance = Calendar.getInstance();
            instance.setTime(parse);
            instance.add(Calendar.DATE, -wristbandTimingReq.getDayBeforeIndex());
            long time = instance.getTime().getTime() / 1000;
            CYLog.log("时间戳 = " + time);
            byte[] bArr = new byte[5];
            // This table differs from startMeasure: BP 2, BO 1, TEMP 3. HR and any other constant
            // leave byte 0 at its default of 0, and a null enum throws NullPointerException.
            switch (wristbandTimingReq.getWristbandHealthEnum()) {
                case BP:
                    bArr[0] = 2;
                    break;
                case BO:
                    bArr[0] = 1;
                    break;
                case TEMP:
                    bArr[0] = 3;
                    break;
                default:
                    break;
            }
            // Bytes 1 to 4 hold the timestamp least significant first, the same layout getTimingHR
            // uses.
            bArr[1] = (byte) ((time & 255) >> 0);
            bArr[2] = (byte) ((65280 & time) >> 8);
            bArr[3] = (byte) ((16711680 & time) >> 16);
            bArr[4] = (byte) ((time & (-16777216)) >> 24);
            return WristbandCommandPacker.buildCommand(WristbandCommandEnum.TIMING_DATA, bArr);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure it returns four zero bytes that were not built by buildCommand,
            // though a successful payload has five bytes.
            return new byte[4];
        }
    }

    /**
     * Uses the startMeasure code table: HR 1, BP 2, BO 3, TEMP 4. Any other value keeps the
     * array's default 0, and a null enum throws NullPointerException.
     */
    public static byte[] getHealMeasureRecord(WristbandMeasureType wristbandMeasureType) {
        byte[] bArr = new byte[1];
        switch (wristbandMeasureType.getWristbandMeasureEnum()) {
            case HR:
                bArr[0] = 1;
                break;
            case BP:
                bArr[0] = 2;
                break;
            case BO:
                bArr[0] = 3;
                break;
            case TEMP:
                bArr[0] = 4;
                break;
            default:
                break;
        }
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.HEALTH_MEASURE_RECORD, bArr);
    }

    /**
     * Takes the caller's timestamp as given, with no midnight rounding. Only its low 32 bits are
     * sent, least significant first; for example 0x100000005 becomes 5, 0, 0, 0.
     */
    public static byte[] getTimingHR(WristbandTimestamp wristbandTimestamp) {
        long timestamp = wristbandTimestamp.getTimestamp();
        CYLog.log("时间戳 = " + timestamp);
        return WristbandCommandPacker.buildCommand(WristbandCommandEnum.TIMING_HR, new byte[]{(byte) ((timestamp & 255) >> 0), (byte) ((65280 & timestamp) >> 8), (byte) ((16711680 & timestamp) >> 16), (byte) ((timestamp & (-16777216)) >> 24)});
    }
}
