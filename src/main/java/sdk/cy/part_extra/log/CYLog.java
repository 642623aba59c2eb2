/*
 * Writes log lines to logcat and appends them to a text file at logDirName/logFileBaseName.txt,
 * under the parent of the app's external files directory. initLog should run first: it stores the
 * Context that getLogParentDir needs, and without it every file write is skipped. log only prints,
 * save only writes, and logAndSave does both. Printing splits long text into 4000-character
 * chunks. Writing goes through writeFile, which queues each append on one background thread so
 * lines keep their order. A new file starts with an app and device header, and a file grown past
 * the size limit is deleted and started again.
 */
package sdk.cy.part_extra.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sdk.cy.part_extra.utils.PhoneInfoUtils;

public class CYLog {

    private static final String logTag = "_cwwx_ble_";

    //最大不超过100M
    public static final int MAX_SIZE_BY_M = 100;

    /**
     * 日志文件夹路径
     */
    private static String logDirName = "bleLog";

    /**
     * 日志文件名称
     */
    private static String logFileBaseName = "cyBleLog";

    /**
     * log文件最大
     */
    private static float maxLogFileSizeByM = MAX_SIZE_BY_M;

    /**
     * 是否强制无最大限制
     */
    private static boolean forceOutOfMaxSize = false;

    /**
     * 设置显示当前log文件大小
     */
    private static boolean showLogFileSize = false;

    /**
     * When false, log prints nothing and logAndSave skips printing; file writing is not affected.
     */
    public static boolean allowLog = true;

    /**
     * When false, save and logAndSave return before writing; writeFile itself does not check it.
     */
    public static boolean allowSave = true;

    /**
     * 日志文件存储上下文
     */
    private static Context appContext;

    /**
     * App版本信息
     */
    private static String appVersionName = "";
    /**
     * Filled by initLog only when a Context is given; buildLogHeader adds the version lines only
     * when these are non-empty.
     */
    private static String appVersionCode = "";

    // 定义每一段长度的最大值
    static final int MAX_CHUNK_LENGTH = 4000;

    /**
     * 是否记录当前文件和行号
     */
    public static boolean allowShowCallPathAndLineNumber = true;
    /**
     * When true, saved lines also carry the caller location; printed lines follow
     * allowShowCallPathAndLineNumber instead.
     */
    public static boolean saveCallPathAndLineNumber = false;

    /**
     * Chooses the logcat priority for every printed line; it does not filter messages, so all
     * lines go out at this one priority. The default is error.
     */
    private static CYLogLevel logLevel = CYLogLevel.LEVEL_Error;

    /**
     * One worker thread, so queued appends and size checks run one at a time in the order they
     * were submitted.
     */
    private static ExecutorService writeExecutor = Executors.newSingleThreadExecutor();

    private CYLog() {
    }

    /**
     * 删除Log
     */
    public static synchronized void clearLogFile() {
        // Deletes the current log file and then each entry directly inside the log folder.
        // Non-empty subfolders remain, because File.delete fails on them.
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

            // listFiles returns null when the folder does not exist; the resulting exception is
            // caught below.
            for (File fi : fold.listFiles()) {
                log("fi" + fi.getAbsolutePath());
                fi.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * With default names this yields bleLog/cyBleLog.txt, relative to getLogParentDir.
     * ensureLogConfig runs first so that empty names fall back to the defaults.
     */
    private static String getLogFileRelativePath() {
        ensureLogConfig();
        return logDirName + "/" + logFileBaseName + ".txt";
    }

    /**
     * Normalizes the shared settings in place. Empty names revert to defaults, and a non-positive
     * size becomes 2 MB. The size is capped at MAX_SIZE_BY_M unless forceOutOfMaxSize is set, in
     * which case it becomes 1024*1024*1024 MB. For example, setLogFileMaxSizeByM(250) stores 250,
     * but it reads as 100 once this runs again through initLog, getBleLogFile or clearLogFile.
     * Clearing the force flag later caps the raised value back to 100.
     */
    private static void ensureLogConfig() {
        if (TextUtils.isEmpty(logDirName)) {
            logDirName = "bleLog";
        }
        if (TextUtils.isEmpty(logFileBaseName)) {
            logFileBaseName = "cyBleLog";
        }

        if (maxLogFileSizeByM <= 0) {
            maxLogFileSizeByM = 2;
        }
        if (!forceOutOfMaxSize) {
            if (maxLogFileSizeByM >= MAX_SIZE_BY_M) {
                maxLogFileSizeByM = MAX_SIZE_BY_M;
            }
        } else {
            //强制最大
            maxLogFileSizeByM = 1024 * 1024 * 1024;
        }
    }

    /**
     * Returns null when no parent directory can be resolved, for example before initLog has stored
     * a Context.
     */
    public static File getBleLogFile() {
        ensureLogConfig();
        File parentDir = getLogParentDir();
        if (parentDir != null) {
            return new File(parentDir, getLogFileRelativePath());
        }
        return null;
    }

    /**
     * Reads a fixed depth of the current thread's stack. log, logAndSave and save call this
     * directly; adding a wrapper between them and this method would change which frame is
     * reported.
     */
    public static StackTraceElement getCallerStackTraceElement() {
        return Thread.currentThread().getStackTrace()[4];
    }

    /**
     * Any failure is caught and yields null, including a null Context or getExternalFilesDir
     * returning null when storage is unavailable.
     */
    public static File getLogParentDir() {
        File parentDir = null;
        try {
            parentDir = appContext.getExternalFilesDir(null).getParentFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parentDir;
    }


    /**
     * Stores the Context and names, reads the app version once when a Context is given, and
     * normalizes settings. The closing logAndSave queues a write, so a file that did not exist yet
     * starts with the CREATE header.
     */
    public static void initLog(String logDirName, String logFileName, Context context) {
        appContext = context;
        setLogDir(logDirName);
        setLogFileName(logFileName);
        if (context != null) {
            appVersionName = PhoneInfoUtils.getVersionName(context);
            appVersionCode = PhoneInfoUtils.getVersionCode(context) + "";
        }
        ensureLogConfig();
        logAndSave("初始化log管理器" + CYLog.logDirName + "/" + CYLog.logFileBaseName);
    }

    /**
     * Assigned only by writeFile's background task when it creates a new file.
     */
    public static String lastAppInfo = null;

    /**
     * Appends an UPDATE header only while lastAppInfo is empty, meaning this process has not
     * itself created the file. The check runs on the caller's thread, while lastAppInfo is set on
     * the writer thread, so the result depends on whether a queued creation has already run.
     */
    public static void insertNewAppVersionLine() {
        // Printed under a separate tag whatever allowLog says.
        Log.e("TAG", "lastAppInfo = " + lastAppInfo);
        //未记录过App信息时，插入新的版本信息
        if (lastAppInfo == null || TextUtils.isEmpty(lastAppInfo)) {
            String logInfo = buildLogHeader(false);
            writeFile(logInfo);
        }

    }

    /**
     * Prints only and never writes the file. With location enabled, the text first becomes, e.g.,
     * [PermissionFix$FixBluetooth.isPermission(L:n)]：msg, and is then split.
     */
    public static void log(String info) {

        if (allowLog) {
            if (allowShowCallPathAndLineNumber) {
                String locationInfo = formatCallerLocation(getCallerStackTraceElement());
                info = "[" + locationInfo + "]：" + info;
            }

            // A 9000-character message prints as 4000, 4000 and 1000 characters, so logcat, which
            // truncates long entries, shows all of it.
            if (info.length() <= MAX_CHUNK_LENGTH) {
                printLog(info);
            } else {
                while (info.length() > MAX_CHUNK_LENGTH) {
                    String logcontent = info.substring(0, MAX_CHUNK_LENGTH);
                    info = info.substring(logcontent.length());
                    printLog(logcontent);
                }
                printLog(info);
            }
        }
    }

    /**
     * 输出到logcat并保存到文件
     */
    public static void logAndSave(String info) {
        String fullInfo = info;

        // The prefixed text is built even when printing is off, because the file may use it.
        if (allowShowCallPathAndLineNumber) {
            String locationInfo = "[" + formatCallerLocation(getCallerStackTraceElement()) + "]：";
            fullInfo = locationInfo + info;
        }

        if (allowLog) {
            String remaining = fullInfo;
            if (remaining.length() <= MAX_CHUNK_LENGTH) {
                printLog(remaining);
            } else {
                while (remaining.length() > MAX_CHUNK_LENGTH) {
                    String logcontent = remaining.substring(0, MAX_CHUNK_LENGTH);
                    remaining = remaining.substring(logcontent.length());
                    printLog(logcontent);
                }
                printLog(remaining);
            }
        }

        if (!allowSave) {
            return;
        }

        // SimpleDateFormat is not thread-safe, so formatting is done under a lock on the shared
        // instance.
        SimpleDateFormat simpleDateFormat = dateFormat;
        Date date = new Date();
        String time;
        synchronized (dateFormat) {
            time = simpleDateFormat.format(date);
        }

        try {
            // By default the file gets the bare message after the yy/MM/dd HH:mm:ss.SSS timestamp
            // and two spaces; the location prefix appears only when saveCallPathAndLineNumber is
            // set.
            if (!saveCallPathAndLineNumber) {
                writeFile(time + "  " + info);
            } else {
                writeFile(time + "  " + fullInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 只保存文件，不会输出
     */
    public static void save(String info) {
        // Writes only. Unlike logAndSave, it ignores allowLog and computes the caller location
        // only when that will be saved.
        if (!allowSave) {
            return;
        }

        SimpleDateFormat simpleDateFormat = dateFormat;
        Date date = new Date();
        String time;
        synchronized (dateFormat) {
            time = simpleDateFormat.format(date);
        }

        try {
            if (!saveCallPathAndLineNumber) {
                writeFile(time + "  " + info);
            } else {
                String locationInfo = formatCallerLocation(getCallerStackTraceElement());
                info = "[" + locationInfo + "]：" + info;
                writeFile(time + "  " + info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 强制显示log文件大小
     */
    public static void setEnableShowCurrentLogFileSize(boolean bool) {
        // When true, each append to an existing file prints the current size against the limit in
        // MB.
        showLogFileSize = bool;
    }

    /**
     * 设置是否不限制日志文件大小(慎用 大容量log文件 查看极卡)
     *
     * @param forceOutOfMaxSize true为不限制大小
     */
    public static void setIsForceOutOfMaxSize(boolean forceOutOfMaxSize) {
        // Takes effect the next time ensureLogConfig runs.
        CYLog.forceOutOfMaxSize = forceOutOfMaxSize;
    }

    public static void setLogDir(String logDir) {
        logDirName = logDir;
    }

    /**
     * Stored as given; clamping to the allowed range happens in ensureLogConfig.
     */
    public static void setLogFileMaxSizeByM(float maxSizeByM) {
        CYLog.maxLogFileSizeByM = maxSizeByM;
        CYLog.log("限制log大小 = " + maxSizeByM);
    }

    public static void setLogFileName(String fileName) {
        logFileBaseName = fileName;
    }

    public static void setLogLevel(CYLogLevel level) {
        logLevel = level;
    }

    public static void setSaveCallPathAndLineNumber(boolean bool) {
        saveCallPathAndLineNumber = bool;
    }

    /**
     * Returns at once; synchronized covers only the submission. The task reads the Context, names
     * and limits when it runs, so changes made after queuing apply to lines already queued.
     */
    public static synchronized void writeFile(final String text) {
        writeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 获取存储ble日志的目录
                File parentDir = getLogParentDir();
                if (parentDir == null) {
                    return;
                }

                File bleLogDir = new File(parentDir, logDirName);
                if (!bleLogDir.exists()) {
                    bleLogDir.mkdirs(); // 创建目录
                }

                // 定义日志文件的名称 .txt
                String fileName = logFileBaseName + ".txt";
                File logFile = new File(bleLogDir, fileName); // 指定输出文件

                // 判断是否为新文件
                if (!logFile.exists()) {
                    // 创建新文件并写入 APP信息
                    BufferedWriter bw = null;
                    // A missing file gets the CREATE header first. Control then falls through to
                    // the append below, so the triggering line follows the header.
                    try {
                        bw = new BufferedWriter(new FileWriter(logFile, true));
                        String appInfo = buildLogHeader(true);
                        // Recording the header here stops insertNewAppVersionLine from adding an
                        // UPDATE header to the file this process just created.
                        lastAppInfo = appInfo;
                        bw.write(lastAppInfo);
                        bw.newLine();
                        bw.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        PureLog.closeQuietly(bw);
                    }
                } else {
                    // 文件已存在，检查文件大小
                    if (showLogFileSize) {//显示当前log大小
                        CYLog.log("logPro = " + (logFile.length() / 1024f / 1024f) + "/" + maxLogFileSizeByM);
                    }

                    // Limit in bytes; the default 100 MB gives 104857600. The check runs before
                    // appending, so the file can exceed the limit by one line.
                    float maxSize = maxLogFileSizeByM * 1024f * 1024f;
                    if (logFile.length() > maxSize) {
                        CYLog.log("清理日志 = " + maxLogFileSizeByM);
                        // The line is queued again rather than written here. By then the file is
                        // gone, so that task starts a new file with a header and the line is kept,
                        // landing after any lines queued in the meantime.
                        clearLogFile(); // 清理日志文件
                        writeFile(text); // 递归调用写入文件
                        return;
                    }
                }

                // 在文件末尾追加新日志
                BufferedWriter bw = null;
                try {
                    bw = new BufferedWriter(new FileWriter(logFile, true));
                    // 将日志文本写入文件
                    bw.write(text);
                    bw.newLine(); // 换行
                    bw.flush();
                } catch (Exception e) {
                    e.printStackTrace(); // 捕获异常
                } finally {
                    PureLog.closeQuietly(bw);
                }
            }
        });
    }

    /**
     * Builds a multi-line block under a CREATE or UPDATE banner. It holds app identity and
     * version, device brand, model, Android version and language, plus screen size and pixels per
     * dp when a Context exists. The cached version lines are added only when initLog filled them.
     */
    private static String buildLogHeader(boolean createFile) {
        StringBuilder s = new StringBuilder();
        if (createFile) {
            s.append("========================CREATE===============================");
        } else {
            s.append("========================UPDATE===============================");
        }
        s.append("\n");

        s.append("APP Name:" + PhoneInfoUtils.getAppName(appContext));
        s.append("\n");

        s.append("APP PackName:" + PhoneInfoUtils.getAppPackName(appContext));
        s.append("\n");

        s.append("APP Version:" + PhoneInfoUtils.getVersionName(appContext) + "(" + PhoneInfoUtils.getVersionCode(appContext) + ")");
        s.append("\n");

        s.append("SDK Version:1.0.78");
        s.append("\n");

        s.append("手机品牌:" + PhoneInfoUtils.getDeviceBrand());
        s.append("\n");

        s.append("手机型号:" + PhoneInfoUtils.getSystemModel());
        s.append("\n");

        s.append("安卓版本:" + PhoneInfoUtils.getSystemVersion());
        s.append("\n");

        s.append("语言环境:" + PhoneInfoUtils.getSystemLanguage());
        s.append("\n");

        if (appContext != null) {
            s.append(PhoneInfoUtils.getScreenSize(appContext) + " ; 1DP = " + PhoneInfoUtils.dip2px(appContext, 1.0F) + "PX");
            s.append("\n");
        }

        if (!TextUtils.isEmpty(appVersionName)) {
            s.append("AppVersionName:" + appVersionName);
            s.append("\n");
        }
        if (!TextUtils.isEmpty(appVersionCode)) {
            s.append("AppVersionCode:" + appVersionCode);
            s.append("\n");
        }

        return s.toString();
    }

    /**
     * Maps logLevel to the matching android.util.Log method under logTag.
     */
    static void printLog(String info) {

        switch (logLevel) {

            case LEVEL_Verbose:
                Log.v(logTag, info);
                break;
            case LEVEL_Debug:
                Log.d(logTag, info);
                break;
            case LEVEL_Info:
                Log.i(logTag, info);
                break;
            case LEVEL_Warn:
                Log.w(logTag, info);
                break;
            case LEVEL_Error:
                Log.e(logTag, info);
                break;
            default:
                break;
        }

    }

    private static void prependToFile(String content, String fileName) throws Exception {
        RandomAccessFile raf = new RandomAccessFile(fileName, "rw");
        byte[] old = new byte[(int) raf.length()];
        raf.read(old, 0, old.length); // 读取原文件内容。
        raf.seek(0);
        byte[] newContent = content.getBytes("utf-8");
        raf.write(newContent); // 写入要添加的内容。

        raf.seek(newContent.length); // 指针回到一开始添加的内容之后。
        raf.write(old); // 向文件中写入原来的内容。
        raf.close();
    }

    // 日期时间格式化
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yy/MM/dd HH:mm:ss.SSS", Locale.CHINA);

    //修饰路径和行号的方法
    private static String formatCallerLocation(StackTraceElement caller) {
        // Keeps only the text after the last dot, so nested classes show as Outer$Inner, and
        // yields e.g. CYLog.log(L:n).
        String fullClassName = caller.getClassName();
        String className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
        String methodName = caller.getMethodName();
        int lineNumber = caller.getLineNumber();
        return String.format("%s.%s(L:%d)", className, methodName, lineNumber);
    }

}
