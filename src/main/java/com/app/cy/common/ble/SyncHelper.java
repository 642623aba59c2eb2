/*
 * Eager singleton that feeds the shared sync flow with this app's user profile and extra band
 * tasks. initSyncCfg merges stored time and unit settings with the user's gender, height, weight
 * and birth year, substituting defaults for unset values, then saves the result and copies it into
 * the sync config. createBaseTaskList extends the base task list with auto-reply SMS tasks when
 * the band supports them, inserting each one five places before the end of the list.
 */
package com.app.cy.common.ble;

import android.content.Context;

import com.app.cy.common.sp.SharedPrefereceAutoSms;
import com.app.cy.common.sp.SharedPrefereceUnitUser;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.sp.bean.AutoSmsBean;
import com.app.cy.mtkwatch.sp.bean.TimeUnitUserBean;
import com.google.gson.Gson;

import java.util.Date;
import java.util.List;

import pack.common.cy.ble.CommonSyncHelper;
import pack.common.cy.utils.TimeUtils;

import sdk.cy.part_data.ble.wristband.WristbandDataOpsType;
import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsData;
import sdk.cy.part_data.data.wristband.autoReplySms.WristbandAutoReplySmsEnable;
import sdk.cy.part_data.data.wristband.function.WristbandFunction;
import sdk.cy.part_data.enums.wristband.WristbandCommandEnum;
import sdk.cy.part_data.enums.wristband.WristbandSex;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.manager.task.WristbandTaskInfo;

public class SyncHelper extends CommonSyncHelper {
    private static SyncHelper syncHelper = new SyncHelper();

    private SyncHelper() {
    }

    public static SyncHelper getInstance() {
        return syncHelper;
    }


    @Override
    public CommonSyncHelper.SyncCfg initSyncCfg() {
        CommonSyncHelper.SyncCfg syncCfg = new CommonSyncHelper.SyncCfg();
        TimeUnitUserBean timeUnitUserBean = SharedPrefereceUnitUser.read();
        // With no saved bean, the time format follows the phone setting and units default to the
        // CN format.
        if (timeUnitUserBean == null) {
            timeUnitUserBean = new TimeUnitUserBean();
            timeUnitUserBean.setTime24(TimeUtils.isTime24());
            timeUnitUserBean.setUnitCN(true);
        }
        // A stored gender of 0 or -1 maps to MAN, and any other value maps to WOMAN.
        if (SpMap.getUserGender() == 0 || SpMap.getUserGender() == -1) {
            timeUnitUserBean.setSex(WristbandSex.MAN);
        } else {
            timeUnitUserBean.setSex(WristbandSex.WOMAN);
        }
        // Height and weight treat 0 and -1 as unset, giving 170 and 60; other values are truncated
        // to int, so 172.8 becomes 172.
        if (SpMap.getUserHeight() == 0f || SpMap.getUserHeight() == -1F) {
            timeUnitUserBean.setHeight(170);
        } else {
            timeUnitUserBean.setHeight((int) SpMap.getUserHeight());
        }
        if (SpMap.getUserWeight() == 0f || SpMap.getUserWeight() == -1F) {
            timeUnitUserBean.setWeight(60);
        } else {
            timeUnitUserBean.setWeight((int) SpMap.getUserWeight());
        }
        // Date.getYear counts from 1900, so adding 1900 gives the calendar year. Age is that year
        // minus the birth year, or 20 when the birth year is unset.
        int year = new Date().getYear() + 1900;
        if (SpMap.getUserBirthYear() == 0 || SpMap.getUserBirthYear() == -1) {
            timeUnitUserBean.setAge(20);
        } else {
            timeUnitUserBean.setAge(year - SpMap.getUserBirthYear());
        }
        // The bean is saved even when it was built from defaults, so those defaults persist for
        // later reads.
        SharedPrefereceUnitUser.save(timeUnitUserBean);
        syncCfg.userSex = timeUnitUserBean.getSex();
        syncCfg.userHeight = timeUnitUserBean.getHeight();
        syncCfg.userWeight=timeUnitUserBean.getWeight();
        syncCfg.userAge = timeUnitUserBean.getAge();
        syncCfg.timeFormat24 = timeUnitUserBean.isTime24();
        syncCfg.unitFormatCN = timeUnitUserBean.isUnitCN();
        syncCfg.isFitWinnerDev = SpMap.isFitWinnerDev();
        syncCfg.isSyncSysLang = SpMap.isSyncSysLang();
        CYLog.logAndSave("initSyncCfg = "+new Gson().toJson(syncCfg));
        return syncCfg;
    }

    @Override
    public List<WristbandTaskInfo> createBaseTaskList(Context context, WristbandFunction wristbandFunction) {
        List<WristbandTaskInfo> baseTaskList = super.createBaseTaskList(context, wristbandFunction);

        //自动回复短信
        boolean isSupportAutoReplySms = wristbandFunction.isSupportAutoReplySms();
        CYLog.log("isSupportAutoReplySms = " + isSupportAutoReplySms);
        if (isSupportAutoReplySms) {
            WristbandAutoReplySmsEnable wristbandAutoReplySmsEnable = new WristbandAutoReplySmsEnable();
            wristbandAutoReplySmsEnable.enable = SpMap.isAutoReplySms();
            // 自动回复短信
            WristbandTaskInfo autoReplySmsTask = new WristbandTaskInfo(WristbandCommandEnum.AUTO_REPLY_SMS
                    , WristbandDataOpsType.AUTO_REPLY_SMS_ENABLE_SET
                    , wristbandAutoReplySmsEnable)
                    .setTaskInfo("自动回复短信开关");
            // Inserting at size - 5 keeps the last five base tasks after every SMS task, and at
            // least five base tasks are needed or add throws. Since each insert grows the list,
            // later tasks land after earlier ones: with 12 base tasks this one goes at index 7 and
            // the next at index 8.
            baseTaskList.add(baseTaskList.size() - 5, autoReplySmsTask);
            List<AutoSmsBean> autoSmsBeans = SharedPrefereceAutoSms.read();
            // A missing or empty saved list sends one write with total 0, number 0 and empty text,
            // which clears the band's list.
            if (autoSmsBeans == null || autoSmsBeans.size() < 1) {
                WristbandAutoReplySmsData wristbandAutoReplySmsData = new WristbandAutoReplySmsData();
                wristbandAutoReplySmsData.total = 0;
                wristbandAutoReplySmsData.number = 0;
                wristbandAutoReplySmsData.smsData = "";
                WristbandTaskInfo autoReplySmsTask1 = new WristbandTaskInfo(WristbandCommandEnum.AUTO_REPLY_SMS
                        , WristbandDataOpsType.WRITE
                        , wristbandAutoReplySmsData)
                        .setTaskInfo("清空短信快捷自定义列表");
                baseTaskList.add(baseTaskList.size() - 5, autoReplySmsTask1);
            } else {
                // baseNumber advances with i, so replies go out numbered 0 to total-1 and each
                // carries the full count; three saved replies are sent as (3,0), (3,1), (3,2).
                int baseNumber = 0;
                for (int i = 0; i < autoSmsBeans.size(); i++) {
                    WristbandAutoReplySmsData wristbandAutoReplySmsData = new WristbandAutoReplySmsData();
                    wristbandAutoReplySmsData.total = autoSmsBeans.size();
                    wristbandAutoReplySmsData.number = baseNumber;
                    wristbandAutoReplySmsData.smsData = autoSmsBeans.get(i).content;
                    WristbandTaskInfo autoReplySmsTask1 = new WristbandTaskInfo(WristbandCommandEnum.AUTO_REPLY_SMS
                            , WristbandDataOpsType.WRITE
                            , wristbandAutoReplySmsData)
                            .setTaskInfo("同步短信自定义内容");
                    baseTaskList.add(baseTaskList.size() - 5, autoReplySmsTask1);
                    baseNumber++;
                }

            }

        }

        return baseTaskList;

    }


}
