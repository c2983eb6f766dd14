// Stand-in for org.webrtc.MediaStream of the vendor's WebRTC build (not available here).
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public final class MediaStream {
    public final List<AudioTrack> audioTracks = new ArrayList<>();
    public final List<VideoTrack> videoTracks = new ArrayList<>();
    private final String id;

    MediaStream(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "[" + id + ":A=" + audioTracks.size() + ":V=" + videoTracks.size() + "]";
    }
}
