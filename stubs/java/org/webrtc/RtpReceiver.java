// Stand-in for org.webrtc.RtpReceiver of the vendor's WebRTC build (not available here).
package org.webrtc;

public final class RtpReceiver {
    private final MediaStreamTrack track;

    RtpReceiver(MediaStreamTrack track) {
        this.track = track;
    }

    public MediaStreamTrack track() {
        return track;
    }
}
