// Stand-in for org.webrtc.audio.AudioDeviceModule of the vendor's WebRTC build (not available here).
package org.webrtc.audio;

public interface AudioDeviceModule {
    void release();

    void setMicrophoneMute(boolean mute);
}
