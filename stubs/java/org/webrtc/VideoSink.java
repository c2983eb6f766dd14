// Stand-in for org.webrtc.VideoSink of the vendor's WebRTC build (not available here): a receiver of video frames.
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
