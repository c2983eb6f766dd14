/*
 * Starts upload work from intents: each command creates AliYunFileUploadThread tasks and runs them
 * on a thread pool. ACTION_ALIYUN_FILE_UPLOAD uploads one file described by its extras.
 * ACTION_ALIYUN_FILE_SCAN_UPLOAD lists a directory and derives the meeting number and start and
 * end times from each file name. The pool lives from onCreate to onDestroy, and every command
 * shares the token extra.
 */
package com.alvitra.skeleton.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.alvitra.skeleton.util.FileUtils;
import com.alvitra.skeleton.util.TimeFormatUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 文件上传服务
 */
public class FileUploadingService extends Service {

    private static final String TAG = "FileUploadingService";

    public static final String ACTION_ALIYUN_FILE_UPLOAD = "action_aliyun_file_upload";
    public static final String ACTION_ALIYUN_FILE_SCAN_UPLOAD = "action_aliyun_file_scan_upload";

    /**
     * With the unbounded LinkedBlockingQueue used below, ThreadPoolExecutor adds threads past the
     * core size only when the queue refuses a task. That never happens here, so the pool runs one
     * task at a time and maxNumPoolSize and keepAliveTime do not come into play.
     */
    private static final int corePoolSize = 1; //核心线程1
    private static final int maxNumPoolSize = 2;//最大线程数2
    private static final long keepAliveTime = 1; //保持激活

    private ThreadPoolExecutor threadPoolExecutor;

    @Override
    public void onCreate() {
        super.onCreate();
        // Since the queue never fills, AbortPolicy only rejects tasks submitted after shutdown.
        // Each task's run() returns once its register request is sent, so actual uploads may still
        // overlap.
        threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maxNumPoolSize, keepAliveTime, TimeUnit.HOURS,
                new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CustomLogUtil.i(TAG, intent.getAction());
        String token = intent.getStringExtra("token");
        switch (intent.getAction()) {
            case ACTION_ALIYUN_FILE_UPLOAD:
                String meetingNum = intent.getStringExtra("meetingNum");
                long aiStartTime = intent.getLongExtra("aiStartTime", 0);
                long endTime = intent.getLongExtra("endTime", 0);
                String filePath = intent.getStringExtra("filePath");
                // A zero time means the extra was absent, because 0 is the default; a missing
                // token is not checked here but makes the thread return at once.
                if (!TextUtils.isEmpty(meetingNum) &&
                        !TextUtils.isEmpty(filePath) &&
                        aiStartTime != 0 &&
                        endTime != 0) {
                    AliYunFileUploadThread fileUploadThread = new AliYunFileUploadThread(getApplicationContext(), token);
                    fileUploadThread.setVmr(meetingNum);
                    fileUploadThread.setStartTime(aiStartTime);
                    fileUploadThread.setEndTime(endTime);
                    fileUploadThread.setFilePath(filePath);
                    // The thread object is passed as a plain Runnable, so its run() executes on
                    // the pool thread; start() is never called.
                    threadPoolExecutor.execute(fileUploadThread);
                }
                break;
            case ACTION_ALIYUN_FILE_SCAN_UPLOAD:
                String dirPath = intent.getStringExtra("dirPath");
                List<File> fileList = FileUtils.listFilesInDir(dirPath);
                if (null != fileList && fileList.size() != 0) {
                    for (File file : fileList) {
                        try {
                            // Names must look like A_D S-E.ext, with D in yyyy-MM-dd and S, E in
                            // HH:mm. For A_D 23:30-00:45.mp4: part [1] is "D 23:30-00:45.mp4", its
                            // second space-separated token cut at the first "." is "23:30-00:45",
                            // and splitting on "-" gives start "23:30" and end "00:45". Any name
                            // that doesn't fit throws, and the catch below skips only that file.
                            String name = file.getName().split("_")[0];
                            String startTime = file.getName().split("_")[1].split(" ")[1].substring(0, file.getName().split("_")[1].split(" ")[1].indexOf(".")).split("-")[0];
                            String endTime2 = file.getName().split("_")[1].split(" ")[1].substring(0, file.getName().split("_")[1].split(" ")[1].indexOf(".")).split("-")[1];
                            String day = file.getName().split("_")[1].split(" ")[0];
                            // Parsing uses the default time zone; getTime() yields the epoch
                            // milliseconds the upload thread expects.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            AliYunFileUploadThread fileUploadThread = new AliYunFileUploadThread(getApplicationContext(), token);
                            fileUploadThread.setVmr(name);
                            fileUploadThread.setStartTime(format.parse(day + " " + startTime).getTime());
                            // Zero-padded HH:mm strings sort like times, so "23:30" > "00:45"
                            // marks a span across midnight. The end time is then parsed on the day
                            // that TimeFormatUtils.getNextDay returns.
                            if (startTime.compareTo(endTime2) > 0) {
                                day = TimeFormatUtils.getNextDay(file.getName().split("_")[1].split(" ")[0], "1");
                            }
                            fileUploadThread.setEndTime(format.parse(day + " " + endTime2).getTime());
                            fileUploadThread.setFilePath(file.getAbsolutePath());
                            threadPoolExecutor.execute(fileUploadThread);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
        // START_NOT_STICKY means the system does not restart the service to redeliver these
        // commands if the process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow drops queued tasks and interrupts the running one; uploads already handed to
        // the OSS SDK are not tracked by the pool.
        threadPoolExecutor.shutdownNow();
    }
}
