// Stand-in for the npLog library (not served): writes to logcat, and logAndSave also appends the
// line with its time to npLog/npLog.txt in the app's files folder.
package npLog.nopointer.core;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NpLog {
    private static final String TAG = "NpLog";

    public static void log(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static synchronized void logAndSave(String msg) {
        log(msg);
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            File dir = new File(app.getFilesDir(), "npLog");
            dir.mkdirs();
            try (FileWriter writer = new FileWriter(new File(dir, "npLog.txt"), true)) {
                writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + msg + "\n");
            }
        } catch (ReflectiveOperationException | IOException | NullPointerException e) {
            Log.e(TAG, "logAndSave", e);
        }
    }
}
