/*
 * Routes app log calls to two sinks: Android Logcat, and a rotating set of CSV log files written
 * by the orhanobut Logger library on a dedicated background thread. initLogger must run once
 * before any logging method, because every entry point calls checkLoggerInit and throws otherwise.
 * The static isDebugApp flag, set during init, decides where output goes. When it is false, calls
 * go to the disk adapter, and some levels are also echoed to Logcat. When it is true, the disk
 * adapter is skipped. The inner WriteHandler receives each formatted line and appends it to the
 * current file in the logs_N.log rotation.
 */
package com.alvitra.skeleton.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.DiskLogStrategy;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Objects;

/**
 * 替换 Log 的工具类
 */
public class CustomLogUtil {
    /**
     * These values equal android.util.Log's level constants (VERBOSE 2 through ASSERT 7), so they
     * can be passed straight to Logger.log and compared numerically, as log does against INFO.
     */
    public static final int VERBOSE = 0x02;
    public static final int DEBUG = 0x03;
    public static final int INFO = 0x04;
    public static final int WARN = 0x05;
    public static final int ERROR = 0x06;
    public static final int ASSERT = 0x07;

    /**
     * Every Logcat tag gets this prefix, as the prefix alone or as prefix, dash and caller tag,
     * and disk entries use it as their CSV tag.
     */
    private static final String TAG_PREFIX = "ALVITRA-UI";

    private static boolean isDebugApp = false;
    /**
     * Set only at the end of initLogger, after the disk adapter has been registered.
     */
    private static boolean isInit = false;

    /**
     * Once logs_N.log reaches this size, getLogFile moves on to the next index.
     */
    private static int MAX_FILE_SIZE = 10 * 1024 * 1024; // 日志文件大小
    /**
     * File indices run from 0 to MAX_FILE_COUNT - 1 before wrapping back to 0.
     */
    private static int MAX_FILE_COUNT = 10;  // 日志文件个数

    private static void checkLoggerInit() {
        if (!isInit) {
            throw new IllegalStateException("请先在全局Application中调用 CustomLogUtil.initLogger() 初始化！");
        }
    }

    /**
     * 初始化log工具类
     */
    public static void initLogger(Context context) {
        // Fixed from here on; every logging method branches on this flag to choose between disk
        // and Logcat.
        isDebugApp = MyUtil.getInstance().isDebugApp(context);

        // 存放日志数据和文件的路径
        String logdir = context.getExternalFilesDir("alvitra").getAbsolutePath() + File.separatorChar + "logger";

        // 初始化磁盘存储策略
        HandlerThread ht = new HandlerThread("AndroidFileLogger." + logdir);
        // Started before getLooper is called, because getLooper returns null for a thread that is
        // not alive; file writes then run on this thread instead of the caller's.
        ht.start();
        WriteHandler handler = new WriteHandler(ht.getLooper(), logdir, MAX_FILE_SIZE);
        // DiskLogStrategy posts each formatted line to the handler as a message, so the calling
        // thread does not do the file I/O.
        DiskLogStrategy logStrategy = new DiskLogStrategy(handler);
        CsvFormatStrategy buildLog = CsvFormatStrategy.newBuilder()
                .logStrategy(logStrategy)
                .tag(TAG_PREFIX)
                .build();
        // Registering this adapter is what gives the Logger calls below a disk destination.
        Logger.addLogAdapter(new DiskLogAdapter(buildLog));

        isInit = true;
    }

    /**
     * 打印日志的方法
     *
     * @param priority: 优先级
     * @param tag:      Log的标识
     * @param msg:      need log
     * @param tr:       exception
     */
    public static void log(int priority, String tag, String msg, Throwable tr) {
        // Sends the message to disk when isDebugApp is false, then to Logcat unless the app is
        // non-debug and priority is below INFO. For example, DEBUG (3) with isDebugApp false is
        // written to file only, ERROR (6) goes to both, and with isDebugApp true every level goes
        // to Logcat only.
        checkLoggerInit();

        if (!isDebugApp) {
            Logger.log(priority, tag, msg, tr);
        }

        // Release app not log less than level INFO
        if (!isDebugApp && priority < INFO) {
            return;
        }

        String finalTag;
        // A null or empty tag leaves just the prefix, with no trailing dash.
        if (TextUtils.isEmpty(tag)) {
            finalTag = TAG_PREFIX;
        } else {
            finalTag = TAG_PREFIX + "-" + tag;
        }

        switch (priority) {
            case VERBOSE:
                Log.v(finalTag, msg, tr);
                break;
            case DEBUG:
                Log.d(finalTag, msg, tr);
                break;
            case INFO:
                Log.i(finalTag, msg, tr);
                break;
            case WARN:
                Log.w(finalTag, msg, tr);
                break;
            case ERROR:
                Log.e(finalTag, msg, tr);
                break;
            case ASSERT:
                Log.wtf(finalTag, msg, tr);
                break;
            // Unknown priorities fall back to verbose rather than being dropped.
            default:
                Log.v(finalTag, msg, tr);
                break;
        }
    }

    /**
     * Goes to disk when isDebugApp is false and to Logcat when it is true, never both.
     * String.format runs only when args are given, so a message containing a percent sign passes
     * through unchanged when there are none.
     */
    public static void d(String tag, String message, Object... args) {
        checkLoggerInit();

        if (!isDebugApp) {
            // Logger.t sets a one-time tag that applies only to the next Logger call.
            Logger.t(tag);
            Logger.d(message, args);
        }

        if (!isDebugApp) {
            return;
        }

        String msg = message;
        if (args != null && args.length != 0) {
            msg = String.format(message, args);
        }

        Log.d(TAG_PREFIX + (TextUtils.isEmpty(tag) ? "" : "-" + tag), msg);
    }

    /**
     * Unlike d and v, this writes to Logcat in both modes, and also to disk when isDebugApp is
     * false.
     */
    public static void e(String tag, String message, Object... args) {
        checkLoggerInit();

        if (!isDebugApp) {
            Logger.t(tag);
            Logger.e(message, args);
        }

        String msg = message;
        if (args != null && args.length != 0) {
            msg = String.format(message, args);
        }

        Log.e(TAG_PREFIX + (TextUtils.isEmpty(tag) ? "" : "-" + tag), msg);
    }

    /**
     * The throwable is attached to the Logcat entry only; the disk entry gets just the message and
     * args.
     */
    public static void e(String tag, String message, Throwable throwable, Object... args) {
        checkLoggerInit();

        if (!isDebugApp) {
            Logger.t(tag);
            Logger.e(message, args);
        }

        String msg = message;
        if (args != null && args.length != 0) {
            msg = String.format(message, args);
        }

        Log.e(TAG_PREFIX + (TextUtils.isEmpty(tag) ? "" : "-" + tag), msg, throwable);
    }

    /**
     * Same routing as e: Logcat always, plus disk in non-debug apps.
     */
    public static void i(String tag, String message, Object... args) {
        checkLoggerInit();

        if (!isDebugApp) {
            Logger.t(tag);
            Logger.i(message, args);
        }

        String msg = message;
        if (args != null && args.length != 0) {
            msg = String.format(message, args);
        }

        Log.i(TAG_PREFIX + (TextUtils.isEmpty(tag) ? "" : "-" + tag), msg);
    }

    /**
     * Mirrors d: disk only in non-debug apps, Logcat only in debug apps.
     */
    public static void v(String tag, String message, Object... args) {
        checkLoggerInit();

        if (!isDebugApp) {
            Logger.t(tag);
            Logger.v(message, args);
        }

        if (!isDebugApp) {
            return;
        }

        String msg = message;
        if (args != null && args.length != 0) {
            msg = String.format(message, args);
        }

        Log.v(TAG_PREFIX + (TextUtils.isEmpty(tag) ? "" : "-" + tag), msg);
    }

    public static void w(String tag, String message, Object... args) {
        checkLoggerInit();

        if (!isDebugApp) {
            Logger.t(tag);
            Logger.w(message, args);
        }

        String msg = message;
        if (args != null && args.length != 0) {
            msg = String.format(message, args);
        }

        Log.w(TAG_PREFIX + (TextUtils.isEmpty(tag) ? "" : "-" + tag), msg);
    }

    /**
     * Same routing as e and w; in Logcat it goes through Log.wtf at ASSERT level.
     */
    public static void wtf(String tag, String message, Object... args) {
        checkLoggerInit();

        if (!isDebugApp) {
            Logger.t(tag);
            Logger.wtf(message, args);
        }

        String msg = message;
        if (args != null && args.length != 0) {
            msg = String.format(message, args);
        }

        Log.wtf(TAG_PREFIX + (TextUtils.isEmpty(tag) ? "" : "-" + tag), msg);
    }

    /**
     * Receives each CSV line from DiskLogStrategy on the HandlerThread's looper and appends it to
     * the current rotation file under folder. Because one looper handles the messages in turn,
     * appends from different callers do not interleave.
     */
    private static class WriteHandler extends Handler {
        private final String folder;
        private final int maxFileSize;

        WriteHandler(Looper looper,
                     String folder, int maxFileSize) {
            // Fails with NullPointerException at construction rather than on the first write.
            super(checkNotNull(looper));
            this.folder = checkNotNull(folder);
            this.maxFileSize = maxFileSize;
        }

        private static <T> T checkNotNull(final T obj) {
            Objects.requireNonNull(obj);
            return obj;
        }

        @Override
        @SuppressWarnings("checkstyle:emptyblock")
        public void handleMessage(Message msg) {
            // DiskLogStrategy puts the formatted line in msg.obj.
            String content = (String) msg.obj;

            FileWriter fileWriter = null;
            // Resolved again for every message, so rotation is checked before each append.
            File logFile = getLogFile(folder, "logs");

            try {
                // Append mode keeps the lines already in the file.
                fileWriter = new FileWriter(logFile, true);

                writeLog(fileWriter, content);
                fileWriter.flush();
                fileWriter.close();
            } catch (IOException e) {
                // On a failed write the writer is still closed so the file handle is released;
                // that line is lost.
                if (fileWriter != null) {
                    try {
                        fileWriter.flush();
                        fileWriter.close();
                    } catch (IOException e1) {
                        /* fail silently */
                    }
                }
            }
        }

        private void writeLog(FileWriter fileWriter, String content) throws IOException {
            checkNotNull(fileWriter);
            checkNotNull(content);

            fileWriter.append(content);
        }

        /**
         * Walks logs_0.log, logs_1.log and so on, skipping files that exist and have reached
         * MAX_FILE_SIZE, and returns the first one that is missing or not yet full. Example: if
         * logs_0 to logs_2 are full and logs_3 holds 4 MB, it returns logs_3 and deletes logs_4 if
         * it exists.
         */
        private File getLogFile(String folderName, String fileName) {
            checkNotNull(folderName);
            checkNotNull(fileName);

            File folder = new File(folderName);
            if (!folder.exists()) {
                // Created on first use, since the logger folder may not yet exist under the
                // external files directory.
                folder.mkdirs();
            }

            int newFileCount = 0;
            File newFile = new File(folder, String.format("%s_%s.log", fileName, newFileCount));

            // Skip past full log files, going back to the first one once MAX_FILE_COUNT is reached
            while (newFile.exists() && newFile.length() >= MAX_FILE_SIZE) {
                newFileCount++;
                // At index MAX_FILE_COUNT the candidate wraps back to logs_0.log.
                if (newFileCount == MAX_FILE_COUNT) {
                    newFile = new File(folder, String.format("%s_%s.log", fileName, 0));
                    continue;
                }
                newFile = new File(folder, String.format("%s_%s.log", fileName, newFileCount));
            }

            // Delete the next log so the rotation always has a free slot
            File nextFile = new File(folder, String.format("%s_%s.log", fileName, (newFileCount + 1) % MAX_FILE_COUNT));
            if (nextFile.exists()) {
                nextFile.delete();
            }

            return newFile;
        }
    }
}
