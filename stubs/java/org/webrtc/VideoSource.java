// Stand-in for org.webrtc.VideoSource of the vendor's WebRTC build (not available here). Captured
// frames go through the processor (when set) to the tracks made from this source.
package org.webrtc;

import java.util.concurrent.CopyOnWriteArrayList;

public final class VideoSource {
    public static final class AspectRatio {
        public final int width;
        public final int height;

        public AspectRatio(int width, int height) {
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
                // Gets no adaptation parameters; WebRTC passes its adapter's crop, scale and drop
                // decision via onFrameCaptured(frame, parameters).
                p.onFrameCaptured(frame);
            } else {
                output.onFrame(frame);
            }
        }
    };

    VideoSource(boolean screencast) {
        this.screencast = screencast;
    }

    void addTrack(VideoTrack track) {
        tracks.add(track);
    }

    public CapturerObserver getCapturerObserver() {
        return observer;
    }

    public void dispose() {
        disposed = true;
        tracks.clear();
    }

    public void setVideoProcessor(VideoProcessor videoProcessor) {
        VideoProcessor old = processor;
        if (old != null) old.setSink(null);
        processor = videoProcessor;
        if (videoProcessor != null) videoProcessor.setSink(output);
    }

    /**
     * Only stores maxFps, read nowhere, so frames pass unchanged; WebRTC gives these limits to its
     * native frame adapter.
     */
    public void adaptOutputFormat(AspectRatio landscape, Integer maxLandscapePixels, AspectRatio portrait, Integer maxPortraitPixels, Integer maxFps) {
        this.maxFps = maxFps;
    }
}
