/*
 * Receives decoded audio from WebRTC through AudioSink.onData and buffers it for a consumer that
 * pulls it with pollAudioData. Only buffers of exactly 960 bytes are kept, at most 15 at a time,
 * and offer drops new data when the queue is full. When dumpEnabled is set, setStarted(true) opens
 * a dump file, and each accepted buffer is also written to it until setStarted(false) closes it.
 */
package com.jallevo.rtc_sdk.capture;

import com.jallevo.rtc_sdk.Logger2;

import java.io.FileOutputStream;
import java.util.concurrent.LinkedBlockingQueue;

import org.webrtc.AudioSink;

public final class ScreenMirrorAudioCapture implements AudioSink
{
    private LinkedBlockingQueue<byte[]> audioQueue = new LinkedBlockingQueue<byte[]>(15);
    /**
     * Only recorded and reported by isStarted; onData queues data whatever its value.
     */
    private boolean started = false;
    private FileOutputStream outputStream = null;
    private boolean dumpEnabled = false;

    public final void setStarted(boolean is)
    {
        started = is;
        Logger2.debug("ScreenMirrorAudioCapture","setStart: " + (started ? "true" : "false"));
        if (!dumpEnabled)
            return;
        if (started)
        {
            try{
                outputStream = new FileOutputStream("/sdcard/remoteaudio2.pcm");
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        else if (outputStream != null)
        {
            try {
                outputStream.flush();
                outputStream.close();
                outputStream = null;
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final boolean isStarted() { return started; }

    public final void clearQueue()
    {
        Logger2.debug("ScreenMirrorAudioCapture","clear queue.");
        audioQueue.clear();
    }

    public final byte [] pollAudioData()
    {
        // Returns null at once when nothing is queued; it never blocks.
        return audioQueue.poll();
    }

    @Override
    public final void onData(byte[] data, int bitsPerSample, int sampleRate, int channels, int numFrames)
    {
        if (data != null && data.length != 960)
        {
            Logger2.debug("ScreenMirrorAudioCapture","wrong audio data:" + data.length+", "+bitsPerSample+", "+sampleRate+", "+channels+", "+numFrames);
            return;
        }
        // Non-blocking; a full queue silently discards this buffer.
        audioQueue.offer(data);
        if (!dumpEnabled || outputStream == null)
            return;
        try
        {
            outputStream.write(data);
            outputStream.flush();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
};
