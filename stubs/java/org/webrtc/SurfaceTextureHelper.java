// Stand-in for org.webrtc.SurfaceTextureHelper of the vendor's WebRTC build (not available here); the
// same type as its obfuscated name cm.
package org.webrtc;

public final class SurfaceTextureHelper extends cm {
    SurfaceTextureHelper(String name) {
        super(name);
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }
}
