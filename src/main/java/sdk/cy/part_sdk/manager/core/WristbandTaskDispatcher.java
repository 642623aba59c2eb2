/*
 * Turns one queued WristbandTaskInfo into one call on WristbandCommandManager. The call is chosen
 * by the task's command enum and, for many commands, by its ops type, such as READ, WRITE or a
 * card or auto-reply variant. Before any command is chosen, the task's response timeout is stored
 * for that command in WristbandTimeoutManager. The payload comes from getWristbandData and is cast
 * to the type the chosen command needs. A command with no matching case, or an ops type its case
 * does not handle, leaves the result null, so nothing is sent and the method returns false.
 */
package sdk.cy.part_sdk.manager.core;

import android.text.TextUtils;

import sdk.cy.part_data.ble.wristband.WristbandDataOpsType;
import sdk.cy.part_data.data.wristband.WristbandData;
import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsData;
import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsEnable;
import sdk.cy.part_data.data.wristband.brightScreen.WristbandBrightScreen;
import sdk.cy.part_data.data.wristband.datetime.WristbandDateTime;
import sdk.cy.part_data.data.wristband.datetime.WristbandTimestamp;
import sdk.cy.part_data.data.wristband.dayOrNo.WristbandDayOrNo;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportDetailReq;
import sdk.cy.part_data.data.wristband.drinkWater.WristbandDrinkWater;
import sdk.cy.part_data.data.wristband.hr.WristbandTimingHrSwitch;
import sdk.cy.part_data.data.wristband.lang.WristbandLang;
import sdk.cy.part_data.data.wristband.longSit.WristbandLongSit;
import sdk.cy.part_data.data.wristband.measure.WristbandMeasureType;
import sdk.cy.part_data.data.wristband.music.WristbandMusicState;
import sdk.cy.part_data.data.wristband.notRemind.WristbandNotRemind;
import sdk.cy.part_data.data.wristband.screenLive.WristbandScreenLive;
import sdk.cy.part_data.data.wristband.target.WristbandTarget;
import sdk.cy.part_data.data.wristband.timeUnitUser.WristbandTimeUnitUser;
import sdk.cy.part_data.data.wristband.timing.WristbandTimingReq;
import sdk.cy.part_data.data.wristband.weather.WristbandWeatherData;
import sdk.cy.part_data.data.wristband.weather.WristbandWeatherSwitch;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.manager.command.CommandSendResult;
import sdk.cy.part_sdk.manager.command.WristbandCommandManager;
import sdk.cy.part_sdk.manager.task.WristbandTaskInfo;

/**
 * Holds no state. Its single static method can be called from anywhere without an instance.
 */
class WristbandTaskDispatcher {


    /**
     * Returns true only when the command was sent, so the sync waits for its reply or timeout.
     * Payload casts assume the task carries the data type that matches its command; any other type
     * throws ClassCastException from here.
     */
    public static boolean executeTask(WristbandTaskInfo singleTaskAction) {
        // The description is only logged. An empty or null description is logged as the text null.
        WristbandCommandEnum wristbandCommandEnum = singleTaskAction.getWristbandCommandEnum();
        String des = singleTaskAction.getTaskInfo();
        if (TextUtils.isEmpty(des)) {
            CYLog.log("任务描述信息：null");
        } else {
            CYLog.log("任务描述信息：" + des);
        }

        // The timeout is stored against the command before the send. That way it is already set up
        // whichever branch below runs, even when no command ends up being sent.
        WristbandTimeoutManager.putCommandTimeout(wristbandCommandEnum, singleTaskAction.getRespTimeout());
        singleTaskAction.getRespTimeout();

        // Stays null when no case or ops-type branch matches, which makes the method return false.
        CommandSendResult result = null;
        // Switching on an enum needs a non-null value, so every task must carry a command enum.
        switch (wristbandCommandEnum) {
            case DEVICE_TYPE: {
                result = WristbandCommandManager.setDeviceType();
                break;
            }
            case AUTH_BIND: {
                result = WristbandCommandManager.authBindDevice();
                break;
            }
            case EXT_READ_FIRMWARE: {
                result = WristbandCommandManager.readFirmwareVersion();
                break;
            }
            // The payload is optional here. When it is present, its day/number value is passed as
            // the requested MTU. When it is null, the no-argument reqMTU overload is used.
            case EXT_REQ_MTU: {
                WristbandDayOrNo ext = (WristbandDayOrNo) singleTaskAction.getWristbandData();
                if (ext != null) {
                    result = WristbandCommandManager.reqMTU(ext.getDayBeforeOrNumber());
                } else {
                    result = WristbandCommandManager.reqMTU();
                }
                break;
            }
            case START_SYNC_DATA:{
                result = WristbandCommandManager.startSyncData();
                break;
            }
            // Only READ and WRITE are handled. Any other ops type sends nothing. A read takes no
            // payload, while a write needs a WristbandTarget.
            case TARGET:{
                if (singleTaskAction.getOpsType() == WristbandDataOpsType.READ) {
                    result = WristbandCommandManager.getTarget();
                } else if (singleTaskAction.getOpsType() == WristbandDataOpsType.WRITE) {
                    result = WristbandCommandManager.setTarget((WristbandTarget) singleTaskAction.getWristbandData());
                }
                break;
            }
            case DEVICE_FUNCTION:{
                result = WristbandCommandManager.getFunction();
                break;
            }
            case CLOCK_GET:{
                // Casting null succeeds in Java, so a task with no payload passes null to
                // getClock.
                result = WristbandCommandManager.getClock((WristbandDayOrNo) singleTaskAction.getWristbandData());
                break;
            }
            case LONG_SIT_GET:{
                result = WristbandCommandManager.getDeviceLongSit();
                break;
            }
            case LONG_SIT_SET:{
                result = WristbandCommandManager.setDeviceLongSit((WristbandLongSit) singleTaskAction.getWristbandData());
                break;
            }
            // Both sport branches need the matching payload type. The summary branch also calls
            // toString on its payload for the log, so that payload must not be null. Ops types
            // other than SPORT_SUMMARY and SPORT_DETAIL send nothing.
            case BIG_DATA:{
                if(singleTaskAction.getOpsType() == WristbandDataOpsType.SPORT_SUMMARY ){
                    WristbandDayOrNo dayOrNo = (WristbandDayOrNo) singleTaskAction.getWristbandData();
                    CYLog.logAndSave("同步指定时间以后的运动数据(简略数据) => " + dayOrNo.toString());
                    result = WristbandCommandManager.getDeviceSportData(dayOrNo);
                }else if(singleTaskAction.getOpsType() == WristbandDataOpsType.SPORT_DETAIL){
                    CYLog.logAndSave("获取运动数据（detail）");
                    DeviceSportDetailReq sportDetailReq = (DeviceSportDetailReq) singleTaskAction.getWristbandData();
                    result = WristbandCommandManager.getDeviceSportDataDetail(sportDetailReq);
                }
                break;
            }
            // Without a payload the device is set to the current date and time. A payload is used
            // as the time to set.
            case DATE_TIME: {
                WristbandData ext = singleTaskAction.getWristbandData();
                WristbandDateTime wristbandDateTime = null;
                if(ext == null) {
                    wristbandDateTime = WristbandDateTime.getCurrentDateTime();
                }else {
                    wristbandDateTime = (WristbandDateTime) ext;
                }
                result = WristbandCommandManager.setDeviceDateTime(wristbandDateTime);
                break;
            }
            case DRINK_WATER_GET:{
                WristbandDayOrNo ext = (WristbandDayOrNo)singleTaskAction.getWristbandData();
                result = WristbandCommandManager.getDeviceDrinkWater(ext);
                break;
            }
            case DRINK_WATER_SET:{
                WristbandDrinkWater drinkWater = (WristbandDrinkWater)singleTaskAction.getWristbandData();
                result = WristbandCommandManager.setDeviceDrinkWater(drinkWater);
                break;
            }
            // This command and SCREEN_LIVE, NOT_REMIND, TIME_UNIT_USER, BRIGHT_SCREEN and
            // WEATHER_SWITCH below all follow the same rule: READ takes no payload, WRITE casts
            // the payload to its settings type, and any other ops type sends nothing.
            case TIMING_HR_SWITCH: {
                if (singleTaskAction.getOpsType() == WristbandDataOpsType.READ) {
                    result = WristbandCommandManager.getTimingHrSwitch();
                } else if (singleTaskAction.getOpsType() == WristbandDataOpsType.WRITE) {
                    WristbandTimingHrSwitch ext = (WristbandTimingHrSwitch) singleTaskAction.getWristbandData();
                    result = WristbandCommandManager.setTimingHrSwitch(ext);
                }
                break;
            }
            case SCREEN_LIVE: {
                if (singleTaskAction.getOpsType() == WristbandDataOpsType.READ) {
                    result = WristbandCommandManager.getScreenLive();
                } else if (singleTaskAction.getOpsType() == WristbandDataOpsType.WRITE) {
                    WristbandScreenLive ext = (WristbandScreenLive) singleTaskAction.getWristbandData();
                    result = WristbandCommandManager.setScreenLive(ext);
                }
                break;
            }
            case DEVICE_BATTERY: {
                result = WristbandCommandManager.getBattery();
                break;
            }
            // These two cases have no braces, so their local variables share the scope of the
            // whole switch block. That is why they need different names, e and ext2.
            case TOTAL_SPORT:
                WristbandDayOrNo e = (WristbandDayOrNo) singleTaskAction.getWristbandData();
                result = WristbandCommandManager.getTotalSportData(e);
                break;
            case PART_SPORT:
                WristbandDayOrNo ext2 = (WristbandDayOrNo) singleTaskAction.getWristbandData();
                result = WristbandCommandManager.getPartSportData(ext2);
                break;
            case NOT_REMIND: {
                if (singleTaskAction.getOpsType() == WristbandDataOpsType.READ) {
                    result = WristbandCommandManager.getNotRemind();
                } else if (singleTaskAction.getOpsType() == WristbandDataOpsType.WRITE) {
                    WristbandNotRemind ext1 = (WristbandNotRemind) singleTaskAction.getWristbandData();
                    result = WristbandCommandManager.setNotRemind(ext1);
                }
                break;
            }
            case TIME_UNIT_USER: {
                if (singleTaskAction.getOpsType() == WristbandDataOpsType.READ) {
                    result = WristbandCommandManager.getTimeUnitUser();
                } else if (singleTaskAction.getOpsType() == WristbandDataOpsType.WRITE) {
                    WristbandTimeUnitUser ext1 = (WristbandTimeUnitUser) singleTaskAction.getWristbandData();
                    result = WristbandCommandManager.setTimeUnitUser(ext1);
                }
                break;
            }
            case BRIGHT_SCREEN:{
                if (singleTaskAction.getOpsType() == WristbandDataOpsType.READ) {
                    result = WristbandCommandManager.getBrightScreen();
                } else if (singleTaskAction.getOpsType() == WristbandDataOpsType.WRITE) {
                    result = WristbandCommandManager.setBrightScreen((WristbandBrightScreen) singleTaskAction.getWristbandData());
                }
                break;
            }
            case GET_ALL_DIAL: {
                result = WristbandCommandManager.getAllDials();
                break;
            }
            case WEATHER_DATA:{
                result = WristbandCommandManager.setWeather((WristbandWeatherData)singleTaskAction.getWristbandData());
                break;
            }
            case TIMING_HR:{
                // The overload is picked by the payload's runtime type: a timestamp or a
                // day/number request. Any other type, null included, matches neither branch, so
                // nothing is sent and the result is false.
                WristbandData ext = singleTaskAction.getWristbandData();
                if(ext instanceof WristbandTimestamp) {
                    result = WristbandCommandManager.getTimingHR((WristbandTimestamp) singleTaskAction.getWristbandData());
                }else if(ext instanceof WristbandDayOrNo){
                    result = WristbandCommandManager.getTimingHR((WristbandDayOrNo) singleTaskAction.getWristbandData());
                }
                break;
            }
            case STOP_SYNC_DATA: {
                result = WristbandCommandManager.stopSyncData();
                break;
            }
            case DEVICE_LANG:{
                WristbandLang as = (WristbandLang) singleTaskAction.getWristbandData();
                result = WristbandCommandManager.setDeviceLang(as);
                break;
            }

            case DEVICE_REAL_NAME: {
                result = WristbandCommandManager.getRealName();
                break;
            }
            case PART_SLEEP: {
                WristbandDayOrNo wristbandDayOrNo = (WristbandDayOrNo) singleTaskAction.getWristbandData();
                result = WristbandCommandManager.getDeviceSleepDetail(wristbandDayOrNo);
                break;
            }
            case TOTAL_SLEEP: {
                WristbandDayOrNo wristbandDayOrNo = (WristbandDayOrNo) singleTaskAction.getWristbandData();
                result = WristbandCommandManager.getDeviceSleepTotal(wristbandDayOrNo);
                break;
            }
            case TIMING_DATA: {
                WristbandTimingReq timingReq = (WristbandTimingReq) singleTaskAction.getWristbandData();
                result = WristbandCommandManager.getTimingData(timingReq);
                break;
            }
            case WEATHER_SWITCH: {
                if (singleTaskAction.getOpsType() == WristbandDataOpsType.READ) {
                    result = WristbandCommandManager.getWeatherSwitch();
                } else if (singleTaskAction.getOpsType() == WristbandDataOpsType.WRITE) {
                    WristbandWeatherSwitch ext = (WristbandWeatherSwitch) singleTaskAction.getWristbandData();
                    result = WristbandCommandManager.setWeatherSwitch(ext);
                }
                break;
            }
            case CUSTOM_DIAL: {
                result = WristbandCommandManager.getCustomDial();
                break;
            }
            case CARD_CENTER_DEL_GET: {
                // Only the CARD_GET ops type is handled for this command. Any other ops type sends
                // nothing.
                if(singleTaskAction.getOpsType() == WristbandDataOpsType.CARD_GET){
                    WristbandDayOrNo wristbandDayOrNo = (WristbandDayOrNo) singleTaskAction.getWristbandData();
                    result = WristbandCommandManager.getCardCenterData(wristbandDayOrNo);
                }
                break;
            }
            // Four ops types are handled here. READ and AUTO_REPLY_SMS_ENABLE_GET take no payload.
            // WRITE needs the SMS content and AUTO_REPLY_SMS_ENABLE_SET needs the enable setting.
            case AUTO_REPLY_SMS: {
                WristbandDataOpsType wristbandOpsTypeEnum = singleTaskAction.getOpsType();
                if (wristbandOpsTypeEnum == WristbandDataOpsType.READ){
                    result = WristbandCommandManager.getAutoReplySmsContent();
                }else if (wristbandOpsTypeEnum == WristbandDataOpsType.WRITE){
                    WristbandAutoReplySmsData wristbandAutoReplySmsSet = (WristbandAutoReplySmsData) singleTaskAction.getWristbandData();
                    result = WristbandCommandManager.setAutoReplySmsContent(wristbandAutoReplySmsSet);
                }else if (wristbandOpsTypeEnum == WristbandDataOpsType.AUTO_REPLY_SMS_ENABLE_SET){
                    WristbandAutoReplySmsEnable wristbandAutoReplySmsEnable = (WristbandAutoReplySmsEnable) singleTaskAction.getWristbandData();
                    result = WristbandCommandManager.setAutoReplySmsEnable(wristbandAutoReplySmsEnable);
                }else if (wristbandOpsTypeEnum == WristbandDataOpsType.AUTO_REPLY_SMS_ENABLE_GET){
                    result = WristbandCommandManager.getAutoReplySmsEnable();
                }
                break;
            }

            case VOLUME_SYNC:{
                WristbandDayOrNo wristbandDayOrNo = (WristbandDayOrNo) singleTaskAction.getWristbandData();
                result = WristbandCommandManager.syncPhoneVolume(wristbandDayOrNo);
                break;
            }
            case MUSIC_CONTROL:{
                WristbandMusicState wristbandMusicState = (WristbandMusicState) singleTaskAction.getWristbandData();
                result = WristbandCommandManager.syncMusicPlayerState(wristbandMusicState);
                break;
            }

            case HEALTH_MEASURE_RECORD:{
                WristbandMeasureType wristbandMeasureType = (WristbandMeasureType) singleTaskAction.getWristbandData();
                result = WristbandCommandManager.getHealMeasureRecord(wristbandMeasureType);
                break;
            }
            // Reached for commands that have no case here. Only a log line is written, and result
            // stays null.
            default:
                CYLog.log("未匹配到任务解释执行器");
                break;
        }

        // Any result other than SUCCESSFUL, including null from an unmatched case, returns false.
        return result == CommandSendResult.SUCCESSFUL;
    }

}
