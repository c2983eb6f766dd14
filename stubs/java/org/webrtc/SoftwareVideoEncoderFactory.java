// Stand-in for org.webrtc.SoftwareVideoEncoderFactory of the vendor's WebRTC build (not available
// here): VP8 and H264, served by the stand-in's raw encoder.
package org.webrtc;

public final class SoftwareVideoEncoderFactory implements VideoEncoderFactory {
    @Override
    public VideoEncoder createEncoder(VideoCodecInfo info) {
        return new RawVideoEncoder("SoftwareEncoder(" + info.name + ")");
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        return new VideoCodecInfo[] {new VideoCodecInfo("VP8", new java.util.HashMap<>()), new VideoCodecInfo("H264", VideoCodecInfo.h264Params())};
    }
}
