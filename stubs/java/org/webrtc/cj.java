// Stand-in for org.webrtc.cj, the obfuscated name of SoftwareVideoDecoderFactory in the vendor's WebRTC
// build.
package org.webrtc;

public final class cj implements VideoDecoderFactory {
}
