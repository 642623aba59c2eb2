/*
 * Builds the app's notifications and puts them on screen. createAppNotification returns a
 * notification with no timestamp whose tap opens MainActivity; on Android 8.0 and later it sits in
 * a low-importance channel named after the package. Both sendNotify overloads cancel every
 * notification of the app and then pass the new one to Service.startForeground under notifyId,
 * which makes the caller a foreground service. sendNotifyFindPhone instead posts under
 * notifyIdFind through NotificationManager, using the application context.
 */
package com.app.cy.mtkwatch.keepAlive.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.app.cy.common.MainApplication;
import com.app.cy.common.main.MainActivity;
import com.app.cy.common.sp.SpMap;
import com.app.cy.mtkwatch.R;
import com.app.cy.mtkwatch.keepAlive.utils.KeepLog;

import sdk.cy.part_sdk.enums.BtConnState;

public class NotifyUtils {

    public static final int notifyId = 1536;
    public static final int notifyIdFind = 1792;

    /**
     * cancelAll removes every notification this app has posted, so each sendNotify call also
     * clears a find-phone notification.
     */
    public static void close(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    public static void sendNotify(Service context) {
        String title = context.getResources().getString(R.string.app_run_background);
        title = context.getResources().getString(R.string.app_name_main);

        if (context != null) {
            NotifyUtils.close(context);
        }

        // The title shown is the app name, and the content text is empty.
        Notification notification = createAppNotification(context, "", title);
        notification.iconLevel = 1;
        // Plain assignment sets the flags to ongoing only and replaces whatever the builder set.
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Reusing notifyId on every call updates the one foreground notification instead of adding
        // another.
        context.startForeground(notifyId, notification);
    }

    public static void sendNotifyFindPhone() {
        // Uses the application context, so no running service is needed; its own id keeps it apart
        // from the status notification.
        Context context= MainApplication.getMainApplication();
        String title = context.getResources().getString(R.string.device_is_find_phone);

        Notification notification = createAppNotification(context, context.getResources().getString(R.string.app_name_main), title);
        notification.iconLevel = 1;
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        NotificationManager mp = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mp.notify(notifyIdFind, notification);
    }

    public static void sendNotify(Service context, BtConnState state) {

        NotifyUtils.close(context);

        // A stored device MAC marks a watch as bound.
        boolean isBind = !TextUtils.isEmpty(SpMap.Device.getMac());
        String tittle = context.getResources().getString(R.string.app_name_main);
        // With no stored MAC the text is the unconnected hint. Otherwise CONNECTED gives the
        // connected string, a space and the stored device name; CONNECTING gives the connecting
        // string; any other state gives not connected.
        String text = !isBind ? (context.getResources().getString(R.string.unconnect_device_hint_text)) : (state == BtConnState.CONNECTED) ? context.getResources().getString(R.string.connected) + " " + SpMap.Device.getName() : (state == BtConnState.CONNECTING) ? context.getResources().getString(R.string.connecting) : context.getResources().getString(R.string.not_connected);

        Notification notification = createAppNotification(context, tittle, text);
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        if (context != null) {
            context.startForeground(notifyId, notification);
        }
    }

    static Notification createAppNotification(Context context, String tittle, String content) {
        NotificationCompat.Builder builder;
        // A package a.b.c gives a_b_c here and the channel id cy_channel_id_a_b_c.
        String package_e = context.getPackageName().replace(".", "_");
        KeepLog.e("tag", package_e);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){//创建8.0以上通知栏
            //创建唯一的通道ID
            String id = "cy_channel_id_" + package_e;
            //创建通道名称
            String name = "cy_channel_id_" + package_e;
            String channelId = id;
            NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Creating the channel on every call is allowed; for an existing id the system keeps
            // that channel's current importance.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(false);//如果使用中的设备支持通知灯，则说明此通知通道是否应显示
            notificationChannel.setShowBadge(false); //是否显示角标
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            notifyManager.createNotificationChannel(notificationChannel);

            builder = new NotificationCompat.Builder(context,channelId);
        } else {
            builder = new NotificationCompat.Builder(context);
        }

        //Small icon is required so you won't see any notification. The title and comment fields are optional
        builder.setShowWhen(false);
        builder.setSmallIcon(R.mipmap.ic_launcher);

        //Tapping the notification opens MainActivity
        PendingIntent contentIntent;
        // Above Android 11, that is from API 31, a PendingIntent needs an explicit mutability
        // flag, so FLAG_MUTABLE is used there and FLAG_UPDATE_CURRENT before. Request code 0 with
        // the same Intent gives every notification one shared PendingIntent.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R){
            contentIntent = PendingIntent.getActivity(context, 0,
                    new Intent(context, MainActivity.class),
                    PendingIntent.FLAG_MUTABLE);
        }else{
            contentIntent = PendingIntent.getActivity(context, 0,
                    new Intent(context, MainActivity.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Notification build = builder.setContentText(content)
                .setContentTitle(tittle)
                .setContentIntent(contentIntent)
                .build();
        return build;
    }
}
