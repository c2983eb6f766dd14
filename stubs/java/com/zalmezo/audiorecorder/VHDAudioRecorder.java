// Stand-in for com.zalmezo.audiorecorder.VHDAudioRecorder, the ALSA recorder library of the HDMI
// board, which is not available here. Its one caller, com.jallevo.audio.AudioCapture, runs only when
// the board's HDMI capture is found; the stand-in's card records silence: from startThread until
// stopThread, every 10 ms one buffer of bufferSize zero bytes (10 ms of the board's 48 kHz 16-bit
// stereo for its 1920) goes to the queue, dropped when the queue is full.
package com.zalmezo.audiorecorder;

import com.zalmezo.base.audio.AudioData;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

public class VHDAudioRecorder {
    private final int bufferSize;
    private final LinkedBlockingQueue<AudioData> queue;
    private Timer timer;

    public VHDAudioRecorder(int card, int device, int channels, int sampleRate, int sampleBits, int bufferSize,
            LinkedBlockingQueue<AudioData> queue, int threadPriority, boolean dump, Object listener) {
        this.bufferSize = bufferSize;
        this.queue = queue;
    }

    public synchronized int startThread() {
        if (timer == null) {
            timer = new Timer("VHDAudioRecorder", true);
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    AudioData data = new AudioData();
                    data.mData = new byte[bufferSize];
                    data.mLength = bufferSize;
                    queue.offer(data);
                }
            }, 0, 10);
        }
        return 0;
    }

    public synchronized void stopThread() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
