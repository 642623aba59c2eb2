// Stand-in for npBase's ToastHelper (the npBase library is not served): holds the activity that
// shows toasts.
package npBase.BaseCommon.util.toast;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ToastHelper {
    private static final ToastHelper toastHelper = new ToastHelper();
    private WeakReference<Activity> activity;

    public static ToastHelper getToastHelper() {
        return toastHelper;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }
}
