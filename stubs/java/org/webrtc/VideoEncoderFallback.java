// Stand-in for org.webrtc.VideoEncoderFallback of the vendor's WebRTC build (not available here): uses
// the primary encoder and switches to the fallback when the primary fails to initialise.
package org.webrtc;

public final class VideoEncoderFallback implements VideoEncoder {
    private final VideoEncoder fallback;
    private final VideoEncoder primary;
    private VideoEncoder active;

    public VideoEncoderFallback(VideoEncoder fallback, VideoEncoder primary) {
        this.fallback = fallback;
        this.primary = primary;
        this.active = primary;
    }

    /**
     * Runs the switch in Java, while WebRTC's class wraps a native encoder whose Java encoder
     * methods are not implemented.
     */
    @Override
    public VideoCodecStatus initEncode(Settings settings, Callback callback) {
        VideoCodecStatus status = primary.initEncode(settings, callback);
        if (status != VideoCodecStatus.OK) {
            active = fallback;
            status = fallback.initEncode(settings, callback);
        }
        return status;
    }

    @Override public VideoCodecStatus release() { return active.release(); }
    @Override public VideoCodecStatus encode(VideoFrame frame, EncodeInfo info) { return active.encode(frame, info); }
    @Override public VideoCodecStatus setRateAllocation(BitrateAllocation allocation, int framerate) { return active.setRateAllocation(allocation, framerate); }
    @Override public ScalingSettings getScalingSettings() { return active.getScalingSettings(); }
    @Override public String getImplementationName() { return active.getImplementationName(); }
}
