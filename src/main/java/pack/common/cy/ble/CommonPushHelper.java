/*
 * Filters phone notifications, incoming calls and SMS, and forwards the ones it accepts to a
 * wristband as WristbandMessage objects through WristbandMsgPushHelper. Every callback first runs
 * isCanPush, which needs a Bluetooth connection and no sync, dial, base or OTA transfer in
 * progress. Subclasses supply the sync flag and the per-app remind settings through the two
 * abstract methods. App notifications also pass through an ignore set, then a per-package switch
 * for known messengers, and for other packages a remind set. Two time windows drop near-duplicate
 * WhatsApp and music notices; the music window is kept in static fields.
 */
package pack.common.cy.ble;

import android.text.TextUtils;

import java.util.HashSet;

import npNotificationListener.nopointer.core.callback.MsgCallback;

import pack.common.cy.changeTrains.MspRemindTrains;

import sdk.cy.part_data.data.wristband.notifyMsg.WristbandMessage;
import sdk.cy.part_data.data.wristband.notifyMsg.WristbandMessageType;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.manager.core.BtManager;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandBasePushHelper;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandCustomDialPushHelper;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandMsgPushHelper;
import sdk.cy.part_sdk.manager.syncOrDial.WristbandOtaHelper;

public abstract class CommonPushHelper extends MsgCallback {

    /**
     * Package names whose notifications are dropped before any other check, even known messengers;
     * replaced wholesale by resetIgnoreList.
     */
    private HashSet<String> ignorePackList = new HashSet<>();
    /**
     * Packages outside the built-in switch cases that may still be forwarded as MsgTypeOther;
     * while it is empty, none of them are.
     */
    private HashSet<String> remindPackList = new HashSet<>();

    /**
     * Clears, then copies, so the set holds exactly the given packages; a null argument makes
     * addAll throw after the old entries are already gone.
     */
    public void resetIgnoreList(HashSet<String> newIgnorePackList) {
        ignorePackList.clear();
        ignorePackList.addAll(newIgnorePackList);
    }

    /**
     * Same replace-all rule as resetIgnoreList, for the set consulted only by the default branch
     * of onAppMsgReceive.
     */
    public void resetRemindList(HashSet<String> newRemindPackList) {
        remindPackList.clear();
        remindPackList.addAll(newRemindPackList);
    }


    @Override
    public void onAppMsgReceive(String msgSource, String title, String content) {
        CYLog.log(msgSource + "/" + title + "/" + content);
        if (ignorePackList.contains(msgSource)) {
            return;
        }

        // Ignored packages return before this, so no Bluetooth or helper state is queried for
        // them.
        boolean boolPush = isCanPush(isSyncingData());
        if (!boolPush) {
            return;
        }
        // Settings are loaded again for each notification, so changes the subclass makes take
        // effect on the next one without any reset call.
        MspRemindTrains remindTrains = loadMspRemindTrains();
        // 标题或内容为空时不推送
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return;
        }
        WristbandMessageType msgType = null;
        // Each case maps one or more package names to a wristband type only when its switch in
        // remindTrains is on; a msgType left null drops the notice at the check below.
        switch (msgSource) {
            case "com.whatsapp":
                if (remindTrains.boolEnableWhatsApp) {
                    if (title != null && !title.isEmpty()) {
                        // Drops a WhatsApp notice arriving under 100 ms after the last accepted
                        // one. Rejected notices don't move lastWhatsAppPushTime, so the window counts from
                        // the last accepted one: accepted at 1000, dropped at 1050, accepted at
                        // 1100.
                        long nowTime = System.currentTimeMillis();
                        long diff = nowTime - lastWhatsAppPushTime;
                        //推送间隔小于100ms 不处理
                        if (diff >= 100) {
                            lastWhatsAppPushTime = nowTime;
                            msgType = WristbandMessageType.MsgTypeWhatsApp;
                        }
                    }
                }
                break;
            case "com.tencent.mobileqq":
            case "com.tencent.timTIM":
                if (remindTrains.boolEnableQQ) {
                    msgType = WristbandMessageType.MsgTypeQQ;
                }
                break;
            case "com.tencent.mm":
                if (remindTrains.boolEnableWecaht) {
                    if (title != null && !title.isEmpty()) {
                        if (content != null && !content.isEmpty()) {
                            msgType = WristbandMessageType.MsgTypeWechat;
                        }
                    }
                }
                break;
            case "com.facebook.katana":
                if (remindTrains.boolEnableFacebook) {
                    msgType = WristbandMessageType.MsgTypeFacebook;
                }
                break;
            case "com.skype.raider":
            case "com.skype.rover":
                if (remindTrains.boolEnableSkype) {
                    msgType = WristbandMessageType.MsgTypeSkype;
                }
                break;
            case "com.twitter.android":
                if (remindTrains.boolEnableTwitter) {
                    msgType = WristbandMessageType.MsgTypeTwitter;
                }
                break;
            case "org.telegram.messenger":
            case "org.telegram.messenger.web":
                if (remindTrains.boolEnableTelegram) {
                    msgType = WristbandMessageType.MsgTypeTelegram;
                }
                break;
            case "com.snapchat.android":
                if (remindTrains.boolEnableSnapchat) {
                    msgType = WristbandMessageType.MsgTypeSnapchat;
                }
                break;
            case "com.viber.voip":
                if (remindTrains.boolEnableViber) {
                    msgType = WristbandMessageType.MsgTypeViber;
                }
                break;
            case "com.discord":
                if (remindTrains.boolEnableDiscord) {
                    msgType = WristbandMessageType.MsgTypeDiscord;
                }
                break;
            case "com.linkedin.android":
                if (remindTrains.boolEnableLinkedin) {
                    msgType = WristbandMessageType.MsgTypeLinkin;
                }
                break;
            case "com.kakao.talk":
                if (remindTrains.boolEnableKaKaoTalk) {
                    msgType = WristbandMessageType.MsgTypeKaKao;
                }
                break;
            case "com.instagram.android":
                if (remindTrains.boolEnableInstagram) {
                    msgType = WristbandMessageType.MsgTypeInstagram;
                }
                break;
            case "jp.naver.line.android":
                if (remindTrains.boolEnableLine) {
                    msgType = WristbandMessageType.MsgTypeLine;
                }
                break;
            default:
                // Unknown packages reach the wristband only if they are listed in remindPackList.
                boolean isInRemindlist = remindPackList.contains(msgSource);
                if (!isInRemindlist) {
                    CYLog.log(msgSource + "不在推送列表里面！！！");
                    return;
                }
                // Any package whose name contains "music" is deduplicated: the same package, title
                // and content within 1000 ms is dropped. For example, accepted at 0, an identical
                // notice at 600 is dropped and one at 1000 is accepted; different text is accepted
                // at once and becomes the new flag.
                if (msgSource.contains("music")) {
                    long nowTime = System.currentTimeMillis();
                    String nowFlag = msgSource + title + content;
                    if (nowFlag.equals(lastPushFlag)) {
                        long diff = nowTime - lastPushTime;
                        if (diff < 1000) {
                            CYLog.log(msgSource + "时间间隔太小，不推送");
                            return;
                        }
                    }
                    // Only accepted notices update the flag and time, so a run of dropped notices
                    // doesn't extend the window.
                    lastPushTime = nowTime;
                    lastPushFlag = nowFlag;
                }
                msgType = WristbandMessageType.MsgTypeOther;
                CYLog.log(msgSource + "推送");
                break;
        }
        // Null here means the app's switch was off or the WhatsApp window rejected the notice.
        if (msgType == null) {
            return;
        }
        try {
            WristbandMessage wristbandMessage = new WristbandMessage();
            // The wristband gets title and content joined as one string; title "News" and content
            // "hi" give "News:hi".
            wristbandMessage.setMessageContent(title + ":" + content);
            wristbandMessage.setWristbandMessageType(msgType);
            // Exceptions from building or sending are caught and printed, so the listener callback
            // always returns normally.
            WristbandMsgPushHelper.getInstance().pushMsg(wristbandMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, so the music dedupe state is shared by all instances of every subclass; it is null
     * until the first accepted music notice and so can't match before then.
     */
    private static String lastPushFlag;
    /**
     * Time in ms of the last accepted music notice; being public and static, other code can read
     * or reset it and so shift the window.
     */
    public static long lastPushTime;

    @Override
    public void onPhoneInComing(String comingNumber, String phoneName, int callDuration) {
        CYLog.log("debug===来电铃声响了:" + phoneName + "///" + callDuration);
        boolean boolPush = isCanPush(isSyncingData());
        if (!boolPush) {
            return;
        }
        boolean boolEnableCall = loadMspRemindTrains().boolEnableCall;
        if (!boolEnableCall) {
            return;
        }
        // A duration of zero is sent as a ringing call and any other value as an ended call; both
        // carry only phoneName as text.
        if (callDuration == 0) {
            try {
                WristbandMessage wristbandMessage = new WristbandMessage();
                wristbandMessage.setMessageContent(phoneName);
                wristbandMessage.setWristbandMessageType(WristbandMessageType.MsgTypeCall);
                WristbandMsgPushHelper.getInstance().pushMsg(wristbandMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                WristbandMessage wristbandMessage = new WristbandMessage();
                wristbandMessage.setMessageContent(phoneName);
                wristbandMessage.setWristbandMessageType(WristbandMessageType.MsgTypeEndCall);
                WristbandMsgPushHelper.getInstance().pushMsg(wristbandMessage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMessageReceive(String senderNumber, String senderName, String messageContent) {
        CYLog.log("debug===接收到短信::" + senderName + " messageContent:" + messageContent);
        boolean boolPush = isCanPush(isSyncingData());
        if (!boolPush) {
            return;
        }
        // Unlike app notices, SMS has no empty-text check and no ignore list; only the push gate
        // and the SMS switch apply.
        boolean boolEnableMessage = loadMspRemindTrains().boolEnableMessage;
        if (!boolEnableMessage) {
            return;
        }
        try {
            WristbandMessage wristbandMessage = new WristbandMessage();
            // Sender and text are joined with a full-width colon, unlike the ASCII colon used for
            // app notices.
            wristbandMessage.setMessageContent(senderName + "：" + messageContent);
            wristbandMessage.setWristbandMessageType(WristbandMessageType.MsgTypeSMS);
            WristbandMsgPushHelper.getInstance().pushMsg(wristbandMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Per instance, unlike the static music fields; starting at 0 lets the first WhatsApp notice
     * pass, since the diff is then the whole current time.
     */
    private long lastWhatsAppPushTime = 0;

    /**
     * Returns true only when the band is connected and none of the sync, custom dial, base or OTA
     * transfers is running; otherwise it logs every flag and returns false. Being static, it takes
     * the sync flag as an argument instead of calling isSyncingData.
     */
    public static boolean isCanPush(boolean syncingData) {
        boolean con = BtManager.getInstance().isBtConnected();
        boolean dialPushing = WristbandCustomDialPushHelper.getInstance().isPushing();
        boolean basePushing = WristbandBasePushHelper.getInstance().isPushing();
        boolean otaPushing = WristbandOtaHelper.getInstance().isPushing();
        CYLog.log("con = " + con + ",a = " + syncingData + ",b = " + dialPushing + ",c = " + basePushing + ",d = " + otaPushing);
        if (con && !syncingData && !dialPushing && !basePushing && !otaPushing) {
            return true;
        }
        CYLog.log("不能推送，con = " + con + ",a = " + syncingData + ",b = " + dialPushing + ",c = " + basePushing + ",d = " + otaPushing);
        return false;
    }

    /**
     * The subclass reports whether a data sync is running; it is read on every callback and passed
     * to isCanPush.
     */
    protected abstract boolean isSyncingData();

    /**
     * The subclass supplies the per-app, call and SMS switches; called once per callback, and a
     * null result would fail when its fields are read.
     */
    protected abstract MspRemindTrains loadMspRemindTrains();
}
