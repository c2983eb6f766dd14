// Stand-in for org.webrtc.ag, the obfuscated name of CapturerObserver in the vendor's WebRTC build:
// a(frame) is onFrameCaptured(frame).
package org.webrtc;

public interface ag {
    void a(VideoFrame frame);
}
