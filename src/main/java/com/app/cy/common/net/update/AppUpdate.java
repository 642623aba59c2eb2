/*
 * Singleton whose update check acts only on devices that NpAppBaseUtils reports as a Google ROM.
 * There it calls checkCallback and, when showTipsLast is set, shows the latest-version warning on
 * the given activity. On any other device checkUpdate logs the flag and returns, so checkCallback
 * is not called.
 */
package com.app.cy.common.net.update;

import com.app.cy.common.MainApplication;
import com.app.cy.common.base.BaseActivity;

import npBase.BaseCommon.util.NpAppBaseUtils;

import npLog.nopointer.core.NpLog;

import pack.common.cy.R;

public class AppUpdate {

    private AppUpdate() {
    }

    private static AppUpdate instance = new AppUpdate();

    public static AppUpdate getInstance() {
        return instance;
    }

    /**
     * 检查更新接口
     */
    public void checkUpdate(BaseActivity baseActivity, boolean showTipsLast, AppUpdateUtils.CheckCallback checkCallback) {
        boolean isGoogleRom = NpAppBaseUtils.isGoogleRom(MainApplication.getMainApplication());
        NpLog.log("isGoogleRom : " + isGoogleRom);
        if (isGoogleRom) {
            if (checkCallback != null) {
                checkCallback.onCheckFinish();
            }
            if (showTipsLast) {
                baseActivity.showWarn(R.string.is_last_version);
            }
        }
    }
}
