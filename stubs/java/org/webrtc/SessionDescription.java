// Stand-in for org.webrtc.SessionDescription of the vendor's WebRTC build (not available here): fields
// a (type) and b (description).
package org.webrtc;

public final class SessionDescription {
    public enum Type {
        OFFER,
        PRANSWER,
        ANSWER
    }

    public final Type a;
    public final String b;

    public SessionDescription(Type type, String description) {
        this.a = type;
        this.b = description;
    }
}
