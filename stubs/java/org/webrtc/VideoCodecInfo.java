// Stand-in for org.webrtc.VideoCodecInfo of the vendor's WebRTC build (not available here): codec name
// and fmtp parameters. c is the H.264 profile-level-id the encoders offer; the vendor's a(enable)
// raises it from level 3.1 (up to 720p) to level 4.0 (1080p) when high-resolution encoding is on.
package org.webrtc;

import java.util.HashMap;
import java.util.Map;

public final class VideoCodecInfo {
    public static String c = "42e01f";

    public final String name;
    public final Map<String, String> params;

    public VideoCodecInfo(String name, Map<String, String> params) {
        this.name = name;
        this.params = params;
    }

    public static void a(boolean enableHighResolution) {
        c = enableHighResolution ? "42e028" : "42e01f";
    }

    static Map<String, String> h264Params() {
        Map<String, String> params = new HashMap<>();
        params.put("level-asymmetry-allowed", "1");
        params.put("packetization-mode", "1");
        params.put("profile-level-id", c);
        return params;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VideoCodecInfo)) return false;
        VideoCodecInfo other = (VideoCodecInfo) o;
        return name.equalsIgnoreCase(other.name) && params.equals(other.params);
    }

    @Override
    public int hashCode() {
        return name.toUpperCase().hashCode() * 31 + params.hashCode();
    }

    @Override
    public String toString() {
        return "VideoCodec{" + name + " " + params + "}";
    }
}
