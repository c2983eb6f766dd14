// Stand-in for org.webrtc.DataChannel of the vendor's WebRTC build (not available here): a() label.
package org.webrtc;

public final class DataChannel {
    private final String label;

    DataChannel(String label) {
        this.label = label;
    }

    public String a() {
        return label;
    }
}
