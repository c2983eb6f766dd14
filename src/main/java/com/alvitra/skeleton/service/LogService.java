/*
 * Writes the device's logcat output to a rotating file under the app's external files directory.
 * onCreate goes foreground on Android O and later, creates the log folder, and kills any logcat
 * processes that ps lists. It then starts a thread that launches one logcat -f process. run() and
 * onDestroy() both synchronize on the service, so logcat is started at most once and never after
 * destruction.
 */
package com.alvitra.skeleton.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class LogService extends Service implements Runnable {

    /**
     * Static so other code can find the log file; it stays null until mkLogDir has run in
     * onCreate.
     */
    public static String mLogPath;
    public static final String LOG_FOLDER_NAME = "alvitra";
    public static final String LOG_FILE_NAME = "alvitra.log";

    private static final String FORMAT = "threadtime";

    private static final String TAG = "LogService";
    /**
     * Passed to logcat -r, which takes kilobytes, so each file rotates at 51200 KB (50 MB). With
     * -n 2, at most two rotated files are kept besides the current one.
     */
    private static final String FILE_SIZE = "51200";
    private static final String FILE_COUNT = "2";
    private static final String[] EMPTY_STRING_ARRAY = new String[0];
    private static final String LOGCAT_CMD = "logcat ";
    private static final String KILL_CMD = "kill";
    private static final String PS_CMD = "ps logcat";

    private static Class<?> registeredLogService = LogService.class;
    private final Runtime mRuntime = Runtime.getRuntime();

    /**
     * The running logcat child process; guarded by this service's monitor together with
     * mDestroyed.
     */
    Process proc = null;
    private boolean mDestroyed = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // startService uses startForegroundService on O and later, and such a service must call
        // startForeground soon after starting. The notification therefore gets its own
        // low-importance channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("BACKGROUND_NOTIFICATION_CHANNEL_ID_LOG",
                    "BACKGROUND_NOTIFICATION_CHANNEL_ID_LOG",
                    NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(this)
                    .setChannelId("BACKGROUND_NOTIFICATION_CHANNEL_ID_LOG")
                    .build();
            notification.flags |= Notification.FLAG_NO_CLEAR;
            startForeground(1, notification);
        }

        // The directory is made first because run() needs mLogPath. Old logcat processes are
        // killed before the new one starts, so none of them is left behind.
        mkLogDir();
        killLogcat(queryLogcat());
        startWriteLog();
    }

    @Override
    public synchronized void run() {
        // The null check and the destroyed flag, read under the same lock onDestroy takes, keep a
        // late run() from starting logcat after the service was destroyed.
        if (proc == null && !mDestroyed) {
            try {
                // buildCmd adds no separators, so each argument carries its own leading space.
                // This gives "logcat  -v threadtime -f <path> -r 51200 -n 2"; Runtime.exec(String)
                // splits on whitespace, so the double space does no harm.
                String cmd = buildCmd(LOGCAT_CMD, " -v ", FORMAT, " -f ", mLogPath,
                        " -r ", getFileSize(), " -n ", FILE_COUNT);
                proc = mRuntime.exec(cmd);
            } catch (IOException e) {
                Log.e(TAG, "start logcat error: ", e);
            }
        }
    }

    private void startWriteLog() {
        // Process creation happens off the main thread, so onCreate returns without waiting for
        // exec.
        new Thread(this).start();
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        // The flag is set under the lock before proc is cleared, so a run() still waiting for the
        // lock sees it and does nothing.
        mDestroyed = true;
        if (proc != null) {
            proc.destroy();
            proc = null;
        }
    }

    private void mkLogDir() {
        File file = new File(getExternalFilesDir(""), getLogFolder());
        if (!file.exists()) {
            file.mkdirs();
        }
        mLogPath = new File(file, getLogFileName()).getAbsolutePath();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void startService(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, registeredLogService));
        } else {
            context.startService(new Intent(context, registeredLogService));
        }
    }

    /**
     * Takes the second whitespace-separated column of each ps line as the PID; for example "USER
     * 1234 1 ..." gives "1234". An empty list returns the shared empty array.
     */
    private static String[] parseLogCatIds(List<String> procs) {
        if (procs.size() == 0) {
            return EMPTY_STRING_ARRAY;
        }

        Pattern space = Pattern.compile("\\s+");
        List<String> ids = new ArrayList<>(procs.size());

        for (String s : procs) {
            String[] items = space.split(s);
            ids.add(items[1]);
        }

        return ids.toArray(new String[0]);
    }

    /**
     * Sends one kill for every PID, for example "kill 1234 5678", and waits for it to finish; an
     * interrupt only cuts the wait short.
     */
    private void killLogcat(String[] pid) {
        if (pid.length > 0) {
            String cmd = buildKillCmd(pid);
            try {
                Process process = mRuntime.exec(cmd);
                try {
                    process.waitFor();
                } catch (InterruptedException ignore) {
                }
                process.destroy();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Returns the PIDs of listed logcat processes, or an empty array when ps cannot run or prints
     * nothing past its header.
     */
    private String[] queryLogcat() {
        Process process = null;

        try {
            process = mRuntime.exec(PS_CMD);
        } catch (IOException e) {
            Log.e(TAG, "Query logcat error: ", e);
        }

        if (process == null) {
            return EMPTY_STRING_ARRAY;
        }

        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        List<String> procs = new ArrayList<>();

        try {
            // skip header
            reader.readLine();

            String line;

            while ((line = reader.readLine()) != null) {
                procs.add(line);
            }
        } catch (IOException e) {
            Log.w(TAG, "parse command line error: ", e);
        } finally {
            process.destroy();
            try {
                reader.close();
            } catch (IOException ignore) {
            }
        }

        if (procs.size() == 0) {
            return EMPTY_STRING_ARRAY;
        }

        return parseLogCatIds(procs);
    }

    private static String buildKillCmd(String[] pid) {
        return buildCmdWithSpace(KILL_CMD, pid);
    }

    /**
     * Puts a single space before each argument, as kill needs separate PIDs; buildCmd below
     * expects the spaces inside its arguments instead.
     */
    private static String buildCmdWithSpace(String cmd, String... args) {
        StringBuilder cmdBuilder = new StringBuilder();
        cmdBuilder.append(cmd);

        for (String arg : args) {
            cmdBuilder.append(' ').append(arg);
        }
        return cmdBuilder.toString();
    }

    private static String buildCmd(String cmd, String... args) {
        StringBuilder cmdBuilder = new StringBuilder();
        cmdBuilder.append(cmd);

        for (String arg : args) {
            cmdBuilder.append(arg);
        }
        return cmdBuilder.toString();
    }

    /**
     * These hooks let a subclass change the rotation size, file name and folder that mkLogDir and
     * run() use.
     */
    protected String getFileSize() {
        return FILE_SIZE;
    }

    protected String getLogFileName() {
        return LOG_FILE_NAME;
    }

    protected String getLogFolder() {
        return LOG_FOLDER_NAME;
    }

}
