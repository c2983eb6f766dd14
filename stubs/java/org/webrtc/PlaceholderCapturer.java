// Part of the org.webrtc stand-in (vendor's WebRTC build, not available here): the capture loop that
// the stand-in's camera and screen capturers share. No device is read; each tick delivers a mid-grey
// I420 frame of the requested size to the observer.
package org.webrtc;

import android.content.Context;
import android.os.SystemClock;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

class PlaceholderCapturer implements VideoCapturer {
    private final boolean screencast;
    private CapturerObserver observer;
    private Timer timer;
    int width;
    int height;

    PlaceholderCapturer(boolean screencast) {
        this.screencast = screencast;
    }

    @Override
    public void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer) {
        // The helper and context are ignored in this stub, and frames come from a Timer thread;
        // WebRTC's capturers deliver frames through the SurfaceTextureHelper's texture on its
        // handler thread.
        this.observer = observer;
    }

    @Override
    public synchronized void startCapture(int width, int height, int fps) {
        stopTimer();
        this.width = width > 0 ? width : 640;
        this.height = height > 0 ? height : 360;
        final CapturerObserver target = observer;
        if (target == null) {
            return;
        }
        target.onCapturerStarted(true);
        onStarted();
        timer = new Timer("PlaceholderCapturer");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                JavaI420Buffer buffer = JavaI420Buffer.allocate(PlaceholderCapturer.this.width, PlaceholderCapturer.this.height);
                fill(buffer.getDataY(), (byte) 128);
                fill(buffer.getDataU(), (byte) 128);
                fill(buffer.getDataV(), (byte) 128);
                VideoFrame frame = new VideoFrame(buffer, 0, TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime()));
                target.onFrameCaptured(frame);
                frame.release();
            }
        }, 0, 1000L / Math.max(1, Math.min(fps <= 0 ? 30 : fps, 60)));
    }

    private static void fill(java.nio.ByteBuffer plane, byte value) {
        while (plane.hasRemaining()) plane.put(value);
    }

    @Override
    public synchronized void stopCapture() {
        if (stopTimer() && observer != null) {
            observer.onCapturerStopped();
            onStopped();
        }
    }

    private boolean stopTimer() {
        if (timer == null) return false;
        timer.cancel();
        timer = null;
        return true;
    }

    @Override
    public void dispose() {
        stopCapture();
    }

    @Override
    public boolean isScreencast() {
        return screencast;
    }

    void onStarted() {}

    void onStopped() {}
}
