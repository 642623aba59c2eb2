/*
 * Lazily created singleton that configures the shared notification-push logic. It sets the app
 * packages to ignore, the user's chosen extra apps to remind about, and per-app enable switches
 * read from stored message settings. The constructor pushes both lists to the base class, and
 * updateIgnore and updateRemind can be called later to rebuild and resend them. It reports a
 * syncing state while band data sync or an OTA update is in progress, and records the last
 * incoming call number for SmsHelper.
 */
package com.app.cy.common.ble;

import com.app.cy.common.ble.ota.OTAHelpManager;
import com.app.cy.common.sp.SharedPrefereceMessageHrLightScreen;
import com.app.cy.common.sp.SpMap;
import com.app.cy.common.utils.SmsHelper;
import com.app.cy.mtkwatch.sp.bean.MsgPushBean;

import java.util.HashSet;
import java.util.Set;

import pack.common.cy.ble.CommonPushHelper;
import pack.common.cy.changeTrains.MspRemindTrains;

public final class MsgPushHelper extends CommonPushHelper {
    private static MsgPushHelper msgPushHelper;


    private HashSet ignorePackList = new HashSet();
    private HashSet remindList = new HashSet();

    private MsgPushHelper() {
        updateIgnore();
        updateRemind();
    }

    public void updateIgnore() {
        // The set is rebuilt from scratch on each call, so it never keeps stale entries; the two
        // package names are fixed.
        ignorePackList.clear();
        ignorePackList.add("com.app.cy.mtkwatch");
        ignorePackList.add("com.huawei.systemmanager");
        resetIgnoreList(ignorePackList);
    }

    public void updateRemind() {
        remindList.clear();
        // A null or empty stored set leaves the list empty, and that empty list is still passed
        // on, so earlier reminders are replaced.
        Set<String> sps = SpMap.getOtherAppRemind();
        if (sps != null && sps.size() > 0) {
            remindList.addAll(sps);
        }
        resetRemindList(remindList);
    }

    public static MsgPushHelper getMsgPushHelper() {
        // Creation happens while holding a lock on Void.class, so concurrent first calls build one
        // instance.
        synchronized (Void.class) {
            if (msgPushHelper == null) {
                synchronized (Void.class) {
                    msgPushHelper = new MsgPushHelper();
                }
            }
        }
        return msgPushHelper;
    }

    @Override
    protected MspRemindTrains loadMspRemindTrains() {
        MsgPushBean msgPushBean = SharedPrefereceMessageHrLightScreen.read();
        // With no saved settings, a default MsgPushBean supplies every switch value.
        if (msgPushBean == null) {
            msgPushBean = new MsgPushBean();
        }
        MspRemindTrains mspRemindTrains = new MspRemindTrains();
        mspRemindTrains.boolEnableCall = msgPushBean.isBoolEnableCall();
        mspRemindTrains.boolEnableMessage = msgPushBean.isBoolEnableMessage();
        mspRemindTrains.boolEnableWecaht = msgPushBean.isBoolEnableWecaht();
        mspRemindTrains.boolEnableQQ = msgPushBean.isBoolEnableQQ();
        mspRemindTrains.boolEnableFacebook = msgPushBean.isBoolEnableFacebook();
        mspRemindTrains.boolEnableTwitter = msgPushBean.isBoolEnableTwitter();

        mspRemindTrains.boolEnableWhatsApp = msgPushBean.isBoolEnableWhatsApp();

        mspRemindTrains.boolEnableLinkedin = msgPushBean.isBoolEnableLinkedin();
        mspRemindTrains.boolEnableLine = msgPushBean.isBoolEnableLine();
        mspRemindTrains.boolEnableTelegram = msgPushBean.isBoolEnableTelegram();
        mspRemindTrains.boolEnableInstagram = msgPushBean.isBoolEnableInstagram();
        mspRemindTrains.boolEnableTim = msgPushBean.isBoolEnableTim();
        mspRemindTrains.boolEnableSkype = msgPushBean.isBoolEnableSkype();
        mspRemindTrains.boolEnableSnapchat = msgPushBean.isBoolEnableSnapchat();

        mspRemindTrains.boolEnableViber = msgPushBean.isBoolEnableViber();
        mspRemindTrains.boolEnableKaKaoTalk = msgPushBean.isBoolEnableKaKaoTalk();
        mspRemindTrains.boolEnableOther = msgPushBean.isBoolEnableOther();
        mspRemindTrains.boolEnableDiscord=msgPushBean.boolEnableDiscord;
        return mspRemindTrains;
    }

    @Override
    protected boolean isSyncingData() {
        return  BleHelper.getInstance().isSyncDataIng()||OTAHelpManager.getInstance().isOTAing();
    }

    public static boolean isCanPush() {
        // Unlike isSyncingData, this check passes only the data-sync state and not OTA progress.
        return CommonPushHelper.isCanPush(BleHelper.getInstance().isSyncDataIng());
    }

    /**
     * 通话
     *
     * @param phoneNumber
     * @param callState
     */
    @Override
    public void onPhoneInComing(String phoneNumber, String contact, int callState) {
        super.onPhoneInComing(phoneNumber, contact, callState);
        // The base handling runs first, and then the number is kept in SmsHelper's static field.
        SmsHelper.phoneNumber = phoneNumber;
    }
}
