// Stand-in for org.webrtc.CapturerObserver of the vendor's WebRTC build (not available here); the same
// type as its obfuscated name ag.
package org.webrtc;

public interface CapturerObserver extends ag {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);

    @Override
    default void a(VideoFrame frame) {
        onFrameCaptured(frame);
    }
}
