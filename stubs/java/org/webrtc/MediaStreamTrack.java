// Stand-in for org.webrtc.MediaStreamTrack of the vendor's WebRTC build (not available here):
// a() id, b() kind, a(enabled) setEnabled, c() enabled.
package org.webrtc;

public class MediaStreamTrack {
    public enum MediaType {
        MEDIA_TYPE_AUDIO,
        MEDIA_TYPE_VIDEO
    }

    private final String id;
    private final String kind;
    private volatile boolean enabled = true;

    MediaStreamTrack(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    public String a() {
        return id;
    }

    public String b() {
        return kind;
    }

    public boolean a(boolean enable) {
        enabled = enable;
        return true;
    }

    public boolean c() {
        return enabled;
    }
}
