// Stand-in for org.webrtc.bi, the obfuscated name of HardwareVideoEncoderFactory in the vendor's WebRTC
// build: H264 only; there is no hardware here, so the stand-in's raw encoder serves it.
package org.webrtc;

public final class bi implements VideoEncoderFactory {
    public bi(EglBase.Context sharedContext) {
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
