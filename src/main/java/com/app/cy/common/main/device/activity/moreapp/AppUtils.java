/*
 * Builds the list of launchable apps for the extra-app reminder screen. getAllAppInfo queries
 * every activity that answers a main launcher intent and drops packages in a fixed exclusion set.
 * It also drops repeats of a package it has already listed, and returns one entry per remaining
 * package with its label and icon. Entries whose package is in the caller's set come first, then
 * the rest, and each group keeps query order.
 */
package com.app.cy.common.main.device.activity.moreapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import npLog.nopointer.core.NpLog;

public class AppUtils {

    /**
     * Shared between calls. init refills it with the fixed exclusions, then getAllAppInfo adds
     * each package it lists, so the set also serves as the seen-packages check.
     */
    static HashSet<String> packNameSets = new HashSet<>();

    /**
     * Clears first so packages added by an earlier call do not hide those apps on the next call,
     * then adds sixteen fixed package names.
     */
    private static void init() {
        packNameSets.clear();
        packNameSets.add("com.tencent.mm");
        packNameSets.add("com.tencent.mobileqq");
        packNameSets.add("com.facebook.katana");
        packNameSets.add("com.twitter.android");
        packNameSets.add("com.whatsapp");
        packNameSets.add("com.linkedin.android");
        packNameSets.add("jp.naver.line.android");
        packNameSets.add("com.instagram.android");
        packNameSets.add("com.tencent.timTIM");
        packNameSets.add("com.skype.raider");
        packNameSets.add("com.skype.rover");
        packNameSets.add("com.snapchat.android");
        packNameSets.add("org.telegram.messenger.web");
        packNameSets.add("org.telegram.messenger");
        packNameSets.add("com.viber.voip");
        packNameSets.add("com.kakao.talk");
    }

    public static ArrayList<InstallAppInfo> getAllAppInfo(Context context, Set<String> others) {
        init();
        Set<String> packNames = NotificationManagerCompat.getEnabledListenerPackages(context);
        NpLog.log("packNames = " + (new Gson().toJson(packNames)));
        ArrayList<InstallAppInfo> appInfos = new ArrayList<>();
        PackageManager pm = context.getPackageManager();//获得PackageManager对象
        pm.getInstalledPackages(0);
        //通过查询，获得所有ResolveInfo对象.
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory("android.intent.category.LAUNCHER");
        PackageManager mPackageManager = context.getPackageManager();
        List<ResolveInfo> resolveinfoList = mPackageManager.queryIntentActivities(resolveIntent, 0);
        for (ResolveInfo resolveInfo : resolveinfoList) {
            NpLog.log("resolveInfo = " + (new Gson().toJson(resolveInfo)));
            ApplicationInfo applicationInfo = resolveInfo.activityInfo.applicationInfo;
            String packageName = applicationInfo.packageName;
            // Catches both the fixed exclusions and a package already listed through another
            // launcher activity.
            if (packNameSets.contains(packageName)) {
                continue;
            }
            String appName = pm.getApplicationLabel(applicationInfo).toString();
            Drawable appIcon = applicationInfo.loadIcon(pm);
            appInfos.add(new InstallAppInfo(appName, packageName, appIcon));
            packNameSets.add(packageName);
        }
        // Stable partition: listed [A, B, C] with others {C} returns [C, A, B].
        List<InstallAppInfo> have = new ArrayList<>();
        List<InstallAppInfo> nohave = new ArrayList<>();
        for (InstallAppInfo info : appInfos) {
            if (others.contains(info.packName)) {
                have.add(info);
            } else {
                nohave.add(info);
            }
        }
        appInfos.clear();
        appInfos.addAll(have);
        appInfos.addAll(nohave);
        return appInfos;
    }

}
