package com.app.cy.common;

import android.app.Application;
import android.content.Context;

import com.app.cy.common.ble.BleHelper;
import com.app.cy.common.ble.MsgPushHelper;
import com.app.cy.common.ble.ReceiverCfgHelper;
import com.app.cy.common.ble.btPatch.CommonBt30Helper;
import com.app.cy.common.ble.utils.MediaVolumeUtil;
import com.app.cy.common.ble.utils.SoundPlayUtil;
import com.app.cy.common.diff.MapFlag;
import com.app.cy.common.lifecycle.LifeCycleHelper;
import com.app.cy.common.main.device.activity.MessagePushActivity;
import com.app.cy.common.net.NetWorkHelper;
import com.app.cy.common.sp.SpFixUtils;
import com.app.cy.common.utils.AndroidFixFileUtils;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.database.DbCfgUtil;
import com.app.cy.mtkwatch.permission.utils.CyPermissionUtils;

import evroria.sdk.net.log.EvroRiaLog;
import npNotificationListener.nopointer.core.NpNotificationUtilHelper;
import pack.common.cy.AppDiffCfg;
import pack.common.cy.PackCyCfgHelper;
import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_sdk.BtSDK;

public class MainApplication extends Application {

    private static MainApplication mainApplication;

    public static MainApplication getMainApplication() {
        return mainApplication;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Read during class init by BleHelper, JXOtaImpl and MediaVolumeUtil.
        mainApplication = this;
    }

    /**
     * Points the app at its server: the API, and the agreement pages it serves.
     */
    public static void configServer(String domainUrl) {
        AppDiffCfg.setDomainUrl(domainUrl);
        AppDiffCfg.setPrivacyUrl(domainUrl + "files/privacy.html");
        AppDiffCfg.setUserUrl(domainUrl + "files/user.html");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // MMKV first: every SpMap call goes through it.
        PackCyCfgHelper.init(this);

        configServer(getString(R.string.cfg_domain_url));
        AppDiffCfg.setOpenWeatherAppId(getString(R.string.cfg_open_weather_app_id));
        AppDiffCfg.setAppInfo(getString(R.string.app_name));
        AppDiffCfg.setAppPackName(getPackageName());
        AppDiffCfg.setIsDebug(false);
        AppDiffCfg.setFirmwareUpdateFlag(0);
        PackCyCfgHelper.setAppFlagForGoogleFit(getPackageName());
        // No signing SHA-1 is configured here, so the map key stays unset.
        PackCyCfgHelper.setGaoDeKey(new PackCyCfgHelper.Sha1AndKey("", getString(com.app.diff.patch.R.string.gaodeKey)), null);

        CYLog.initLog("mtkwatch", "ble_log", this);
        EvroRiaLog.initLog(this);
        NetWorkHelper.getInstance().init(this);

        // Each *ServiceImpl takes its LiteOrm from here when its class loads.
        DbCfgUtil.init(this);
        BtSDK.init(this);
        CommonBt30Helper.init(this);
        SoundPlayUtil.init(this);
        AndroidFixFileUtils.init(this);
        MapFlag.init(this);
        SpFixUtils.fixSome();

        LifeCycleHelper.getInstance().register(this);
        ReceiverCfgHelper.getInstance().register(this);
        MediaVolumeUtil.startListener();
        // Registers the SDK callbacks on the main thread.
        BleHelper.getInstance();
        NpNotificationUtilHelper.getInstance().setMsgCallback(MsgPushHelper.getMsgPushHelper());
        // Calls and SMS are heard from the start when their permissions are held, as Message notifications starts them.
        if (CyPermissionUtils.hasPermissions(this, MessagePushActivity.callPermission)) {
            NpNotificationUtilHelper.getInstance().startListenPhone(this);
        }
        if (CyPermissionUtils.hasPermissions(this, MessagePushActivity.smsPermission)) {
            NpNotificationUtilHelper.getInstance().startListenSMS(this);
        }
    }
}
