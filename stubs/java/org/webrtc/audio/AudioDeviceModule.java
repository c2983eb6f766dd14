// Stand-in for org.webrtc.audio.AudioDeviceModule of the vendor's WebRTC build (not available here);
// the same type as its obfuscated name a.
package org.webrtc.audio;

public interface AudioDeviceModule extends a {
}
