// Stand-in for org.webrtc.CapturerObserver of the vendor's WebRTC build (not available here).
package org.webrtc;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);
}
