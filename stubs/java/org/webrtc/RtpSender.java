// Stand-in for org.webrtc.RtpSender of the vendor's WebRTC build (not available here). The frames
// of a video track go through an encoder of the factory's encoder factory, made for the negotiated codec once
// the connection sends them and driven on its own encoder thread (a frame that comes while the
// last one is still being encoded is dropped); what it encodes is counted for the stats.
package org.webrtc;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RtpSender {
    private final PeerConnection owner;
    private final String id;
    private volatile MediaStreamTrack track;
    private RtpParameters parameters = new RtpParameters();
    private final VideoSink encoderInput = this::encode;
    private VideoEncoder encoder;
    private ExecutorService encoderQueue;
    private final AtomicBoolean encoding = new AtomicBoolean();
    private boolean keyFrameSent;
    volatile long encodedFrames;
    volatile long encodedBytes;

    RtpSender(PeerConnection owner, String id, MediaStreamTrack track) {
        this.owner = owner;
        this.id = id;
        this.track = track;
        if (track instanceof VideoTrack) {
            parameters.encodings.add(new RtpParameters.Encoding());
            ((VideoTrack) track).addSink(encoderInput);
        }
    }

    public MediaStreamTrack track() {
        return track;
    }

    public boolean setTrack(MediaStreamTrack track) {
        MediaStreamTrack old = this.track;
        if (old instanceof VideoTrack) ((VideoTrack) old).removeSink(encoderInput);
        releaseEncoder();
        this.track = track;
        if (parameters.encodings.isEmpty() && track != null) parameters.encodings.add(new RtpParameters.Encoding());
        if (track instanceof VideoTrack) ((VideoTrack) track).addSink(encoderInput);
        return true;
    }

    /**
     * Returns the stored object itself, so edits to it take effect without setParameters, unlike
     * WebRTC, where each call builds a new copy.
     */
    public synchronized RtpParameters getParameters() {
        return parameters;
    }

    /**
     * Always accepts, while WebRTC can refuse parameters and return false.
     */
    public synchronized boolean setParameters(RtpParameters parameters) {
        this.parameters = parameters;
        return true;
    }

    public String id() {
        return id;
    }

    private void encode(VideoFrame frame) {
        String codec = owner.sendingVideoCodec(this);
        if (codec == null) return;
        synchronized (this) {
            if (encoder == null) {
                VideoEncoder created = owner.factory().createEncoder(codec);
                if (created == null) return;
                encoder = created;
                encoderQueue = Executors.newSingleThreadExecutor(r -> {
                    Thread t = new Thread(r, "EncoderQueue");
                    t.setDaemon(true);
                    return t;
                });
                keyFrameSent = false;
                int width = frame.getBuffer().getWidth();
                int height = frame.getBuffer().getHeight();
                encoderQueue.execute(() -> created.initEncode(new VideoEncoder.Settings(1, width, height, 1000, 30, true), (image, info) -> {
                    encodedFrames++;
                    encodedBytes += image.buffer.remaining();
                }));
            }
            if (!encoding.compareAndSet(false, true)) return;
            VideoEncoder target = encoder;
            EncodedImage.FrameType type = keyFrameSent ? EncodedImage.FrameType.VideoFrameDelta : EncodedImage.FrameType.VideoFrameKey;
            keyFrameSent = true;
            frame.retain();
            encoderQueue.execute(() -> {
                try {
                    target.encode(frame, new VideoEncoder.EncodeInfo(new EncodedImage.FrameType[] {type}));
                } finally {
                    frame.release();
                    encoding.set(false);
                }
            });
        }
    }

    synchronized void releaseEncoder() {
        if (encoder != null) {
            VideoEncoder released = encoder;
            encoderQueue.execute(released::release);
            encoderQueue.shutdown();
            encoder = null;
            encoderQueue = null;
        }
    }
}
