/*
 * A WebRTC VideoCapturer driven by a timer instead of a camera, with a local preview path that
 * decodes H.264 data into a renderer. startCapture records the size and starts a timer whose
 * CaptureTickTask pulls encoded data from captureSource, queues it in the static frameQueue and
 * decodes it for the renderer. The same task calls deliverFrame, which pushes an I420 frame of the
 * recorded size into the observer; no pixels are written into it here. The VideoDevice is started
 * and stopped with the preview only when setVideoRenderer ran first and supplied both a decoder
 * and a renderer.
 */
package com.jallevo.rtc_sdk.capture;

import android.content.Context;
import android.os.SystemClock;

import com.jallevo.rtc_sdk.Logger2;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.webrtc.CapturerObserver;
import org.webrtc.EglBase;
import org.webrtc.JavaI420Buffer;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

final class AdapterVideoCapture implements EncodedBuffer, VideoCapturer {
    private CapturerObserver frameConsumer;
    private Timer captureTimer;
    private TimerTask captureTask;
    MediaCodecH264Decoder decoder;
    private int width;
    private int height;
    boolean capturing = false;
    /**
     * While true, every tick delivers a frame even when no data arrives. CaptureTickTask clears it
     * when data arrives and sets it again after getData reports a backlog.
     */
    boolean waitingForKeyFrame = true;
    private boolean initialFlag = true;
    private int defaultPreviewInterval = 2000;
    private static int frameQueueCapacity = 5;
    /**
     * The queue is static, so all instances share it, and it holds at most 5 entries. offer fails
     * instead of blocking once it is full.
     */
    static LinkedBlockingQueue<byte[]> frameQueue = new LinkedBlockingQueue<>(frameQueueCapacity);
    boolean queueOverflow = false;
    VideoDevice h264Source;
    VideoSink renderer;
    EncodedBuffer captureSource;

    AdapterVideoCapture(VideoDevice videoDevice, EncodedBuffer encodedBuffer) {
        this.h264Source = videoDevice;
        this.captureSource = encodedBuffer;
    }

    final void setVideoRenderer(EglBase.Context videoDecoderSettings, VideoSink videoSink) {
        Logger2.debug("AdapterVideoCapture", "setVideoRenderer.");
        this.renderer = videoSink;
        this.decoder = new MediaCodecH264Decoder("video/avc", videoDecoderSettings);
    }

    final void deliverFrame(long timestamp) {
        if (!this.capturing) {
            return;
        }
        long timeInNanos = TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());
        // The frame is stamped with elapsedRealtime converted from milliseconds to nanoseconds;
        // for example, 12345 ms becomes 12345000000 ns. The timestamp parameter has no effect on
        // the stamp.
        VideoFrame videoFrame = new VideoFrame(JavaI420Buffer.allocate(this.width, this.height), 0, timeInNanos);
        this.frameConsumer.onFrameCaptured(videoFrame);
        // By WebRTC ref-counting, a consumer that keeps the frame retains it itself, so this
        // release drops only the reference from allocation.
        videoFrame.release();
    }

    final void startPreview(int w, int h, int fps, int previewInterval) {
        // The timer and its task are created together. After stopPreview cancels and nulls the
        // timer, a new pair is built, because a cancelled Timer or TimerTask cannot be scheduled
        // again. Calling this twice without stopPreview in between would schedule the same task
        // twice, which Timer rejects with IllegalStateException.
        if (this.captureTimer == null) {
            this.captureTimer = new Timer();
            this.captureTask = new CaptureTickTask(this);
        }
        // For example, at 30 fps this gives (33 - 3) / 2 = 15 ms. fps must be positive, and small
        // enough that the period stays above zero: fps 0 divides by zero, and fps 400 gives 0,
        // which schedule refuses.
        long timerInterval = (1000 / fps - 3) / 2;
        this.captureTimer.schedule(this.captureTask, 0L, timerInterval);
        // Both fields are set only by setVideoRenderer, so without it the timer still runs but
        // there is no preview decode and the device is not started here.
        if (this.decoder != null && this.renderer != null) {
            Logger2.debug("AdapterVideoCapture", "startPreview, init render decoder.");
            this.decoder.initDecode(w, h, this.renderer);
            this.h264Source.initialize(w, h, fps, previewInterval);
            this.h264Source.start();
        }
    }

    final void stopPreview() {
        Timer timer = this.captureTimer;
        if (timer != null) {
            // cancel stops future ticks, but a tick already running can still finish.
            timer.cancel();
            this.captureTimer = null;
            Logger2.debug("AdapterVideoCapture", "stopTimer.");
        }
        // setVideoRenderer sets renderer and decoder together and this block clears them together,
        // so decoder is non-null inside it.
        if (this.renderer != null) {
            Logger2.debug("AdapterVideoCapture", "stopPreview.");
            this.decoder.release();
            this.decoder = null;
            this.renderer = null;
            this.h264Source.stop();
        }
    }

    @Override // org.webrtc.VideoCapturer
    public final void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer) {
        this.frameConsumer = observer;
        Logger2.debug("AdapterVideoCapture", "initialize.");
    }

    @Override // org.webrtc.VideoCapturer
    public final void startCapture(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        Logger2.debug("AdapterVideoCapture", "startCapture." + width + "," + height + "," + fps);
        // capturing is set only after startPreview has scheduled the timer. Ticks that run before
        // that skip both delivery and queueing.
        startPreview(width, height, fps, this.defaultPreviewInterval);
        this.capturing = true;
    }

    @Override // org.webrtc.VideoCapturer
    public final void stopCapture() throws InterruptedException {
        // Clearing capturing before the timer is cancelled makes any tick still in flight deliver
        // nothing.
        this.capturing = false;
        Logger2.debug("AdapterVideoCapture", "stopCapture.");
        stopPreview();
    }

    @Override // org.webrtc.VideoCapturer
    public final void dispose() {
        // Teardown happens in stopCapture; dispose only logs.
        Logger2.debug("AdapterVideoCapture", "dispose.");
    }

    @Override // com.jallevo.rtc_sdk.capture.EncodedBuffer
    public final byte[] getData() {
        // A backlog of more than one entry sets queueOverflow, and CaptureTickTask turns that into
        // waitingForKeyFrame. For example, with 2 queued, the flag is set, one entry is returned
        // and one remains. poll returns null when the queue is empty.
        if (frameQueue.size() > 1) {
            this.queueOverflow = true;
        }
        return frameQueue.poll();
    }

    @Override // org.webrtc.VideoCapturer
    public final boolean isScreencast() {
        return false;
    }

    @Override // com.jallevo.rtc_sdk.capture.EncodedBuffer
    public final void release() {
    }
}
