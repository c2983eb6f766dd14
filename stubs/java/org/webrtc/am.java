// Stand-in for org.webrtc.am, the obfuscated name of EglBase in the vendor's WebRTC build: c() is
// getEglBaseContext(), h() is release(), am.b is EglBase.Context. No GL here: the context is a token.
package org.webrtc;

public interface am {
    interface b {
    }

    b c();

    void h();
}
