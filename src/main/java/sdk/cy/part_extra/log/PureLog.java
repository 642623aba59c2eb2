/*
 * A simpler companion to CYLog. It prints each message to logcat at error priority under its own
 * tag and appends text to logDirName/logFileBaseName.txt under the parent of the external files
 * directory. initLog must run first to store the Context; without it getLogParentDir yields null
 * and writes are skipped. log and save are independent, with no size limit, header, or on/off
 * switches. Appends go through a single background thread so they stay in order. CYLog also uses
 * closeQuietly from here.
 */
package sdk.cy.part_extra.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PureLog {

    /**
     * Tag 日志头
     */
    private static final String logTag = "_PureLog_Log_";

    /**
     * 日志文件夹路径
     */
    private static String logDirName = "PureLog";

    /**
     * 日志文件名称
     */
    private static String logFileBaseName = "cyPureLog";

    /**
     * 日志文件存储上下文
     */
    private static Context appContext;

    // 定义每一段长度的最大值
    static final int MAX_CHUNK_LENGTH = 3072;

    /**
     * When true, save prefixes each line with a yy/MM/dd HH:mm:ss.SSS timestamp and two spaces.
     */
    public static boolean saveDateTime = false;

    private PureLog() {
    }

    private static String getLogFileRelativePath() {
        ensureLogConfig();
        return logDirName + "/" + logFileBaseName + ".txt";
    }

    /**
     * 删除Log
     */
    public static synchronized void clearLogFile() {
        // Same steps as CYLog.clearLogFile: the current file, then each entry in the folder. A
        // missing folder makes listFiles return null, and that exception is caught.
        File parentDir = getLogParentDir();
        if (parentDir == null) {
            return;
        }
        File logFile = new File(parentDir, getLogFileRelativePath());
        if (logFile.exists()) {
            log("成功删除文件" + logFile.getAbsolutePath());
            logFile.delete();
        }

        try {
            File fold = new File(parentDir, logDirName);

            for (File fi : fold.listFiles()) {
                log("fi" + fi.getAbsolutePath());
                fi.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty file name falls back to PureLog, not the initial value cyPureLog.
     */
    private static void ensureLogConfig() {
        if (TextUtils.isEmpty(logDirName)) {
            logDirName = "PureLog";
        }
        if (TextUtils.isEmpty(logFileBaseName)) {
            logFileBaseName = "PureLog";
        }
    }

    public static File getLogFile() {
        ensureLogConfig();
        File parentDir = getLogParentDir();
        if (parentDir != null) {
            return new File(parentDir, getLogFileRelativePath());
        }
        return null;
    }

    public static File getLogParentDir() {
        File parentDir = null;
        try {
            // A null Context or a null external files directory throws here and yields null.
            parentDir = appContext.getExternalFilesDir(null).getParentFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parentDir;
    }


    /**
     * Unlike CYLog.initLog, this reads no app version and its closing message is only printed, not
     * written.
     */
    public static void initLog(String logDirName, String logFileName, Context context) {
        appContext = context;
        setLogDir(logDirName);
        setLogFileName(logFileName);
        ensureLogConfig();
        log("初始化log管理器" + PureLog.logDirName + "/" + PureLog.logFileBaseName);
    }

    /**
     * Splits into 3072-character chunks; e.g. 7000 characters print as 3072, 3072 and 856.
     */
    public static void log(String info) {
        if (info.length() <= MAX_CHUNK_LENGTH) {
            printLog(info);
        } else {
            while (info.length() > MAX_CHUNK_LENGTH) {
                String logcontent = info.substring(0, MAX_CHUNK_LENGTH);
                info = info.substring(MAX_CHUNK_LENGTH);
                printLog(logcontent);
            }
            printLog(info);
        }
    }

    public static void save(String info) {
        try {
            if (saveDateTime) {
                // Formats with a clone of the shared formatter instead of locking it, since
                // SimpleDateFormat is not thread-safe; each call gets its own copy.
                SimpleDateFormat simpleDateFormat = (SimpleDateFormat) dateFormat.clone();
                Date date = new Date();
                String time = simpleDateFormat.format(date);

                writeFile(time + "  " + info);
            } else {
                writeFile(info);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setLogDir(String logDir) {
        logDirName = logDir;
    }

    public static void setLogFileName(String LogFileName) {
        logFileBaseName = LogFileName;
    }

    /**
     * Returns at once; the queued task resolves the directory and names when it runs. Both
     * branches append the same way: FileWriter in append mode creates a missing file, and no
     * header is written.
     */
    public static synchronized void writeFile(final String text) {
        writeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                File parentDir = getLogParentDir();
                if (parentDir == null) {
                    return;
                }

                File bleFolder = new File(parentDir, logDirName);
                if (!bleFolder.exists()) {
                    bleFolder.mkdirs();
                }

                // 写入文本
                String fileName = logFileBaseName + ".txt";
                File file = new File(bleFolder, fileName);
                if (!file.exists()) {
                    BufferedWriter bw = null;
                    try {
                        bw = new BufferedWriter(new FileWriter(file, true));
                        bw.write(text);
                        bw.newLine();
                        bw.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        closeQuietly(bw);
                    }
                } else {

                    BufferedWriter bw = null;
                    try {
                        bw = new BufferedWriter(new FileWriter(file, true));
                        bw.write(text);
                        bw.newLine();
                        bw.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        closeQuietly(bw);
                    }

                }
            }
        });
    }

    /**
     * This queue is separate from CYLog's, so writes are ordered only within each logger.
     */
    private static ExecutorService writeExecutor = Executors.newSingleThreadExecutor();

    static void printLog(String info) {
        Log.e(logTag, info);
    }

    /**
     * Accepts null so finally blocks can call it when opening the writer failed; a failure to
     * close is only printed.
     */
    static void closeQuietly(BufferedWriter bw) {
        if (bw != null) {
            try {
                bw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 日期时间格式化
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yy/MM/dd HH:mm:ss.SSS", Locale.CHINA);

}
