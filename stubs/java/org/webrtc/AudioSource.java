// Stand-in for org.webrtc.AudioSource of the vendor's WebRTC build (not available here).
package org.webrtc;

public final class AudioSource {
    private final MediaConstraints constraints;
    private boolean disposed;

    AudioSource(MediaConstraints constraints) {
        this.constraints = constraints;
    }

    public void dispose() {
        disposed = true;
    }
}
