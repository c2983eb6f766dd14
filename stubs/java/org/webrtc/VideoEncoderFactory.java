// Stand-in for org.webrtc.VideoEncoderFactory of the vendor's WebRTC build (not available here).
package org.webrtc;

public interface VideoEncoderFactory {
    VideoEncoder createEncoder(VideoCodecInfo info);

    VideoCodecInfo[] getSupportedCodecs();
}
