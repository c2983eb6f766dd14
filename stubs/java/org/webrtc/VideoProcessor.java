// Stand-in for org.webrtc.VideoProcessor of the vendor's WebRTC build (not available here): sits
// between a capturer and its video source and hands processed frames to the sink it is given.
package org.webrtc;

public interface VideoProcessor extends CapturerObserver {
    final class FrameAdaptationParameters {
        public final int cropX;
        public final int cropY;
        public final int cropWidth;
        public final int cropHeight;
        public final int scaleWidth;
        public final int scaleHeight;
        public final long timestampNs;
        public final boolean drop;

        public FrameAdaptationParameters(int cropX, int cropY, int cropWidth, int cropHeight, int scaleWidth,
                int scaleHeight, long timestampNs, boolean drop) {
            this.cropX = cropX;
            this.cropY = cropY;
            this.cropWidth = cropWidth;
            this.cropHeight = cropHeight;
            this.scaleWidth = scaleWidth;
            this.scaleHeight = scaleHeight;
            this.timestampNs = timestampNs;
            this.drop = drop;
        }
    }

    default void onFrameCaptured(VideoFrame frame, FrameAdaptationParameters parameters) {
        VideoFrame adapted = applyFrameAdaptationParameters(frame, parameters);
        if (adapted != null) {
            onFrameCaptured(adapted);
            adapted.release();
        }
    }

    void setSink(VideoSink sink);

    /** Null when the frame is to be dropped; otherwise a frame with the adapted timestamp (no scaling here). */
    static VideoFrame applyFrameAdaptationParameters(VideoFrame frame, FrameAdaptationParameters parameters) {
        if (parameters == null) {
            frame.retain();
            return frame;
        }
        if (parameters.drop) {
            return null;
        }
        frame.getBuffer().retain();
        return new VideoFrame(frame.getBuffer(), frame.getRotation(), parameters.timestampNs);
    }
}
