// Stand-in for org.webrtc.MediaStream of the vendor's WebRTC build (not available here): fields a
// (audio tracks) and b (video tracks).
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public final class MediaStream {
    public final List<AudioTrack> a = new ArrayList<>();
    public final List<VideoTrack> b = new ArrayList<>();
    private final String id;

    MediaStream(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "[" + id + ":A=" + a.size() + ":V=" + b.size() + "]";
    }
}
