/*
 * Measures ambient loudness from the microphone and reports it to registered listeners.
 * startTesting opens a mono 16-bit AudioRecord at 8000 Hz and starts a worker thread that reads
 * samples, computes a decibel value and posts it through mHandler. stopTesting clears the run
 * flag, so the loop exits and releases the recorder. The singleton holds the listener list, the
 * current recorder and the flag, and mLock guards changes to mAudioRecord and also serves as the
 * worker's wait monitor.
 */
package com.alvitra.skeleton.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * 监测手机的分贝（噪音）工具
 *
 */
public class DecibelUtil {
    private static final String TAG = "DecibelUtil";
    /**
     * volatile is needed for the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    private static volatile DecibelUtil mInstance;
    private Object mLock = new Object();
    private static final int SAMPLE_RATE_IN_HZ = 8000;
    private static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
            AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
    private volatile AudioRecord mAudioRecord;
    private volatile boolean isGetVoiceRun;
    private List<DecibelListener> listeners;

    private Handler mHandler;

    private DecibelUtil() {
        // The no-argument Handler binds to the looper of the thread that creates the singleton, so
        // the first getInstance call must come from a looper thread, and listener callbacks run
        // there.
        mHandler = new Handler();
        listeners = new ArrayList<>();
    }

    public static DecibelUtil getInstance() {
        if (mInstance == null) {
            synchronized (DecibelUtil.class) {
                if (mInstance == null) {
                    mInstance = new DecibelUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 添加一个监听器
     *
     * @param l
     */
    public void addDecibelListener(DecibelListener l) {
        // Null and duplicate listeners are ignored, so each listener is notified once per reading.
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    /**
     * 移除一个监听器
     *
     * @param l
     */
    public void removeDecibelListener(DecibelListener l) {
        if (l != null) {
            listeners.remove(l);
        }
    }

    /**
     * 停止测试
     */
    public void stopTesting() {
        isGetVoiceRun = false;
    }

    /**
     * 开始测试
     */
    public void startTesting() {
        // 如果已经在测试中，那么直接返回
        if (isGetVoiceRun) {
            return;
        }

        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
        // A recorder that failed to initialize is released, and the call returns without setting
        // the run flag.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return;
        }
        synchronized (mLock) {
            mAudioRecord = record;
        }

        isGetVoiceRun = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                record.startRecording();

                short[] buffer = new short[BUFFER_SIZE];

                // The loop also ends when mAudioRecord no longer points at this recorder, so a
                // newer session replaces an older one.
                while (isGetVoiceRun && mAudioRecord == record) {
                    //readSize是实际读取的数据长度，一般而言readSize会小于buffersize
                    int readSize = record.read(buffer, 0, BUFFER_SIZE);
                    long sumOfSquares = 0;
                    // 将 buffer 内容取出，进行平方和运算
                    for (int i = 0; i < readSize; i++) {
                        // Each product of two 16-bit samples fits in an int (at most 2^30), and
                        // the running total is kept in a long.
                        sumOfSquares += buffer[i] * buffer[i];
                    }
                    // 平方和除以数据总长度，得到音量大小。
                    final double volume = 10 * Math.log10(sumOfSquares / (double) readSize);
                    // Listeners run on mHandler's thread, not the recording thread, and receive
                    // the value truncated to int.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (DecibelListener l : listeners) {
                                l.onDecibelChanged((int) volume);
                            }
                        }
                    });

                    synchronized (mLock) {
                        try {
                            // Waits up to 100 ms between readings; nothing in this class calls
                            // notify, so each wait lasts the full timeout.
                            mLock.wait(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                record.stop();
                record.release();
                synchronized (mLock) {
                    // Cleared only if no newer recorder has been set in the meantime.
                    if (mAudioRecord == record) {
                        mAudioRecord = null;
                    }
                }
            }
        }).start();
    }

    public interface DecibelListener {
        /**
         * 分贝值改变
         * @param decibel
         */
        void onDecibelChanged(int decibel);
    }

}
