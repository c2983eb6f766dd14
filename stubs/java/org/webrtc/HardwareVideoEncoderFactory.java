// Stand-in for org.webrtc.HardwareVideoEncoderFactory of the vendor's WebRTC build (not available
// here): H264 only; there is no hardware here, so the stand-in's raw encoder serves it.
package org.webrtc;

public final class HardwareVideoEncoderFactory implements VideoEncoderFactory {
    public HardwareVideoEncoderFactory(EglBase.Context sharedContext) {
    }

    @Override
    public VideoEncoder createEncoder(VideoCodecInfo info) {
        return "H264".equalsIgnoreCase(info.name) ? new RawVideoEncoder("HardwareEncoder(H264)") : null;
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        return new VideoCodecInfo[] {new VideoCodecInfo("H264", VideoCodecInfo.h264Params())};
    }
}
