// Stand-in for org.webrtc.StatsObserver of the vendor's WebRTC build (not available here).
package org.webrtc;

public interface StatsObserver {
    void onComplete(StatsReport[] reports);
}
