// Stand-in for org.webrtc.dc, the obfuscated name of VideoSource in the vendor's WebRTC build:
// a() getCapturerObserver, b() dispose, a(processor) setVideoProcessor, a(AspectRatio, Integer,
// AspectRatio, Integer, Integer) adaptOutputFormat; dc.a is AspectRatio. Captured frames go through
// the processor (when set) to the tracks made from this source.
package org.webrtc;

import java.util.concurrent.CopyOnWriteArrayList;

public final class dc {
    public static final class a {
        public final int width;
        public final int height;

        public a(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private final boolean screencast;
    private final CopyOnWriteArrayList<VideoSink> tracks = new CopyOnWriteArrayList<>();
    private volatile VideoProcessor processor;
    private volatile boolean disposed;
    private volatile Integer maxFps;
    private final VideoSink output = frame -> {
        for (VideoSink track : tracks) track.onFrame(frame);
    };
    private final CapturerObserver observer = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
            VideoProcessor p = processor;
            if (p != null) p.onCapturerStarted(success);
        }

        @Override
        public void onCapturerStopped() {
            VideoProcessor p = processor;
            if (p != null) p.onCapturerStopped();
        }

        @Override
        public void onFrameCaptured(VideoFrame frame) {
            if (disposed) return;
            VideoProcessor p = processor;
            if (p != null) {
                p.onFrameCaptured(frame);
            } else {
                output.onFrame(frame);
            }
        }
    };

    dc(boolean screencast) {
        this.screencast = screencast;
    }

    void addTrack(VideoTrack track) {
        tracks.add(track);
    }

    public ag a() {
        return observer;
    }

    public void b() {
        disposed = true;
        tracks.clear();
    }

    public void a(VideoProcessor videoProcessor) {
        VideoProcessor old = processor;
        if (old != null) old.setSink(null);
        processor = videoProcessor;
        if (videoProcessor != null) videoProcessor.setSink(output);
    }

    public void a(a landscape, Integer maxLandscapePixels, a portrait, Integer maxPortraitPixels, Integer maxFps) {
        this.maxFps = maxFps;
    }
}
