// Stand-in for org.webrtc.Loggable of the vendor's WebRTC build (not available here). The vendor's
// form: a(message, severity, tag), severity an index 1 (verbose) .. 4 (error).
package org.webrtc;

public interface Loggable {
    void a(String message, int severity, String tag);
}
