// Stand-in for org.webrtc.SessionDescription of the vendor's WebRTC build (not available here).
package org.webrtc;

public final class SessionDescription {
    public enum Type {
        OFFER,
        PRANSWER,
        ANSWER
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
