// Stand-in for org.webrtc.f, the obfuscated name of AudioSource in the vendor's WebRTC build: b() dispose.
package org.webrtc;

public final class f {
    private final MediaConstraints constraints;
    private boolean disposed;

    f(MediaConstraints constraints) {
        this.constraints = constraints;
    }

    public void b() {
        disposed = true;
    }
}
