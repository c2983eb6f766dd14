// Stand-in for org.webrtc.DataChannel of the vendor's WebRTC build (not available here).
package org.webrtc;

public final class DataChannel {
    private final String label;

    DataChannel(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }
}
