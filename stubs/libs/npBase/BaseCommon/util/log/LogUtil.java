// Stand-in for npBase's LogUtil (the npBase library is not served): writes to logcat.
package npBase.BaseCommon.util.log;

import android.util.Log;

import com.google.gson.Gson;

public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /** Logs the object as JSON. */
    public static void eGson(Object obj) {
        e(new Gson().toJson(obj));
    }
}
