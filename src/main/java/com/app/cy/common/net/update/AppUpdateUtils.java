/*
 * Asks the server for the latest app version, shows an update dialog when it is newer, and on
 * confirmation sends the user to an app store or download page. check stores the activity,
 * registers a lifecycle listener and calls NetManager. On success it compares numVersion with the
 * local version code and posts a message whose obj is the AppUpgInfo. The handler shows an
 * AppUpdateDialog whose confirm button leads to rateNow. rateNow picks Google Play or, through
 * getPath, a backup URL from the response.
 */
package com.app.cy.common.net.update;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.app.cy.common.MainApplication;
import com.app.cy.common.base.BaseActivity;
import com.app.cy.common.net.NetManager;
import com.app.diff.patch.update.UpdateFlag;
import com.google.gson.Gson;

import evroria.sdk.net.encapsulation.core.cyImpl.data.CyRespData;
import evroria.sdk.net.encapsulation.core.cyImpl.response.CyResponseListener;

import java.util.Locale;

import npBase.BaseCommon.util.NpAppBaseUtils;

import npLog.nopointer.core.NpLog;

import pack.common.cy.R;
import pack.common.cy.app.AppUpdateDialog;
import pack.common.cy.app.AppUpdateHelper;
import pack.common.cy.app.AppUpgInfo;

import sdk.cy.part_extra.log.CYLog;
import sdk.cy.part_extra.utils.PhoneInfoUtils;

/**
 * Singleton holding the activity from the latest check, until it is destroyed, and the currently
 * shown update dialog.
 */
public class AppUpdateUtils {
    /**
     * Eager singleton: getInstance always returns this one object, so baseActivity and
     * appUpdateDialog are shared by every caller of check.
     */
    private static AppUpdateUtils appUpdateUtils = new AppUpdateUtils();
    private AppUpdateUtils() { }
    public static AppUpdateUtils getInstance(){ return appUpdateUtils; }

    /**
     * The dialog currently on screen. It is replaced on each new message and set to null when the
     * stored activity is destroyed.
     */
    AppUpdateDialog appUpdateDialog = null;
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Only what == 1 is handled; check posts that code with an AppUpgInfo as obj.
            if(msg.what == 1)
            {
                try {
                    // Rechecked here because the activity may finish between the post and its
                    // handling, and showing a dialog on a finished activity fails.
                    if(baseActivity == null || baseActivity.isFinishing()
                            || baseActivity.isDestroyed()){ return; }

                    baseActivity.runOnUiThread(()->{
                        // AppUpdateHelper's shared field is set before the dialog is built.
                        AppUpdateHelper.getInstance().appUpgInfo = (AppUpgInfo)msg.obj;
                        // Cancels any earlier dialog first, so two repeated checks never stack two
                        // dialogs.
                        if(appUpdateDialog != null){
                            appUpdateDialog.cancel();
                            appUpdateDialog = null;
                        }
                        appUpdateDialog = new AppUpdateDialog(baseActivity);
                        setCallback(appUpdateDialog);
                        appUpdateDialog.show();
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * In check it is called once per request, on success or error, and before the activity
     * liveness test.
     */
    public interface CheckCallback {
        void onCheckFinish();
    }

    /**
     * Activity from the most recent check call; it is set to null by releaseOnDestroy.
     */
    private BaseActivity baseActivity = null;

    /**
     * Drops the activity and dialog references once the stored activity is destroyed, so the
     * singleton does not keep it alive, then unregisters itself. Other activities' destruction is
     * ignored.
     */
    private final Application.ActivityLifecycleCallbacks releaseOnDestroy = new Application.ActivityLifecycleCallbacks() {
        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == baseActivity) {
                baseActivity = null;
                appUpdateDialog = null;
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }
    };


    /**
     * onSure starts the store redirect for the stored activity. When upFlag is false the dialog is
     * cancelled after the redirect; when true it stays open. Here appUpdateDialog means the
     * parameter, not the field.
     */
    private void setCallback(AppUpdateDialog appUpdateDialog) {
        if (appUpdateDialog != null) {
            appUpdateDialog.setOnAppUpgCallback(new AppUpdateDialog.OnAppUpgCallback() {
                @Override
                public void onSure(AppUpgInfo appUpgInfo) {
                    rateNow(baseActivity, appUpgInfo);
                    // 不升级，要取消
                    if (!appUpgInfo.upFlag) {
                        if (appUpdateDialog != null) {
                            appUpdateDialog.cancel();
                        }
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * Must be called with a live activity, since it is stored and used for the lifecycle listener
     * and the warnings.
     */
    public void check(BaseActivity baseActivity, boolean showTipsLast, CheckCallback checkCallback) {
        this.baseActivity = baseActivity;
        // Unregistering before registering keeps the listener registered only once across repeated
        // checks.
        baseActivity.getApplication().unregisterActivityLifecycleCallbacks(releaseOnDestroy);
        baseActivity.getApplication().registerActivityLifecycleCallbacks(releaseOnDestroy);
        NetManager.getNetManager().getAppCheckCustom(new CyResponseListener<CyRespData<AppUpgInfo>>() {
            @Override
            public void onSuccess(CyRespData<AppUpgInfo> data) {
                // The callback fires before the liveness test, so callers learn that the check
                // ended even if the activity is gone.
                if (checkCallback != null) {
                    checkCallback.onCheckFinish();
                }
                if(AppUpdateUtils.this.baseActivity == null || AppUpdateUtils.this.baseActivity.isFinishing()
                        || AppUpdateUtils.this.baseActivity.isDestroyed()){ return; }

                AppUpdateUtils.this.baseActivity.runOnUiThread(() -> {
                    // The dialog path needs a non-null body, a non-empty package URL and a
                    // strictly higher version. Anything else, including an equal version, counts
                    // as latest and only warns when showTipsLast is set.
                    if (data != null && data.getData() != null
                            && !TextUtils.isEmpty(data.getData().updatePackageUrl)
                            && isANewVersionApp(data.getData())) {
                        if(isANewVersionApp(data.getData())){
                            Message msg=new Message();
                            msg.what=1;
                            msg.obj = data.getData();
                            handler.sendMessage(msg);
                        }
                    } else {
                        if (showTipsLast) {
                            baseActivity.showWarn(R.string.is_last_version);
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                // On error the callback still finishes, but no dialog or latest-version warning is
                // shown.
                super.onError(code, msg);
                if (checkCallback != null) {
                    checkCallback.onCheckFinish();
                }
            }
        });
    }

    /**
     * Strictly greater wins. With local 12 and server 13 it returns true; with 13 and 13 it
     * returns false. A null info or empty package URL returns false before any version is read.
     */
    static boolean isANewVersionApp(AppUpgInfo appUpgInfo) {
        if (appUpgInfo == null || TextUtils.isEmpty(appUpgInfo.updatePackageUrl)) {
            return false;
        }
        int localVersionCode = NpAppBaseUtils.getVersionCode(MainApplication.getMainApplication());
        int netVersionCode = appUpgInfo.numVersion;
        NpLog.log("localVersionCode = " + localVersionCode);
        NpLog.log("netVersionCode = " + netVersionCode);
        if (netVersionCode > localVersionCode) {
            return true;
        }
        return false;
    }

    /**
     * UpdateFlag.appIsUploadGooglePlay selects the route: Google Play if true, otherwise the
     * backup URLs from the response.
     */
    void rateNow(Context context, AppUpgInfo appUpgInfo) {
        //判断是否已上架谷歌应用市场
        NpLog.log("appUpgInfo = " + new Gson().toJson(appUpgInfo));
        if (UpdateFlag.appIsUploadGooglePlay()) {
            //已上架时，通过googlePlay来升级
            toGooglePlay(context);
        } else {//未上架时，通过其他应用市场来升级
            toOtherAppMarket(context, appUpgInfo);
        }
    }

    /**
     * internal 跳转应用市场
     * 根据Uri唤醒Google Play应用内的页面
     */
    private static void toGooglePlay(Context context) {
        try {
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            localIntent.setData(Uri.parse(
                "market://details?id=" + context.getPackageName()));
            localIntent.setPackage("com.android.vending");
            if (localIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(localIntent);
            } else {
                Intent localIntent2 = new Intent(Intent.ACTION_VIEW);
                localIntent2.setData(Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                if (localIntent2.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(localIntent2);
                }
            }
        } catch (android.content.ActivityNotFoundException localActivityNotFoundException) {
            Log.e("AppUpg", "GoogleMarket Intent not found");
        }
    }

    /**
     * custom 跳转应用市场
     *
     * 根据服务端返回的备用地址，跳转华为市场、应用宝或后台下载页
     */
    private static void toOtherAppMarket(Context context, AppUpgInfo appUpgInfo) {
        // A null path means neither backup URL was set, so the fixed download page is opened.
        // FLAG_ACTIVITY_NEW_TASK is added because context need not be an Activity.
        UrlPath urlPath = getPath(appUpgInfo);
        NpLog.log("urlPath = " + new Gson().toJson(urlPath));
        if (urlPath == null) {
            CYLog.logAndSave("跳转后台");
            Uri uri = Uri.parse("http://download.example:10090/appDown.html");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // Uppercasing with Locale.US keeps the comparison independent of the device locale.
            String brand = PhoneInfoUtils.getDeviceBrand().toUpperCase(Locale.US);
            CYLog.logAndSave("brand = " + brand);
            // A matching brand without pathHW falls through to the pathTX check. For example,
            // brand HONOR with only an "app.qq" URL still opens pathTX.
            if (("HUAWEI".equals(brand) || "HONOR".equals(brand)) && !TextUtils.isEmpty(urlPath.pathHW)) {
                CYLog.logAndSave("跳转华为市场");
                Uri uri = Uri.parse(urlPath.pathHW);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                if (!TextUtils.isEmpty(urlPath.pathTX)) {
                    CYLog.logAndSave("跳转应用宝");
                    Uri uri = Uri.parse(urlPath.pathTX);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    CYLog.logAndSave("跳转后台");
                    Uri uri = Uri.parse("http://download.example:10090/appDown.html");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Holds the classified backup URLs; either field may be null.
     */
    public static class UrlPath {
        public String pathTX;
        public String pathHW;
    }

    /**
     * Classifies updatePackageUrlBack and then updatePackageUrlBack2 by substring: "huawei" fills
     * pathHW and "app.qq" fills pathTX. The second URL overwrites a slot the first one filled. It
     * returns null only when both URLs are empty. A URL that matches neither gives a UrlPath with
     * both fields null, which leads toOtherAppMarket to the download page.
     */
    private static UrlPath getPath(AppUpgInfo appUpgInfo) {
        UrlPath result = null;
        if (!TextUtils.isEmpty(appUpgInfo.updatePackageUrlBack)) {
            result = new UrlPath();
            if (appUpgInfo.updatePackageUrlBack.contains("huawei")) {
                result.pathHW = appUpgInfo.updatePackageUrlBack;
            } else if (appUpgInfo.updatePackageUrlBack.contains("app.qq")) {
                result.pathTX = appUpgInfo.updatePackageUrlBack;
            }
        }
        if (!TextUtils.isEmpty(appUpgInfo.updatePackageUrlBack2)) {
            if (result == null) {
                result = new UrlPath();
            }
            if (appUpgInfo.updatePackageUrlBack2.contains("huawei")) {
                result.pathHW = appUpgInfo.updatePackageUrlBack2;
            } else if (appUpgInfo.updatePackageUrlBack2.contains("app.qq")) {
                result.pathTX = appUpgInfo.updatePackageUrlBack2;
            }
        }
        return result;
    }
}
