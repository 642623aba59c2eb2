// Stand-in for npNotificationListener's notification listener service (the library is not
// served): hands each posted notification's app, title and text to the registered MsgCallback.
// Declare it in the manifest with the BIND_NOTIFICATION_LISTENER_SERVICE permission.
package npNotificationListener.nopointer.core;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import npNotificationListener.nopointer.core.callback.MsgCallback;

public class NpNotificationService extends NotificationListenerService {
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        MsgCallback callback = NpNotificationUtilHelper.getInstance().getMsgCallback();
        Bundle extras = sbn.getNotification().extras;
        if (callback == null || extras == null) {
            return;
        }
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        callback.onAppMsgReceive(sbn.getPackageName(), title == null ? null : title.toString(), text == null ? null : text.toString());
    }
}
