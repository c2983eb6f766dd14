// Stand-in for org.webrtc.RtpSender of the vendor's WebRTC build (not available here): a() track,
// a(track) setTrack, b() getParameters, a(parameters) setParameters, c() id.
package org.webrtc;

public final class RtpSender {
    private final String id;
    private volatile MediaStreamTrack track;
    private RtpParameters parameters = new RtpParameters();

    RtpSender(String id, MediaStreamTrack track) {
        this.id = id;
        this.track = track;
        if (track != null && "video".equals(track.b())) {
            parameters.c.add(new RtpParameters.Encoding());
        }
    }

    public MediaStreamTrack a() {
        return track;
    }

    public boolean a(MediaStreamTrack track) {
        this.track = track;
        if (parameters.c.isEmpty() && track != null) parameters.c.add(new RtpParameters.Encoding());
        return true;
    }

    public synchronized RtpParameters b() {
        return parameters;
    }

    public synchronized boolean a(RtpParameters parameters) {
        this.parameters = parameters;
        return true;
    }

    public String c() {
        return id;
    }
}
