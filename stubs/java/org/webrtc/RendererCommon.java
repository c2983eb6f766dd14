// Stand-in for org.webrtc.RendererCommon of the vendor's WebRTC build (not available here).
package org.webrtc;

public final class RendererCommon {
    private RendererCommon() {}

    public enum ScalingType {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL,
        SCALE_ASPECT_BALANCED
    }
}
