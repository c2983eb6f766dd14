// Stand-in for org.webrtc.VideoTrack of the vendor's WebRTC build (not available here). Frames of an
// enabled track reach every sink.
package org.webrtc;

import java.util.concurrent.CopyOnWriteArrayList;

public final class VideoTrack extends MediaStreamTrack implements VideoSink {
    private final CopyOnWriteArrayList<VideoSink> sinks = new CopyOnWriteArrayList<>();

    VideoTrack(String id) {
        super(id, "video");
    }

    public void addSink(VideoSink sink) {
        if (sink != null && !sinks.contains(sink)) sinks.add(sink);
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (!enabled()) return;
        for (VideoSink sink : sinks) {
            sink.onFrame(frame);
        }
    }
}
