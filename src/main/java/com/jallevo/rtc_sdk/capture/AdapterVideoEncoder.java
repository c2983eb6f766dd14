/*
 * A WebRTC VideoEncoder that lets a hardware VideoDevice do the actual encoding. encode reads no
 * pixels. It queues an EncodedImage.Builder carrying the frame's timestamp, size and rotation, and
 * EncoderOutputThread pairs each builder with the next frame read from the device before handing
 * the result to the callback. initEncode configures and starts the device when not yet running and
 * afterwards pushes only changed size or bitrate; it also starts the output thread. release stops
 * that thread through the shared running flag. The WebRTC calls must share one thread, which lock
 * checks, and the output loop runs on another thread checked by outputLock.
 */
package com.jallevo.rtc_sdk.capture;

import com.jallevo.rtc_sdk.Logger2;

import java.nio.ByteBuffer;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

import javax.annotation.Nullable;

import org.webrtc.EncodedImage;
import org.webrtc.ThreadUtils;
import org.webrtc.VideoCodecStatus;
import org.webrtc.VideoEncoder;
import org.webrtc.VideoFrame;

public final class AdapterVideoEncoder implements VideoEncoder {
    VideoEncoder.Callback callback;
    private boolean automaticResize;
    @Nullable
    private Thread encoderThread;
    private int width;
    private int height;
    private int bitrateKbps;
    private boolean useSurfaceMode;
    private long lastKeyFrameTimestamp;
    /**
     * This caps outputBuilders at maxQueueSize + 1 entries; the trim happens in encode.
     */
    private int maxQueueSize = 30;
    private final long maxDelayNs = 120000000;
    /**
     * Builders go in on the encoder thread and come out on the output thread. A blocking deque
     * lets the output side both wait with a timeout and push a builder back to the front.
     */
    final BlockingDeque<EncodedImage.Builder> outputBuilders = new LinkedBlockingDeque();
    @Nullable
    ByteBuffer encodeBuffer = null;
    /**
     * running is volatile because the WebRTC thread writes it and the output loop reads it on
     * every pass.
     */
    volatile boolean running = false;
    @Nullable
    private volatile Exception encodeError = null;
    /**
     * lock is detached here and in release, so whichever thread next calls in becomes the one
     * allowed.
     */
    private final ThreadUtils.ThreadChecker lock = new ThreadUtils.ThreadChecker();
    final ThreadUtils.ThreadChecker outputLock = new ThreadUtils.ThreadChecker();
    private long lastFrameTime = 0;
    VideoDevice engine;

    public AdapterVideoEncoder(VideoDevice videoDevice) {
        this.engine = videoDevice;
        this.lock.detachThread();
        Logger2.debug("AdapterVideoEncoder", "AdapterVideoEncoder");
        // This is an exact, case-sensitive name match. A device named "VHD 1702" keeps at most 6
        // pending builders instead of 31.
        if (videoDevice.getName().equals("VHD 1702")) {
            this.maxQueueSize = 5;
            Logger2.debug("AdapterVideoEncoder", "AdapterVideoEncoder, use 1702 adapter.");
        }
    }

    @Override // org.webrtc.VideoEncoder
    public final VideoCodecStatus initEncode(VideoEncoder.Settings encoder_settings, VideoEncoder.Callback callback) {
        Logger2.debug("AdapterVideoEncoder", "initEncode: " + encoder_settings.width + " x " + encoder_settings.height + ". bitrate @ " + encoder_settings.startBitrate + "kbps. Fps: " + encoder_settings.maxFramerate + " Use surface mode: " + this.useSurfaceMode + ", automaticResizeOn:" + encoder_settings.automaticResizeOn);
        this.lock.checkIsOnValidThread();
        this.callback = callback;
        this.automaticResize = encoder_settings.automaticResizeOn;
        int targetWidth = encoder_settings.width;
        int targetHeight = encoder_settings.height;
        // Resolution floors: a "VHD HDMI" device below 1280x720 in either dimension is set to
        // 1280x720, so 1920x600 becomes 1280x720. Any other device below 640x360 in either
        // dimension becomes 640x360, so 320x240 becomes 640x360.
        if (this.engine.getName().equals("VHD HDMI")) {
            if (encoder_settings.width < 1280 || encoder_settings.height < 720) {
                Logger2.debug("AdapterVideoEncoder", "initEncode: will set to 1280*720 if the w*h is " + encoder_settings.width + " x " + encoder_settings.height);
                targetWidth = 1280;
                targetHeight = 720;
            }
        } else if (encoder_settings.width < 640 || encoder_settings.height < 360) {
            Logger2.debug("AdapterVideoEncoder", "initEncode: will set to 480*360 if the w*h is " + encoder_settings.width + " x " + encoder_settings.height);
            targetWidth = 640;
            targetHeight = 360;
        }
        // running is false both on first use and after release. In either case the device is fully
        // initialized at a fixed 30 fps and started again.
        if (!this.running) {
            this.engine.initialize(targetWidth, targetHeight, 30, encoder_settings.startBitrate);
            this.engine.start();
        } else {
            // While running, only a changed size or bitrate is pushed to the device, compared with
            // the values stored at the last initEncode.
            int currentWidth = this.width;
            if (currentWidth != targetWidth || this.height != targetHeight) {
                this.engine.setResolution(targetWidth, targetHeight);
            }
            if (this.bitrateKbps != encoder_settings.startBitrate) {
                this.engine.setBitrate(encoder_settings.startBitrate);
            }
        }
        this.width = targetWidth;
        this.height = targetHeight;
        this.bitrateKbps = encoder_settings.startBitrate;
        this.lock.checkIsOnValidThread();
        this.running = true;
        // outputLock is detached so that the output thread binds to it on its first check.
        this.outputLock.detachThread();
        // The output thread is created once per initEncode and release cycle. A repeat initEncode
        // while running reuses the existing thread.
        if (this.encoderThread == null) {
            EncoderOutputThread encoderOutputThread = new EncoderOutputThread(this);
            this.encoderThread = encoderOutputThread;
            encoderOutputThread.start();
        }
        return VideoCodecStatus.OK;
    }

    @Override // org.webrtc.VideoEncoder
    public final VideoCodecStatus release() {
        Logger2.debug("AdapterVideoEncoder", "release: ");
        this.lock.checkIsOnValidThread();
        VideoCodecStatus videoCodecStatus = VideoCodecStatus.OK;
        if (this.encoderThread != null) {
            // Clearing running ends the output thread's loop. A false result from
            // ThreadUtils.joinUninterruptibly with 5000 ms is reported as TIMEOUT, and a stored
            // encodeError as ERROR.
            this.running = false;
            if (!ThreadUtils.joinUninterruptibly(this.encoderThread, 5000L)) {
                Logger2.error("AdapterVideoEncoder", "Media encoder release timeout");
                videoCodecStatus = VideoCodecStatus.TIMEOUT;
            } else if (this.encodeError != null) {
                Logger2.exception("AdapterVideoEncoder", "Media encoder release exception", this.encodeError);
                videoCodecStatus = VideoCodecStatus.ERROR;
            } else {
                videoCodecStatus = VideoCodecStatus.OK;
            }
        }
        // The queue is cleared after the join, so no output loop is polling it at the same time.
        this.outputBuilders.clear();
        this.encoderThread = null;
        this.lock.detachThread();
        return videoCodecStatus;
    }

    @Override // org.webrtc.VideoEncoder
    public final VideoCodecStatus encode(VideoFrame videoFrame, VideoEncoder.EncodeInfo encodeInfo) {
        this.lock.checkIsOnValidThread();
        // This drops the oldest builder first. For example, with the cap at 30, a size of 31 is
        // polled down to 30 and the offer below brings it back to 31.
        if (this.outputBuilders.size() > this.maxQueueSize) {
            this.outputBuilders.poll();
        }
        boolean keyFrameRequested = false;
        // Any VideoFrameKey entry in frameTypes triggers one I-frame request to the device; an
        // empty array requests none.
        for (EncodedImage.FrameType frameType : encodeInfo.frameTypes) {
            if (frameType == EncodedImage.FrameType.VideoFrameKey) {
                keyFrameRequested = true;
            }
        }
        if (keyFrameRequested) {
            long timestampNs = videoFrame.getTimestampNs();
            this.lock.checkIsOnValidThread();
            try {
                this.engine.requestIFrame();
                this.lastKeyFrameTimestamp = timestampNs;
            } catch (IllegalStateException e) {
                Logger2.exception("AdapterVideoEncoder", "requestKeyFrame failed", e);
            }
        }
        // The builder does not yet have a buffer or frame type; the output thread adds both after
        // reading the device.
        EncodedImage.Builder builder = EncodedImage.builder().setCaptureTimeNs(videoFrame.getTimestampNs()).setEncodedWidth(videoFrame.getBuffer().getWidth()).setEncodedHeight(videoFrame.getBuffer().getHeight()).setRotation(videoFrame.getRotation());
        this.outputBuilders.offer(builder);
        VideoCodecStatus videoCodecStatus = VideoCodecStatus.OK;
        if (videoCodecStatus != VideoCodecStatus.OK) {
            this.outputBuilders.pollLast();
        }
        return videoCodecStatus;
    }

    @Override // org.webrtc.VideoEncoder
    public final VideoCodecStatus setRateAllocation(VideoEncoder.BitrateAllocation bitrateAllocation, int framerate) {
        Logger2.debug("AdapterVideoEncoder", "setRateAllocation: " + framerate + ", bitrate:" + bitrateAllocation.getSum());
        this.lock.checkIsOnValidThread();
        if (framerate > 30) {
            framerate = 30;
        }
        // getSum is in bits per second, and integer division converts it to kbps. For example,
        // 1500000 becomes 1500, and anything under 1000 becomes 0.
        int newBitrateKbps = bitrateAllocation.getSum() / 1000;
        // Only a changed bitrate reaches the device. The framerate clamp to 30 affects only the
        // log lines.
        if (this.bitrateKbps != newBitrateKbps) {
            Logger2.debug("AdapterVideoEncoder", "setRateAllocation: " + framerate + ", bitrate:" + bitrateAllocation.getSum());
            this.bitrateKbps = newBitrateKbps;
            this.engine.setBitrate(newBitrateKbps);
        }
        return VideoCodecStatus.OK;
    }

    @Override // org.webrtc.VideoEncoder
    public final VideoEncoder.ScalingSettings getScalingSettings() {
        Logger2.debug("AdapterVideoEncoder", "##getscalingsetting: ");
        this.lock.checkIsOnValidThread();
        // Returning ScalingSettings.OFF turns off WebRTC's quality-based resolution scaling for
        // this encoder.
        this.automaticResize = false;
        if (0 != 0) {
            return new VideoEncoder.ScalingSettings(24, 48);
        }
        return VideoEncoder.ScalingSettings.OFF;
    }

    @Override // org.webrtc.VideoEncoder
    public final String getImplementationName() {
        return "HWEncoder";
    }
}
