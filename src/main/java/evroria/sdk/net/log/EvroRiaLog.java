/*
 * Sends network log lines to logcat at error level and appends them, with a timestamp, to a file
 * beside the app's external files directory. Writes run in call order on one background thread, so
 * callers never wait on disk. initLog must be called first; until then lines reach logcat only.
 */
package evroria.sdk.net.log;

import android.content.Context;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络日志：输出到logcat，并保存到App外部文件目录的上级目录下的 netLog/cyNetLog.txt(与蓝牙日志同一父目录)
 */
public class EvroRiaLog {

    private static final String logTag = "_evroria_net_";

    private static final ExecutorService writeExecutor = Executors.newSingleThreadExecutor();

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yy/MM/dd HH:mm:ss.SSS", Locale.CHINA);

    private static Context appContext;

    public static void initLog(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void log(String info) {
        Log.e(logTag, info);
    }

    /**
     * 输出到logcat并保存到文件
     */
    public static void logAndSave(String info) {
        log(info);
        final String text;
        // SimpleDateFormat is not thread-safe, so formatting holds its lock. The stamp records the
        // call time, not the write time.
        synchronized (dateFormat) {
            text = dateFormat.format(new Date()) + "  " + info;
        }
        writeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                File logFile = getNetLogFile();
                if (logFile == null) {
                    return;
                }
                logFile.getParentFile().mkdirs();
                try (BufferedWriter bw = new BufferedWriter(new FileWriter(logFile, true))) {
                    bw.write(text);
                    bw.newLine();
                } catch (Exception e) {
                    // Write errors are only printed, so a failed write loses that line without
                    // reaching the caller.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 网络日志文件；initLog 之前或外部存储不可用时为null
     */
    public static File getNetLogFile() {
        File filesDir = appContext == null ? null : appContext.getExternalFilesDir(null);
        // A files dir of <app>/files puts the log at <app>/netLog/cyNetLog.txt.
        return filesDir == null ? null : new File(filesDir.getParentFile(), "netLog/cyNetLog.txt");
    }
}
