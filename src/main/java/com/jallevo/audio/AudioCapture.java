/*
 * Reads /proc/asound/cards when constructed to find the card and device of a capture source, then
 * runs a capture-to-playback pipeline. start() launches an AudioTracker playback thread first and
 * only then a VHDAudioRecorder, and both are given the same static captureQueue. The tracker
 * thread drains that queue, writes each buffer to an AudioTrack and also pushes a reduced copy
 * into pcmQueue for pollPcm(). stop() shuts down the recorder before the player. Both queues are
 * static, so every instance shares them, and cardId and deviceId stay 0 when no card matches.
 */
package com.jallevo.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Process;
import android.util.Log;

import com.zalmezo.audiorecorder.VHDAudioRecorder;
import com.zalmezo.base.audio.AudioData;
import com.zalmezo.base.contant.AudioConstant;
import com.zalmezo.base.util.ThreadUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Exchanger;
import java.util.concurrent.LinkedBlockingQueue;

public class AudioCapture {
    /**
     * Indexed choice of thread priority; start paths use index 1, the audio priority.
     */
    static private final int[] threadPriorities = {
        Process.THREAD_PRIORITY_DEFAULT ,
        Process.THREAD_PRIORITY_AUDIO ,
        Process.THREAD_PRIORITY_URGENT_AUDIO
    };
    static private final int []streamTypes = {
        AudioManager.STREAM_MUSIC,
        AudioManager.STREAM_VOICE_CALL,
    };
    /**
     * Capacity 3 bounds how many captured buffers can wait between the recorder and the player
     * thread.
     */
    static public LinkedBlockingQueue<AudioData> captureQueue = new LinkedBlockingQueue<>(3);
    /**
     * Bounded to 15 buffers; enqueuePcm uses offer, so new buffers are dropped rather than
     * blocking the playback thread when nobody calls pollPcm.
     */
    static public LinkedBlockingQueue<byte[]> pcmQueue = new LinkedBlockingQueue<>(15);
    private AudioTracker player = null;
    private VHDAudioRecorder recorder;
    private int deviceId;
    private int cardId;
    private ArrayList<CardInfo> cardInfos = new ArrayList<>();
    private ArrayList<String> cardLines = new ArrayList<>();

    public AudioCapture() {
        initAudioCardsInfo();
    }
    public void start(){
        // The player must be running before recording starts; if its start fails, startPlay calls
        // stop(), which sets player to null, and recording is skipped.
        startPlay();
        if (this.player == null) {
            return;
        }
        startRecord();
    }
    private void startRecord() {
        Log.d("AudioCapture", "startRecord");
        if (this.recorder != null) {
            return;
        }
        int channelCount = AudioConstant.ListChannelValue[2];
        int sampleRate = AudioConstant.ListSampleRateValue[0];
        int sampleBit = AudioConstant.ListSamplePrecisionValue[0];
        int bufSizePerMs = 1920;
        int threadPriority = threadPriorities[1];
        this.recorder = new VHDAudioRecorder(cardId, deviceId, channelCount, sampleRate, sampleBit, bufSizePerMs,
            captureQueue, threadPriority, false, null);
        int rst = this.recorder.startThread();
        // Any negative result tears down both recorder and player; the switch below then logs the
        // known causes, while other negative codes are stopped without a message.
        if (rst < 0) {
            stop();
        }
        switch(rst) {
            case -3:
                Log.e("AudioCapture", "startRecord error, openVHDAudioDevice error");
                break;
            case -2:
                Log.e("AudioCapture", "startRecord error, configVHDAudioDevice error");
                break;
            case -1:
                Log.e("AudioCapture", "startRecord error, createVHDAudioDevice error");
                break;
        }
    }
    public void stop()
    {
        stopRecord();
        stopPlay();
    }
    private void stopRecord() {
        Log.d("AudioCapture", "stopRecord");
        if (this.recorder != null) {
            this.recorder.stopThread();
            this.recorder = null;
        }
    }
    // Keeps the first two bytes of every four-byte frame
    private void enqueuePcm(byte[] data){
        // Trace for 8 input bytes: the output has 4, the loop runs i = 0 and 1, and it copies
        // data[0], data[1], data[4] and data[5].
        byte[] tempData32 = new byte[data.length /2];
        for(int i =0;i< tempData32.length /2;i++){
            tempData32[i*2] = data[i*4];
            tempData32[i*2+1] = data[i*4 +1];
        }
        pcmQueue.offer(tempData32);
    }
    public byte[] pollPcm(){
        // Non-blocking, so it returns null when no converted buffer is waiting.
        return pcmQueue.poll();
    }
    private void startPlay() {
        Log.d("AudioCapture", "startPlay");
        if (this.player != null) {
            return;
        }
        int streamType = streamTypes[0];
        int channelCount = AudioConstant.ListChannelValue[2];
        int sampleRate = AudioConstant.ListSampleRateValue[0];
        int sampleBit = AudioConstant.ListSamplePrecisionValue[0];
        int threadPriority = threadPriorities[1];
        this.player = new AudioTracker(streamType, channelCount,
            sampleRate, sampleBit, captureQueue, threadPriority);
        int rst = this.player.start();
        if (rst < 0) {
            stop();
            Log.w("AudioCapture", "startPlay failed");
        }
    }
    private void stopPlay() {
        Log.d("AudioCapture", "stopPlay");
        if (this.player != null) {
            this.player.stop();
            this.player = null;
        }
    }
    void initAudioCardsInfo() {
        // Both lists are cleared, so calling this again rebuilds the card list instead of
        // appending to it.
        cardInfos.clear();
        cardLines.clear();
        File file = new File("/proc/asound/cards");
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));
            String s = "";
            StringBuffer buffer = new StringBuffer();
            int i = 0;
            while ((s = br.readLine()) != null) {
                i++;
                // A line containing "]:" starts a new card entry, so the trimmed lines gathered so
                // far are joined with no separator and parsed as one entry.
                if(s.contains("]:") && buffer.length() > 0) {
                    parseCardLine(buffer.toString());
                    buffer.delete(0,buffer.length());
                }
                String line = s.trim();
                buffer.append(line);
                Log.d("AudioCapture", "onKeyDown() called with: lineNum = [" + i + "], s = [" + s + "]");
            }
            // Flushes the last card, which has no following header line to trigger its parse.
            if(buffer.length() > 0) {
                parseCardLine(buffer.toString());
                buffer.delete(0,buffer.length());
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if(br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.d("AudioCapture", "initAudioCardsInfo() called" + " mCardInfos = " + cardInfos.toString());
    }

    void parseCardLine(String line) {
        CardInfo cardInfo = CardInfo.parse(line);
        cardInfos.add(cardInfo);
        // Requires both an exact description and the bracketed name "Camera"; if several cards
        // match, the last one read wins.
        if( cardInfo.desc.equals( " USB-Audio - HD CameraHD Camera at usb-11270000.usb3_xhci-1.1, high speed")
                && cardInfo.name.equals("Camera")) {
            cardId = cardInfo.cardId;
            deviceId = cardInfo.deviceId;
        }
    }
    static class CardInfo{
        private int cardId;
        private int deviceId;
        private String name;
        private String desc;
        public static CardInfo parse(final String line){
            CardInfo cardInfo = new CardInfo();
            // The description is the text between the first and second colons; for "0 [Camera ]:
            // USB-Audio - X" it is " USB-Audio - X", with the leading space kept.
            cardInfo.desc = line.split(":")[1];
            // Only one character is taken after trimming, so the card number is read as a single
            // digit.
            String number = line.trim().substring(0, 1);
            String name = line.substring(line.indexOf("[")+1,line.indexOf("]")).trim();
            cardInfo.cardId = Integer.parseInt(number);
            cardInfo.name = name;
            // Card 0 is given device 1 and every other card device 0, so the recorder opens that
            // device.
            if(cardInfo.cardId == 0) {
                cardInfo.deviceId = 1;
            }else {
                cardInfo.deviceId = 0;
            }
            return cardInfo;
        }
        @Override
        public String toString() {
            return "DeviceInfo{" +
                    "mCardId=" + cardId +
                    ", mDeviceId=" + deviceId +
                    ", mName='" + name + '\'' +
                    ", mDesc='" + desc + '\'' +
                    '}';
        }
    }

    /**
     * Non-static inner class, so its worker thread can call the outer instance's enqueuePcm.
     */
    class AudioTracker {

        private int streamType = AudioManager.STREAM_MUSIC;
        private int channelConfig = AudioFormat.CHANNEL_OUT_DEFAULT;
        private int sampleRate = 48000;
        private int sampleEncoding = AudioFormat.ENCODING_PCM_16BIT;
        private LinkedBlockingQueue<AudioData> sourceQueue = null;
        /**
         * Volatile so that stop() on the caller's thread is seen by the worker loop.
         */
        private volatile boolean running = false;
        private Thread thread = null;
        private int threadPriority = 0;
        private AudioTrack audioTrack = null;

        public AudioTracker(int streamType, int channelConfig, int sampleRate, int sampleEncoding,
                            LinkedBlockingQueue<AudioData> sourceQueue, int threadPriority) {

            this.streamType = streamType;
            this.channelConfig = channelConfig;
            this.sampleRate = sampleRate;
            this.sampleEncoding = sampleEncoding;
            this.sourceQueue = sourceQueue;
            this.threadPriority = threadPriority;
        }

        public int start() {
            Log.d("AudioCapture", "AudioTracker startThread");
            Log.d("AudioCapture", "AudioTracker channel:" + channelConfig
                    + " sample rate:" + sampleRate + " sample precision:" + sampleEncoding);
            // Set before the thread starts so the worker's loop condition is already true when it
            // is reached.
            running = true;
            // Makes start() wait until the worker has created the AudioTrack and reports either
            // its buffer size or -1.
            final Exchanger<Integer> ret = new Exchanger<>();
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.d("AudioCapture", "AudioTracker start loop");
                    int bufferSize = 0;
                    Log.d("AudioCapture", "AudioTracker setThreadPriority:" + String.valueOf(threadPriority));
                    Process.setThreadPriority(threadPriority);
                    // The buffer is twice the minimum size that AudioRecord reports for these
                    // parameters.
                    bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig,
                            sampleEncoding) * 2;
                    try {
                        audioTrack = new AudioTrack(streamType, sampleRate, channelConfig,
                                sampleEncoding, bufferSize, AudioTrack.MODE_STREAM);
                        audioTrack.play();
                    } catch (Exception e) {
                        // A partly built track is released so that a failed start leaves nothing
                        // open.
                        if (audioTrack != null) {
                            audioTrack.release();
                            audioTrack = null;
                        }
                        ThreadUtil.exchange(ret, -1);
                        return;
                    }
                    ThreadUtil.exchange(ret, bufferSize);
                    while (running) {
                        // poll does not block, so stop() can end the loop even when no audio
                        // arrives.
                        AudioData audioData = sourceQueue.poll();
                        if (audioData != null) {
                            if (audioData.mData == null || audioData.mData.length <= 0 ) {
                                Log.w("AudioCapture", "AudioTracker data error, realize:"
                                        + audioData.mLength);
                            } else {
                                // The PCM copy is made from the whole mData array whatever mLength
                                // says.
                                enqueuePcm(audioData.mData);
                                // An mLength of 0 means the whole array is written to the track.
                                int length = audioData.mLength == 0 ? audioData.mData.length : audioData.mLength;
                                audioTrack.write(audioData.mData, 0, length);
                            }
                        }
                        try {
                            // The 1 ms sleep keeps the loop from spinning at full speed when the
                            // queue is empty.
                            Thread.sleep(1);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // The track is stopped and released only on this thread, after running turns
                    // false.
                    audioTrack.stop();
                    audioTrack.release();
                    audioTrack = null;
                    Log.d("AudioCapture", "AudioTracker end loop");
                }
            });
            String threadName = this.getClass().toString();
            // Example: "class com.jallevo.audio.AudioCapture$AudioTracker" becomes
            // ".AudioCapture$AudioTracker", keeping the dot.
            int start = threadName.lastIndexOf((int) '.');
            if (start > 0) {
                threadName = threadName.substring(start);
            }
            thread.setName(threadName);
            thread.start();
            // The caller's -1 is the value the worker receives and ignores, and the worker's
            // result is returned to the caller.
            int rst = ThreadUtil.exchange(ret, -1);
            if (rst < 0) {
                // Clears running after a failed start, though the worker has already returned by
                // that point.
                running = false;
                Log.d("AudioCapture", "AudioTracker startThread failed");
            } else {
                Log.d("AudioCapture", "AudioTracker startThread end");
            }
            return rst;
        }

        public void stop() {
            running = false;
            try {
                if (thread != null) {
                    // Waits at most 500 ms, so the worker may still be releasing its track after
                    // this method returns.
                    thread.join(500);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.d("AudioCapture", "AudioTracker stopThread:" + e.toString());
            }
            thread = null;
        }
    }
}
