/*
 * Shows a screen of on/off switches that decide which call, SMS and per-app notifications are
 * pushed, and keeps the choices as one MsgPushBean stored through
 * SharedPrefereceMessageHrLightScreen. initView loads the bean and first checks
 * notification-listener access, showing a dialog if it is off and checking runtime permissions if
 * it is on; it then copies the bean's flags onto the switches. Each switch tap copies every switch
 * state back into the bean and saves it. If the call or SMS switch is on, the tap also calls
 * requestPermission, which asks only for missing permission groups and switches off, and saves,
 * any group that is still refused. onResume starts phone and SMS listening for each group that is
 * already fully granted.
 */
package com.app.cy.common.main.device.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.cy.common.MainApplication;
import com.app.cy.common.base.TitleSubActivity;
import com.app.cy.common.main.device.activity.moreapp.MoreAppRemindActivity;
import com.app.cy.common.sp.SharedPrefereceMessageHrLightScreen;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.permission.core.CyPermissionInfo;
import com.app.cy.mtkwatch.permission.core.CyPermissionRequester;
import com.app.cy.mtkwatch.permission.cyImpl.permission.PermissionCallback;
import com.app.cy.mtkwatch.permission.utils.CyPermissionUtils;
import com.app.cy.mtkwatch.sp.bean.MsgPushBean;
import com.github.iielse.switchbutton.SwitchView;
import com.google.gson.Gson;

import npLog.nopointer.core.NpLog;

import npNotificationListener.nopointer.core.NpNotificationUtilHelper;

import pack.common.cy.dialog.ConfirmDialog;

import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.manager.core.BtManager;

public class MessagePushActivity extends TitleSubActivity {
    // 获取权限（真实的权限）
    public static final String[] callPermission = new String[]{Manifest.permission.READ_CONTACTS,Manifest.permission.READ_PHONE_STATE,Manifest.permission.READ_CALL_LOG,Manifest.permission.ANSWER_PHONE_CALLS};
    /**
     * requestPermission indexes this array and callPermission directly when it builds the combined
     * six-entry request, so changing either array's length means updating that literal as well.
     */
    public static final String[] smsPermission = new String[]{Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS};
    /**
     * Set only when the user accepts the notification-access dialog. onResume clears it before
     * checking, so only the first resume after returning from settings can close the screen.
     */
    private boolean isGotoCheck = false;
    @BindView(R.id.sv_mg_call)
    SwitchView sv_mg_call;
    @BindView(R.id.sv_mg_sms)
    SwitchView sv_mg_sms;
    @BindView(R.id.sv_mg_qq)
    SwitchView sv_mg_qq;
    @BindView(R.id.sv_mg_wechat)
    SwitchView sv_mg_wechat;
    @BindView(R.id.sv_mg_facebook)
    SwitchView sv_mg_facebook;
    @BindView(R.id.sv_mg_twitter)
    SwitchView sv_mg_twitter;
    @BindView(R.id.sv_mg_whatsapp)
    SwitchView sv_mg_whatsapp;
    @BindView(R.id.sv_mg_linkedin)
    SwitchView sv_mg_linkedin;
    @BindView(R.id.sv_mg_line)
    SwitchView sv_mg_line;
    @BindView(R.id.sv_mg_instagram)
    SwitchView sv_mg_instagram;
    @BindView(R.id.sv_mg_tim)
    SwitchView sv_mg_tim;
    @BindView(R.id.sv_mg_skype)
    SwitchView sv_mg_skype;
    @BindView(R.id.sv_mg_telegram)
    SwitchView sv_mg_telegram;
    @BindView(R.id.sv_mg_snapchat)
    SwitchView sv_mg_snapchat;
    @BindView(R.id.sv_mg_viber)
    SwitchView sv_mg_viber;
    @BindView(R.id.sv_mg_kakao)
    SwitchView sv_mg_kakao;
    @BindView(R.id.sv_mg_other)
    SwitchView sv_mg_other;

    @BindView(R.id.sv_mg_discord)
    SwitchView sv_mg_discord;

    /**
     * The single in-memory copy of the saved flags, written by click, the permission callbacks and
     * onActivityResult. It is never null after initView.
     */
    private MsgPushBean messagePushEnable;


    @Override
    protected int loadLayout() {
        return R.layout.activity_device_msg_push;
    }

    @Override
    protected void initView() {
        super.initView();
        subTitleBar.setText(pack.common.cy.R.string.msg_push);
        // Hides the state view inherited from TitleSubActivity, which this screen never sets.
        sv_sub_state.setVisibility(View.INVISIBLE);
        messagePushEnable = SharedPrefereceMessageHrLightScreen.read();
        NpLog.log("messagePushEnable = " + new Gson().toJson(messagePushEnable));
        // Falls back to a fresh bean when nothing has been saved, so later getter and setter calls
        // need no null checks.
        if (messagePushEnable == null) {
            messagePushEnable = new MsgPushBean();
        }



        // Without listener access, only the dialog is shown and runtime permissions are not
        // checked here. Passing true lets requestPermission call handSMS directly when no request
        // is needed, so the SMS settings dialog can appear on opening.
        if (!NpNotificationUtilHelper.isNotifyEnable(MainApplication.getMainApplication())) {
            gotoSettingPermission();
        }else {
            requestPermission(true);
        }

        // The switches mirror the bean as loaded. The permission callbacks always change a switch
        // and its bean flag together so the two stay in step.
        sv_mg_call.setOpened(messagePushEnable.isBoolEnableCall());
        sv_mg_sms.setOpened(messagePushEnable.isBoolEnableMessage());
        sv_mg_qq.setOpened(messagePushEnable.isBoolEnableQQ());
        sv_mg_wechat.setOpened(messagePushEnable.isBoolEnableWecaht());
        sv_mg_facebook.setOpened(messagePushEnable.isBoolEnableFacebook());
        sv_mg_twitter.setOpened(messagePushEnable.isBoolEnableTwitter());
        sv_mg_whatsapp.setOpened(messagePushEnable.isBoolEnableWhatsApp());
        sv_mg_linkedin.setOpened(messagePushEnable.isBoolEnableLinkedin());
        sv_mg_line.setOpened(messagePushEnable.isBoolEnableLine());
        sv_mg_instagram.setOpened(messagePushEnable.isBoolEnableInstagram());
        sv_mg_tim.setOpened(messagePushEnable.isBoolEnableTim());
        sv_mg_skype.setOpened(messagePushEnable.isBoolEnableSkype());
        sv_mg_telegram.setOpened(messagePushEnable.isBoolEnableTelegram());
        sv_mg_snapchat.setOpened(messagePushEnable.isBoolEnableSnapchat());
        sv_mg_viber.setOpened(messagePushEnable.isBoolEnableViber());
        sv_mg_kakao.setOpened(messagePushEnable.isBoolEnableKaKaoTalk());

        sv_mg_other.setOpened(messagePushEnable.isBoolEnableOther());
        // Discord is read through a public field instead of a getter, and click writes it the same
        // way.
        sv_mg_discord.setOpened(messagePushEnable.boolEnableDiscord);

        // Tapping the row, not the switch, opens MoreAppRemindActivity. The switch itself is still
        // handled by click.
        findViewById(R.id.rlItemOther).setOnClickListener(view -> {
            startActivity(MoreAppRemindActivity.class);
        });
    }



    /**
     * Rebuilds every flag from all switches rather than only the tapped one, so the saved bean
     * always matches the whole screen. For example, if the call switch is on and the user turns on
     * a messaging-app switch, requestPermission(false) still runs and asks again for any missing
     * call permission.
     */
    @OnClick({R.id.sv_mg_call, R.id.sv_mg_qq, R.id.sv_mg_facebook, R.id.sv_mg_linkedin, R.id.sv_mg_sms, R.id.sv_mg_instagram,
            R.id.sv_mg_other, R.id.sv_mg_wechat, R.id.sv_mg_tim, R.id.sv_mg_twitter, R.id.sv_mg_skype, R.id.sv_mg_kakao,
            R.id.sv_mg_line, R.id.sv_mg_telegram, R.id.sv_mg_viber, R.id.sv_mg_whatsapp, R.id.sv_mg_snapchat, R.id.sv_mg_discord})
    void click(View view) {
        messagePushEnable.setBoolEnableCall(sv_mg_call.isOpened());
        messagePushEnable.setBoolEnableMessage(sv_mg_sms.isOpened());
        messagePushEnable.setBoolEnableQQ(sv_mg_qq.isOpened());
        messagePushEnable.setBoolEnableWecaht(sv_mg_wechat.isOpened());
        messagePushEnable.setBoolEnableFacebook(sv_mg_facebook.isOpened());
        messagePushEnable.setBoolEnableTwitter(sv_mg_twitter.isOpened());
        messagePushEnable.setBoolEnableWhatsApp(sv_mg_whatsapp.isOpened());
        messagePushEnable.setBoolEnableLinkedin(sv_mg_linkedin.isOpened());
        messagePushEnable.setBoolEnableLine(sv_mg_line.isOpened());
        messagePushEnable.setBoolEnableInstagram(sv_mg_instagram.isOpened());
        messagePushEnable.setBoolEnableTim(sv_mg_tim.isOpened());
        messagePushEnable.setBoolEnableSkype(sv_mg_skype.isOpened());
        messagePushEnable.setBoolEnableTelegram(sv_mg_telegram.isOpened());
        messagePushEnable.setBoolEnableSnapchat(sv_mg_snapchat.isOpened());
        messagePushEnable.setBoolEnableViber(sv_mg_viber.isOpened());
        messagePushEnable.setBoolEnableKaKaoTalk(sv_mg_kakao.isOpened());
        messagePushEnable.setBoolEnableOther(sv_mg_other.isOpened());
        messagePushEnable.boolEnableDiscord = sv_mg_discord.isOpened();

        // Saves before asking for permissions so the bean records the switch as on. A later
        // refusal turns it off and saves again.
        saveData();
        if(sv_mg_call.isOpened() || sv_mg_sms.isOpened()){
            // True only when the SMS switch itself was tapped. This flag gates the SMS dialog in
            // handSMS after permission is granted.
            boolean isCheckSms = view.getId() == R.id.sv_mg_sms;
            requestPermission(isCheckSms);
        }
    }


    /**
     * Logs the bean as JSON, then persists the whole bean, so every flag is written at once.
     */
    private void saveData() {
        NpLog.log("messagePushEnable = "+new Gson().toJson(messagePushEnable));
        SharedPrefereceMessageHrLightScreen.save(messagePushEnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before the check so it runs once per round trip to settings. If access is still
        // off, the screen closes.
        if (isGotoCheck) {
            isGotoCheck = false;
            if (!NpNotificationUtilHelper.isNotifyEnable(MainApplication.getMainApplication())) {
                finish();
            }
        }
        BtManager.getInstance().unRegisterConnCallback(this);
        // A group starts listening only when every permission in its array is granted. The start
        // methods are called again on every resume.
        if (CyPermissionUtils.hasPermissions(getActivity(), callPermission)) {
            NpNotificationUtilHelper.getInstance().startListenPhone(MainApplication.getMainApplication());
        }

        if (CyPermissionUtils.hasPermissions(getActivity(), smsPermission)) {
            NpNotificationUtilHelper.getInstance().startListenSMS(MainApplication.getMainApplication());
        }
    }

    /**
     * 跳转到通知权限界面，如果没有开启就不能使用
     */
    private void gotoSettingPermission() {
        // Accepting sets isGotoCheck and opens the system listener-access page. Cancelling closes
        // this screen, since it cannot work without that access.
        new ConfirmDialog(this){
            @Override
            protected void onSure() {
                isGotoCheck = true;
                NpNotificationUtilHelper.goToSettingNotificationAccess(MainApplication.getMainApplication());
            }

            @Override
            protected void onCancel() {
                super.onCancel();
                MessagePushActivity.this.finish();
            }
        }.message(pack.common.cy.R.string.main_notification_permission_text);

    }

    /**
     * Reset at the start of each requestPermission call, so they only reflect the most recent
     * check.
     */
    boolean needCallPermission = false;
    boolean needSmsPermission = false;

    /**
     * A group needs a request only when its bean flag is on and at least one of its permissions is
     * missing. For example, with the call flag on and call permission missing but the SMS flag
     * off, only the four call permissions are requested, with the call message. With both flags on
     * and both groups missing, one request asks for all six permissions.
     */
    private void requestPermission(boolean isCheckSMS) {
        needCallPermission = false;
        needSmsPermission = false;
        NpLog.log("messagePushEnable = "+new Gson().toJson(messagePushEnable));
        boolean hasCallPermission = CyPermissionUtils.hasPermissions(this, callPermission);
        if (messagePushEnable.isBoolEnableCall() && !hasCallPermission) {
            needCallPermission = true;
        }
        boolean hasSmsPermission = CyPermissionUtils.hasPermissions(this, smsPermission);
        if (messagePushEnable.isBoolEnableMessage()&& !hasSmsPermission) {
            needSmsPermission = true;
        }
        NpLog.log("needCallPermission = "+needCallPermission);
        NpLog.log("hasCallPermission = "+hasCallPermission);
        NpLog.log("needSmsPermission = "+needSmsPermission);
        NpLog.log("hasSmsPermission = "+hasSmsPermission);
        CyPermissionInfo cyPermissionInfo = null;
        if (needCallPermission && needSmsPermission) {
            // The order is the four call permissions followed by the two SMS permissions, and it
            // is shown with the combined call-and-SMS message.
            cyPermissionInfo = createPermission(new String[]{callPermission[0],callPermission[1],callPermission[2],callPermission[3], smsPermission[0], smsPermission[1]});
            cyPermissionInfo.setMessage(getResources().getString(pack.common.cy.R.string.permission_call_sms));
        } else if (needCallPermission) {
            cyPermissionInfo = createPermission(callPermission);
            cyPermissionInfo.setMessage(getResources().getString(pack.common.cy.R.string.permission_call));
        } else if (needSmsPermission) {
            cyPermissionInfo = createPermission(smsPermission);
            cyPermissionInfo.setMessage(getResources().getString(pack.common.cy.R.string.permission_sms));
        }

        if (cyPermissionInfo != null) {
            // The info is attached to the inherited permission service before the request, so the
            // requester uses this permission list and message.
            basePermissionService.setPermissionInfo(cyPermissionInfo);
            CyPermissionRequester.requestPermission(basePermissionService, this, new PermissionCallback() {
                @Override
                public void onGetPermissionResult(boolean granted) {
                    NpLog.log("onGetPermissionResult = " + granted);
                    // On refusal, each group is checked on its own. A group that was granted keeps
                    // its switch on even if the other group was refused.
                    if (!granted) {
                        // 拒绝权限
                        if (!CyPermissionUtils.hasPermissions(getActivity(), callPermission)) {
                            sv_mg_call.setOpened(false);
                            messagePushEnable.setBoolEnableCall(false);
                        }
                        if (!CyPermissionUtils.hasPermissions(getActivity(), smsPermission)) {
                            sv_mg_sms.setOpened(false);
                            messagePushEnable.setBoolEnableMessage(false);
                        }
                        saveData();
                    } else {
                        // 同意权限
                        if (CyPermissionUtils.hasPermissions(getActivity(), callPermission)) {
                            NpNotificationUtilHelper.getInstance().startListenPhone(MainApplication.getMainApplication());
                        }

                        if (CyPermissionUtils.hasPermissions(getActivity(), smsPermission)) {
                            NpNotificationUtilHelper.getInstance().startListenSMS(MainApplication.getMainApplication());
                            if(isCheckSMS){
                                handSMS();
                            }
                        }
                    }
                }

                @Override
                public void onDisagree() {
                    if (!CyPermissionUtils.hasPermissions(getActivity(), callPermission)) {
                        NpLog.log("来电权限没有");
                        sv_mg_call.setOpened(false);
                        messagePushEnable.setBoolEnableCall(false);
                    }
                    if (!CyPermissionUtils.hasPermissions(getActivity(), smsPermission)) {
                        NpLog.log("短信权限没有");
                        sv_mg_sms.setOpened(false);
                        messagePushEnable.setBoolEnableMessage(false);
                    }
                    saveData();
                }
            });
        }else if(isCheckSMS){
            handSMS();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1234, both groups are checked again as in the refusal path, turning off
        // and saving any group that is still not granted.
        if (requestCode == 1234) {
            if (!CyPermissionUtils.hasPermissions(getActivity(), callPermission)) {
                sv_mg_call.setOpened(false);
                messagePushEnable.setBoolEnableCall(false);
            }
            if (!CyPermissionUtils.hasPermissions(getActivity(), smsPermission)) {
                sv_mg_sms.setOpened(false);
                messagePushEnable.setBoolEnableMessage(false);
            }
            saveData();
        }
    }

    private boolean isXiaoMiOrRedMi() {
        // Compares Build.BRAND with two fixed brand strings, ignoring case.
        return Build.BRAND.equalsIgnoreCase("xiaomi") || Build.BRAND.equalsIgnoreCase("Redmi");
    }

    /**
     * Created once on the first handSMS call and reused afterwards. Its text and button labels are
     * set again each time it is shown.
     */
    private  ConfirmDialog confirmDialog = null;

    private void handSMS(){
        CYLog.log("小米手机，如果同意了短信权限");
        // The dialog appears only on a matching brand and only while the SMS flag is on. Its
        // confirm button opens this app's system details page.
        if (isXiaoMiOrRedMi() && messagePushEnable.isBoolEnableMessage()) {
            if(confirmDialog == null){
                confirmDialog = new ConfirmDialog(this) {
                    @Override
                    protected void onSure() {
                        toSelfSetting(MessagePushActivity.this);
                    }
                };
            }
            confirmDialog.message(pack.common.cy.R.string.sms_permission_xiaomi).leftText(pack.common.cy.R.string.sms_permission_xiaomi_cancel).rightText(pack.common.cy.R.string.sms_permission_xiaomi_config);
        }
    }
    /**
     * Opens the system details page for this package. FLAG_ACTIVITY_NEW_TASK allows the call to
     * work with a Context that is not an Activity.
     */
    public static void toSelfSetting(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 9 upward it uses ACTION_APPLICATION_DETAILS_SETTINGS with a package URI. Below
        // that, it names a settings class directly and passes the package name as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(intent);
    }
}
