// Stand-in for org.webrtc.audio.a, the obfuscated name of AudioDeviceModule in the vendor's WebRTC
// build: b() release, a(mute) setMicrophoneMute.
package org.webrtc.audio;

public interface a {
    void b();

    void a(boolean mute);
}
