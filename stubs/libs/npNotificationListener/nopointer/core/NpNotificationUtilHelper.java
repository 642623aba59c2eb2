// Stand-in for npNotificationListener's NpNotificationUtilHelper (the library is not served):
// holds the registered MsgCallback and hands it incoming calls (TelephonyManager call state),
// received SMS (the SMS_RECEIVED broadcast) and app notifications (NpNotificationService, which
// the manifest declares). Also tells whether notification access is granted and opens its setting.
package npNotificationListener.nopointer.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.provider.Telephony;
import android.telephony.PhoneStateListener;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationManagerCompat;

import npNotificationListener.nopointer.core.callback.MsgCallback;

public class NpNotificationUtilHelper {
    private static final NpNotificationUtilHelper instance = new NpNotificationUtilHelper();
    private MsgCallback msgCallback;
    private boolean listenPhone;
    private boolean listenSms;

    public static NpNotificationUtilHelper getInstance() {
        return instance;
    }

    /** The callback that receives what the listeners catch. */
    public void setMsgCallback(MsgCallback msgCallback) {
        this.msgCallback = msgCallback;
    }

    MsgCallback getMsgCallback() {
        return msgCallback;
    }

    /** True when the user has given this app notification access. */
    public static boolean isNotifyEnable(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static void goToSettingNotificationAccess(Context context) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Reports a ringing call with duration 0, and its end with the seconds it rang (at least 1). */
    public synchronized void startListenPhone(Context context) {
        if (listenPhone) {
            return;
        }
        final Context app = context.getApplicationContext();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return;
        }
        listenPhone = true;
        tm.listen(new PhoneStateListener() {
            private long ringStart;
            private String number;

            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                MsgCallback callback = msgCallback;
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    ringStart = System.currentTimeMillis();
                    number = phoneNumber == null ? "" : phoneNumber;
                    if (callback != null) {
                        callback.onPhoneInComing(number, contactName(app, number), 0);
                    }
                } else if (ringStart != 0) {
                    int seconds = (int) Math.max(1, (System.currentTimeMillis() - ringStart) / 1000);
                    ringStart = 0;
                    if (callback != null) {
                        callback.onPhoneInComing(number, contactName(app, number), seconds);
                    }
                }
            }
        }, PhoneStateListener.LISTEN_CALL_STATE);
    }

    public synchronized void startListenSMS(Context context) {
        if (listenSms) {
            return;
        }
        listenSms = true;
        final Context app = context.getApplicationContext();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
                if (messages == null || messages.length == 0 || msgCallback == null) {
                    return;
                }
                StringBuilder body = new StringBuilder();
                for (SmsMessage message : messages) {
                    body.append(message.getMessageBody());
                }
                String number = messages[0].getOriginatingAddress();
                msgCallback.onMessageReceive(number, contactName(app, number), body.toString());
            }
        };
        IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }

    /** The contact's name for the number, or the number itself. */
    static String contactName(Context context, String number) {
        if (number == null || number.isEmpty()) {
            return "";
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // no contacts permission or provider: show the number
        }
        return number;
    }
}
