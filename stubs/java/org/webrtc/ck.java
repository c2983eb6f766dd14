// Stand-in for org.webrtc.ck, the obfuscated name of SoftwareVideoEncoderFactory in the vendor's
// WebRTC build: VP8 and H264, served by the stand-in's raw encoder.
package org.webrtc;

public final class ck implements VideoEncoderFactory {
    @Override
    public VideoEncoder createEncoder(VideoCodecInfo info) {
        return new RawVideoEncoder("SoftwareEncoder(" + info.name + ")");
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        return new VideoCodecInfo[] {new VideoCodecInfo("VP8", new java.util.HashMap<>()), new VideoCodecInfo("H264", VideoCodecInfo.h264Params())};
    }
}
