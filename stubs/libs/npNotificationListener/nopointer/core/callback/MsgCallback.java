// Stand-in for npNotificationListener's MsgCallback (the library is not served): what the
// listener hands on: app notifications, incoming and ended calls, and received SMS.
package npNotificationListener.nopointer.core.callback;

public abstract class MsgCallback {
    /** A notification posted by the app msgSource (its package name). */
    public abstract void onAppMsgReceive(String msgSource, String title, String content);

    /** callDuration is 0 while the phone rings, else the call's length in seconds once it ends. */
    public abstract void onPhoneInComing(String comingNumber, String phoneName, int callDuration);

    public abstract void onMessageReceive(String senderNumber, String senderName, String messageContent);
}
