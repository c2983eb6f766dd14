// Stand-in for com.zalmezo.audiorecorder.VHDAudioRecorder, the ALSA recorder library of the HDMI
// board, which is not available here. No ALSA card can be opened on this machine, so startThread
// reports the open error (-3) and no buffer is ever queued.
package com.zalmezo.audiorecorder;

import android.util.Log;

import com.zalmezo.base.audio.AudioData;

import java.util.concurrent.LinkedBlockingQueue;

public class VHDAudioRecorder {
    private final int card;
    private final int device;

    public VHDAudioRecorder(int card, int device, int channels, int sampleRate, int sampleBits, int bufferSize,
            LinkedBlockingQueue<AudioData> queue, int threadPriority, boolean dump, Object listener) {
        this.card = card;
        this.device = device;
    }

    public int startThread() {
        Log.w("VHDAudioRecorder", "cannot open ALSA card " + card + " device " + device);
        return -3;
    }

    public void stopThread() {
    }
}
