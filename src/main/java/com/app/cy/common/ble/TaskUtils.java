/*
 * Builds the ordered task lists that a wristband sync works through. createBaseTaskList starts
 * with a handshake, then adds a user-profile write, settings reads and several days of history
 * reads. Stored user preferences and device flags decide which tasks it adds and what data it
 * writes, and the profile it writes is also saved back to preferences. loadSportDetailTask turns a
 * sport summary into one detail request per segment whose key is not already in the in-memory set
 * of synced sport details. Both methods return new lists and keep no state in this class.
 */
package com.app.cy.common.ble;

import com.app.cy.common.MainApplication;
import com.app.cy.common.ble.utils.MediaVolumeUtil;
import com.app.cy.common.cache.RAMCache;
import com.app.cy.common.sp.SharedPrefereceUnitUser;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.sp.bean.TimeUnitUserBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import npLog.nopointer.core.NpLog;

import pack.common.cy.utils.LanguageUtil;
import pack.common.cy.utils.TimeUtils;

import sdk.cy.part_data.ble.wristband.WristbandDataOpsType;
import sdk.cy.part_data.data.wristband.datetime.WristbandTimestamp;
import sdk.cy.part_data.data.wristband.dayOrNo.WristbandDayOrNo;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportDetailReq;
import sdk.cy.part_data.data.wristband.deviceSport.DeviceSportPart;
import sdk.cy.part_data.data.wristband.deviceSport.WristbandDeviceSportData;
import sdk.cy.part_data.data.wristband.lang.WristbandLang;
import sdk.cy.part_data.data.wristband.timeUnitUser.WristbandTimeUnitUser;
import sdk.cy.part_data.data.wristband.timing.WristbandTimingReq;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_data.enums.wristband.WristbandHealthEnum;
import sdk.cy.part_data.enums.wristband.WristbandSex;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.BtTimeUtils;
import sdk.cy.part_sdk.manager.task.WristbandTaskInfo;

/**
 * Only static helpers with no fields, so the only state between calls is in the shared
 * preferences, RAMCache and BleHelper they read.
 */
public class TaskUtils {
    /*
     * 创建同步任务队列。
     *
     * */

    public static List<WristbandTaskInfo> createBaseTaskList() {
        // Tasks are appended in the order they appear in the returned list, and the first three
        // tasks (start sync, firmware read, MTU request) are added on every path.
        CYLog.logAndSave("创建同步任务队列");
        List<WristbandTaskInfo> entityList = new ArrayList<>();

        //1.开始同步数据 （所有设备）
        MainApplication.getMainApplication();
        entityList.add(new WristbandTaskInfo(WristbandCommandEnum.START_SYNC_DATA).setTaskInfo("开始同步数据，低间隔模式"));

        //1.手表版本号 所有设备）
        entityList.add(new WristbandTaskInfo(WristbandCommandEnum.EXT_READ_FIRMWARE).setTaskInfo("读取手表版本号"));

        //2.申请MTU
        entityList.add(new WristbandTaskInfo(WristbandCommandEnum.EXT_REQ_MTU).setTaskInfo("申请MTU"));

        // When BleHelper reports the OTA-retry-after-failure case, the method returns the three
        // tasks added so far and adds nothing after them.
        if (BleHelper.getInstance().isJxReOTAAfterFailureScenes()) {
            //3.固件升级失败 重新升级场景
            CYLog.logAndSave("当前是炬芯ota失败重新ota场景，只需要2个任务");
            return entityList;
        }

        //3.手环绑定通知 所有设备）
        entityList.add(new WristbandTaskInfo(WristbandCommandEnum.AUTH_BIND).setTaskInfo("手环绑定通知"));
        //4.Android设备类型 所有设备）
        entityList.add(new WristbandTaskInfo(WristbandCommandEnum.DEVICE_TYPE).setTaskInfo("Android设备类型"));
        //5.获取设备真实名 所有设备）
        entityList.add(new WristbandTaskInfo(WristbandCommandEnum.DEVICE_REAL_NAME).setTaskInfo("获取设备真实名"));
        //6.同步时间 所有设备）
        entityList.add(new WristbandTaskInfo(WristbandCommandEnum.DATE_TIME).setTaskInfo("同步时间"));
        //7.获取设备功能
        entityList.add(new WristbandTaskInfo(WristbandCommandEnum.DEVICE_FUNCTION).setTaskInfo("获取设备功能"));
        //9.设置生物数据（所有设备）
        TimeUnitUserBean bean = SharedPrefereceUnitUser.read();
        // Only a missing saved bean gets the defaults for 24-hour time and unitCN. A saved bean
        // keeps its stored time and unit flags, and only sex, height, weight and age are
        // overwritten below.
        if (null == bean) {
            bean = new TimeUnitUserBean();
            bean.setTime24(TimeUtils.isTime24());
            bean.setUnitCN(true);
        }
        // Both 0 and -1 count as unset, so an unset gender is sent as MAN. Any other stored value
        // maps to WOMAN.
        if (SpMap.getUserGender() == 0 || SpMap.getUserGender() == -1) {
            bean.setSex(WristbandSex.MAN);
        } else {
            bean.setSex(WristbandSex.WOMAN);
        }

        // 0 and -1 mean unset and fall back to 170. Any other value goes through Float.intValue,
        // which truncates toward zero, so 175.8 becomes 175.
        if (SpMap.getUserHeight() != 0 && SpMap.getUserHeight() != -1) {
            bean.setHeight(Float.valueOf(SpMap.getUserHeight()).intValue());
        } else {
            bean.setHeight(170);
        }
        if (SpMap.getUserWeight() != 0 && SpMap.getUserWeight() != -1) {
            bean.setWeight(Float.valueOf(SpMap.getUserWeight()).intValue());
        } else {
            bean.setWeight(60);
        }
        // Date.getYear counts from 1900, so 1900 is added back. Age is a plain difference of years
        // that ignores month and day, so before the birthday it is one more than the exact age.
        int nowYear = new Date().getYear() + 1900;
        if (SpMap.getUserBirthYear() != 0 && SpMap.getUserBirthYear() != -1) {
            bean.setAge(nowYear - SpMap.getUserBirthYear());
        } else {
            bean.setAge(20);
        }

        // The mapped data is built from the final bean, and the same bean is saved so that the
        // next call starts from these values.
        WristbandTimeUnitUser data = TimeUnitUserBean.mapping(bean);
        SharedPrefereceUnitUser.save(bean);
        // This is the only task in the list built with an explicit WRITE op and a payload mapped
        // from the user profile.
        entityList.add(new WristbandTaskInfo(WristbandCommandEnum.TIME_UNIT_USER, WristbandDataOpsType.WRITE, data).setTaskInfo("设置用户信息"));


        //10.设置系统语言
        if (SpMap.isSyncSysLang()) {
            // The language task is added only while the sync-system-language preference is on.
            WristbandLang wristbandLang = new WristbandLang(LanguageUtil.getLanguageEnum());
            entityList.add(new WristbandTaskInfo(WristbandCommandEnum.DEVICE_LANG, wristbandLang).setTaskInfo("设置语言"));
        }

        //11.+获取闹钟（所有设备）
        for (int i = 0; i < 5; i++) {
            // Five alarm reads, with slot indices 0 to 4.
            entityList.add(new WristbandTaskInfo(WristbandCommandEnum.CLOCK_GET, new WristbandDayOrNo(i)).setTaskInfo("读取闹钟" + i));
        }
        //12.+获取喝水（所有设备）
        for (int i = 0; i < 8; i++) {
            // Eight drink-water reads, with indices 0 to 7.
            entityList.add(new WristbandTaskInfo(WristbandCommandEnum.DRINK_WATER_GET, new WristbandDayOrNo(i)).setTaskInfo("读取喝水" + i));
        }
        //13.+获取运动目标（所有设备）
        entityList.add(new WristbandTaskInfo(WristbandCommandEnum.TARGET, WristbandDataOpsType.READ).setTaskInfo("读取目标"));

        //14.+同步计步详情数据（所有设备）
        for (int i = 0; i < 7; i++) {
            // Seven step-detail reads with indices 0 to 6. Every one has the same task info text,
            // so log lines from these tasks do not show which index is which.
            entityList.add(new WristbandTaskInfo(WristbandCommandEnum.PART_SPORT, new WristbandDayOrNo(i)).setTaskInfo("计步详情数据"));
        }

        //15.+获取定时心率开关（所有设备）
        entityList.add(new WristbandTaskInfo(WristbandCommandEnum.TIMING_HR_SWITCH, WristbandDataOpsType.READ).setTaskInfo("读取定时心率测量开关"));
        //16.+同步计步总数据（所有设备）
        for (int i = 0; i < 7; i++) {
            entityList.add(new WristbandTaskInfo(WristbandCommandEnum.TOTAL_SPORT, new WristbandDayOrNo(i)).setTaskInfo("计步总数据"));
        }
        //17.+获取息屏参数（所有设备）
        entityList.add(new WristbandTaskInfo(WristbandCommandEnum.SCREEN_LIVE, WristbandDataOpsType.READ).setTaskInfo("读取息屏参数"));
        //18.+睡眠总数据（所有设备）
        for (int i = 0; i < 7; i++) {
            entityList.add(new WristbandTaskInfo(WristbandCommandEnum.TOTAL_SLEEP, new WristbandDayOrNo(i)).setTaskInfo("睡眠总数据"));
        }
        //19.+获取久坐（所有设备）
        entityList.add(new WristbandTaskInfo(WristbandCommandEnum.LONG_SIT_GET).setTaskInfo("读取久坐"));
        //20.+获取天气开关&温度制式（所有设备）
        entityList.add(new WristbandTaskInfo(WristbandCommandEnum.WEATHER_SWITCH, WristbandDataOpsType.READ).setTaskInfo("读取天气开关&温度制式"));
        //21.+勿扰模式（所有设备）
        entityList.add(new WristbandTaskInfo(WristbandCommandEnum.NOT_REMIND, WristbandDataOpsType.READ).setTaskInfo("勿扰模式"));
        //22.+翻腕亮屏（所有设备）
        entityList.add(new WristbandTaskInfo(WristbandCommandEnum.BRIGHT_SCREEN, WristbandDataOpsType.READ).setTaskInfo("翻腕亮屏"));

        //23.+同步全天心率数据（所有设备）(7天)
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("请求定时心率时间戳 ->[ ");
        for (int i = 0; i < 7; i++) {
            // When i is 0 the request is for today, and when i is 6 it is six days back. FitWinner
            // devices get 8*60*60 = 28800 seconds added to each timestamp.
            long time = BtTimeUtils.getTimestampAfterToday(-i);//第 i 天前的秒级时间戳
            if (SpMap.isFitWinnerDev()) {//FitWinner 设备时间戳加 8 小时
                time = time + 8 * 60 * 60;
            }
            stringBuilder.append(time);
            stringBuilder.append(",");
            entityList.add(new WristbandTaskInfo(WristbandCommandEnum.TIMING_HR, new WristbandTimestamp(time)).setTaskInfo("定时心率"));
        }
        // The loop always runs seven times, so there is always a trailing comma to remove before
        // the closing bracket.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1).append(" ]");
        CYLog.logAndSave(stringBuilder.toString());
        //定时测量的数据
        if (!SpMap.isFitWinnerDev()) {

            //24.定时血氧
            for (int i = 0; i < 7; i++) {
                // Blood oxygen, blood pressure and temperature are skipped on FitWinner devices.
                // Other devices get seven TIMING_DATA reads for each of the three, with indices 0
                // to 6, which makes 21 tasks.
                entityList.add(new WristbandTaskInfo(WristbandCommandEnum.TIMING_DATA, new WristbandTimingReq(WristbandHealthEnum.BO, i)).setTaskInfo("定时血氧"));
            }
            //25.定时血压
            for (int i = 0; i < 7; i++) {
                entityList.add(new WristbandTaskInfo(WristbandCommandEnum.TIMING_DATA, new WristbandTimingReq(WristbandHealthEnum.BP, i)).setTaskInfo("定时血压"));
            }
            //26.定时体温
            for (int i = 0; i < 7; i++) {
                entityList.add(new WristbandTaskInfo(WristbandCommandEnum.TIMING_DATA, new WristbandTimingReq(WristbandHealthEnum.TEMP, i)).setTaskInfo("定时体温"));
            }

        }
        //27.+设备电量（所有设备）
        entityList.add(new WristbandTaskInfo(WristbandCommandEnum.DEVICE_BATTERY).setTaskInfo("设备电量"));
        //28.+音量同步（所有设备）
        entityList.add(new WristbandTaskInfo(WristbandCommandEnum.VOLUME_SYNC, new WristbandDayOrNo(MediaVolumeUtil.getPhoneMediaVolume())).setTaskInfo("音量同步"));

        //29.+获取所有卡片
        if (!SpMap.isFitWinnerDev()) {
            //黑芯没有卡片
            for (int i = 0; i < 5; i++) {
                // Five card reads with indices 0 to 4, using the CARD_GET op under
                // CARD_CENTER_DEL_GET. They are also skipped on FitWinner devices.
                entityList.add(new WristbandTaskInfo(WristbandCommandEnum.CARD_CENTER_DEL_GET, WristbandDataOpsType.CARD_GET, new WristbandDayOrNo(i)).setTaskInfo("获取卡片" + i));
            }
        }
        //30.+获取所有表盘（所有设备）
        entityList.add(new WristbandTaskInfo(WristbandCommandEnum.GET_ALL_DIAL).setTaskInfo("获取所有表盘"));
        //31.+自定义表盘（所有设备）
        entityList.add(new WristbandTaskInfo(WristbandCommandEnum.CUSTOM_DIAL, WristbandDataOpsType.READ).setTaskInfo("读取自定义表盘参数"));
        //32.+获取运动数据（所有设备）
        entityList.add(new WristbandTaskInfo(WristbandCommandEnum.BIG_DATA, WristbandDataOpsType.SPORT_SUMMARY, new WristbandDayOrNo(7)).setTaskInfo("同步指定时间以后的运动数据(简略数据)"));
        CYLog.logAndSave("同步任务队列创建完成");

        // Worked count: a device that is not FitWinner, with language sync on, gets 89 tasks. A
        // FitWinner device with language sync off gets 62, because the language task, the 21
        // timed-measurement tasks and the 5 card reads are dropped.
        return entityList;
    }


    /**
     * Returns null, not an empty list, when data is null or its count is zero or less, so callers
     * must check for null. In any other case it returns a list, which is empty when every segment
     * is already cached.
     */
    public static List<WristbandTaskInfo> loadSportDetailTask(WristbandDeviceSportData data) {
        if (null == data || data.getDataCount() <= 0) {
            CYLog.logAndSave("无运动详情数据");
            return null;
        }
        List<DeviceSportPart> deviceSportPartList = data.getDeviceSportPartList();


        List<WristbandTaskInfo> entityList = new ArrayList<>();
        for (DeviceSportPart part : deviceSportPartList) {
            // The key joins start time and sport type with an underscore, so a start time of 1000
            // and type 3 give "1000_3". This method only reads the cached set and never adds to
            // it, and two segments with the same uncached key both get a task.
            String key = part.getStartTime() + "_" + part.getSportType();
            if (RAMCache.getInstance().syncSportDetails.contains(key)) {
                continue;
            }
            // A new Gson is created for each segment just to log its JSON.
            NpLog.log("需要同步的分段运动数据 = " + (new Gson().toJson(part)));
            //获取运动详情数据
            DeviceSportDetailReq req = new DeviceSportDetailReq(part.getSportType(), part.getStartTime());
            // The request carries the same sport type and start time that make up the cache key,
            // and it uses BIG_DATA with the SPORT_DETAIL op.
            entityList.add(new WristbandTaskInfo(WristbandCommandEnum.BIG_DATA, WristbandDataOpsType.SPORT_DETAIL, req).setTaskInfo("同步" + part.getSportType() + "运动数据(详细数据)"));
        }

        // The logged total counts only the segments that passed the cache check, not every segment
        // in the summary.
        CYLog.logAndSave("同步运动详情数据任务队列创建完成，总计" + entityList.size() + "个任务");
        return entityList;
    }
}
